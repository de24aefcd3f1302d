/*
 * Turns ZXing BitMatrix results into ARGB_8888 Bitmaps. It can draw QR codes in two chosen colors
 * with optional string hints, QR codes with a logo drawn at the center by addLogo, any ZXing
 * format in black on white, and CODE_128 barcodes with black bars on a transparent background.
 * Each builder fills an int array in row-major order, at index y*width+x, and copies it into the
 * bitmap with setPixels. Encoding failures return null.
 */
package com.dortelix.chaseflower.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

public class ZXingUtils {
    private static final int BLACK = -16777216;
    private static final int WHITE = -1;


    /**
     * @param url              二维码内容
     * @param QR_WIDTH         二维码宽
     * @param QR_HEIGHT        二维码高
     * @param CHARACTER_SET    编码方式
     * @param ERROR_CORRECTION 容错等级
     * @param MARGIN           二维码边距
     * @param COLOR_BLACK      黑色色块
     * @param COLOR_WHITE      白色色块
     * @return 二维码图片，失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String url, int QR_WIDTH, int QR_HEIGHT,
                                            String CHARACTER_SET, String ERROR_CORRECTION, String MARGIN,
                                            int COLOR_BLACK, int COLOR_WHITE) {
        // Empty or null content gives null before any encoding is done.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 生成二维码
        try {
            // Negative sizes give null.
            if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
                return null;
            }
            //设置二维码相关配置
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Only non-empty hints are added, so ZXing uses its own defaults for the rest. The
            // error correction hint is read by level name, such as "H", and the margin as a
            // decimal integer string.
            if (!TextUtils.isEmpty(CHARACTER_SET)) {
                hints.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
            }
            if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
            }
            if (!TextUtils.isEmpty(MARGIN)) {
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            // The matrix is read below over exactly QR_WIDTH by QR_HEIGHT cells, one pixel per
            // cell.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            // Row-major layout: with QR_WIDTH 300, the cell x=5, y=2 lands at index 2*300+5 = 605.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = COLOR_BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // A stride of QR_WIDTH matches the row length used to fill the array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param url              二维码内容
     * @param QR_WIDTH         二维码宽
     * @param QR_HEIGHT        二维码高
     * @param CHARACTER_SET    编码方式
     * @param ERROR_CORRECTION 容错等级
     * @param MARGIN           二维码边距
     * @param COLOR_BLACK      黑色色块
     * @param COLOR_WHITE      白色色块
     * @return 二维码图片，失败时返回null
     */
    public static Bitmap createQRCodeBitmap1(String url, int QR_WIDTH, int QR_HEIGHT,
                                             String CHARACTER_SET, String ERROR_CORRECTION, String MARGIN,
                                             int COLOR_BLACK, int COLOR_WHITE) {
        // Follows the same steps as the first createQRCodeBitmap and gives the same result for the
        // same arguments.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 生成二维码
        try {
            if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
                return null;
            }
            //设置二维码相关配置
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(CHARACTER_SET)) {
                hints.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
            }
            if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
            }
            if (!TextUtils.isEmpty(MARGIN)) {
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = COLOR_BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param url              二维码内容
     * @param QR_WIDTH         二维码宽
     * @param QR_HEIGHT        二维码高
     * @param CHARACTER_SET    编码方式
     * @param ERROR_CORRECTION 容错等级
     * @param MARGIN           二维码边距
     * @param COLOR_BLACK      黑色色块
     * @param COLOR_WHITE      白色色块
     * @return 二维码图片，失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String url, int QR_WIDTH, int QR_HEIGHT,
                                            String CHARACTER_SET, String ERROR_CORRECTION, String MARGIN,
                                            int COLOR_BLACK, int COLOR_WHITE,
                                            Bitmap userIcon, float userIconScale) {
        // Builds the QR code the same way as the overload without a logo, then passes it to
        // addLogo when userIcon is given.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 生成二维码
        try {
            if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
                return null;
            }
            //设置二维码相关配置
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(CHARACTER_SET)) {
                hints.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
            }
            if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
            }
            if (!TextUtils.isEmpty(MARGIN)) {
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = COLOR_BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // Without a logo the plain QR bitmap is returned as is.
            if (userIcon == null) {
                return bitmap;
            }
            return addLogo(bitmap, userIcon, userIconScale);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the QR code unchanged into a new bitmap, then draws the logo at its center. The canvas
     * is scaled around the center so that the logo fills a box userIconScale times the QR's width
     * and height. For a 400x400 code, a 100x50 logo and scale 0.2, the factors are 80/100 = 0.8
     * and 80/50 = 1.6. The logo, placed at 150..250 by 175..225, is mapped to 160..240 on both
     * axes, so it is stretched to that box rather than kept at its own aspect ratio.
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap userIcon, float userIconScale) {
        if (bitmap == null) {
            return null;
        }
        if (userIcon == null) {
            return bitmap;
        }
        // A scale below 0 or above 1 falls back to 0.2; 0 itself is kept.
        if (userIconScale < 0 || userIconScale > 1) {
            userIconScale = 0.2f;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int logoWidth = userIcon.getWidth();
        int logoHeight = userIcon.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int midX = bitmapWidth / 2;
        int midY = bitmapHeight / 2;
        // The scale pivots on the center, so the logo drawn next, centered on the same point,
        // stays centered after scaling.
        canvas.scale(bitmapWidth*userIconScale / logoWidth, bitmapHeight*userIconScale / logoHeight, midX, midY);
        canvas.drawBitmap(userIcon, midX - logoWidth / 2, midY - logoHeight / 2, null);
        return outBitmap;
    }

    /**
     * @param url              二维码内容
     * @param QR_WIDTH         二维码宽
     * @param QR_HEIGHT        二维码高
     * @param CHARACTER_SET    编码方式
     * @param ERROR_CORRECTION 容错等级
     * @param MARGIN           二维码边距
     * @param COLOR_BLACK      黑色色块
     * @param COLOR_WHITE      白色色块
     * @return 二维码图片，失败时返回null
     */
    public static Bitmap createQRCodeBitmap2(String url, int QR_WIDTH, int QR_HEIGHT,
                                             String CHARACTER_SET, String ERROR_CORRECTION, String MARGIN,
                                             int COLOR_BLACK, int COLOR_WHITE,
                                             Bitmap userIcon, float userIconScale) {
        // Performs the same steps as the logo overload of createQRCodeBitmap, with the same null
        // and logo handling.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 生成二维码
        try {
            if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
                return null;
            }
            //设置二维码相关配置
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(CHARACTER_SET)) {
                hints.put(EncodeHintType.CHARACTER_SET, CHARACTER_SET);
            }
            if (!TextUtils.isEmpty(ERROR_CORRECTION)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, ERROR_CORRECTION);
            }
            if (!TextUtils.isEmpty(MARGIN)) {
                hints.put(EncodeHintType.MARGIN, MARGIN);
            }
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = COLOR_BLACK;
                    } else {
                        pixels[y * QR_WIDTH + x] = COLOR_WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            if (userIcon == null) {
                return bitmap;
            }
            return addLogo(bitmap, userIcon, userIconScale);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Encodes content in any format that MultiFormatWriter supports, with no hints. A
     * WriterException gives null.
     */
    public static Bitmap encodeAsBitmap(String str, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            result = writer.encode(str, format, desiredWidth, desiredHeight, null);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Bitmap size is taken from the returned matrix rather than the requested size, so every
        // cell is copied.
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set cells become opaque black and all others opaque white.
                int color = Color.WHITE;
                if(result.get(x,y)){
                    color = Color.BLACK;
                } pixels[offset + x] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0,w, h);
        return bitmap;
    }

    /**
     * Encodes the content as a CODE_128 barcode. Empty content, content the writer rejects with
     * IllegalArgumentException, and any other exception all give null.
     */
    public static  Bitmap getBarcodeBitmap(String content, int widthPix, int heightPix) {
        if (TextUtils.isEmpty(content)){
            return null;
        }
        try {
            //配置参数
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 0 adds no extra blank border around the bars.
            hints.put(EncodeHintType.MARGIN, 0);

            //设置条形码参数
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, widthPix, heightPix, hints);
            } catch (IllegalArgumentException e) {
                return null;
            }
            // Dimensions come from the matrix, which may differ from widthPix and heightPix.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();

            //二维矩阵转为一维像素数组，空白处透明
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT;
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {

        }
        // Reached only when an exception was caught above.
        return null;
    }


}
