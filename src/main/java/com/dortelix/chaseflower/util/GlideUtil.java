/*
 * Wraps Glide image loading into an ImageView with fixed option sets: centre crop, optional
 * rounded corners, placeholder and error drawables, and in some methods a disk cache mode. Most
 * URL methods post their work to the ImageView. When that work runs, they rewrite an http(s) URL
 * through getPhotoRealPath so the server returns an image resized to the view's measured width.
 * Every method that takes a Context first calls checkContextDestroy and drops the load when that
 * Context is a destroyed Activity, because Glide rejects loads for a destroyed Activity. The
 * methods that do not post, including the three view-only loaders at the end, load their source at
 * once with no URL rewrite.
 */
package com.dortelix.chaseflower.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dortelix.chaseflower.R;
import com.global.farm.scaffold.util.UIUtil;

public class GlideUtil {
    /**
     * Loads url into imageView with centre crop and then rounded corners whose radius is dp
     * converted by UIUtil.dp2px, showing the default image while loading and on failure.
     */
    public static void LoadRoundPic(Context context, ImageView imageView, String url,int dp) {
        // Posting moves the body onto the view's message queue, which usually lets the first
        // layout finish before it runs. Read at call time, before layout, getWidth() would be 0
        // and the rewritten URL would ask for w_0.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    // The check runs inside the Runnable rather than at call time because the
                    // Activity can be destroyed between posting and running.
                    if(checkContextDestroy(context)){
                        return;
                    }

                    int corner = UIUtil.dp2px(dp);
                    // getPhotoRealPath drops the query string of an http(s) url and adds a resize
                    // to the view's current width; other values, such as local paths, pass through
                    // unchanged.
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    // CenterCrop comes before RoundedCorners, so the corners are cut on the
                    // cropped bitmap that already fills the view; in the reverse order the crop
                    // could trim the rounded corners away.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                            error(R.mipmap.icon_default_image).transforms(new CenterCrop(), new RoundedCorners(corner));

                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Same look as LoadRoundPic, but url is loaded exactly as given, keeping its query string and
     * skipping the width resize.
     */
    public static void LoadRoundPicOrgUrl(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    int corner = UIUtil.dp2px(dp);
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                            error(R.mipmap.icon_default_image).transforms(new CenterCrop(), new RoundedCorners(corner));
                    Glide.with(context).load(url).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Overload without a corner size: it applies centre crop only with no corner rounding, uses
     * the rectangular default image for loading and failure, and loads url as given.
     */
    public static void LoadRoundPicOrgUrl(Context context, ImageView imageView, String url) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_rect_image).
                            error(R.mipmap.icon_default_rect_image).transforms(new CenterCrop());
                    Glide.with(context).load(url).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Like LoadRoundPic, but the result is neither read from nor written to Glide's disk cache, so
     * each call fetches the resized URL again unless Glide still holds it in memory.
     */
    public static void LoadRoundNoCachePic(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    int corner = UIUtil.dp2px(dp);
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    options.placeholder(R.mipmap.icon_default_image).
                            error(R.mipmap.icon_default_image).transforms(new CenterCrop(), new RoundedCorners(corner));
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Returns true only when context is an Activity (FragmentActivity included) whose
     * isDestroyed() is true; callers then return early, since Glide.with refuses a destroyed
     * Activity.
     */
    public static boolean checkContextDestroy(Context context){
        if (context instanceof FragmentActivity) {
            if(((FragmentActivity)context).isDestroyed()){
                return true;
            }
        } else if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return true;
            }
        }
        // Any other Context, such as the application context, counts as alive and yields false.
        return false;
    }

    /**
     * Runs at once without post and loads url unchanged; the view's size is never read, so it can
     * be called before layout.
     */
    public static void LoadRoundOrigPic(Context context, ImageView imageView, String url,int dp) {
        if(context != null){
            if(checkContextDestroy(context)){
                return;
            }
            int corner = UIUtil.dp2px(dp);

            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                    error(R.mipmap.icon_default_image).
                    transforms(new CenterCrop(), new RoundedCorners(corner));

            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Same as LoadRoundPic, but with the long default image as placeholder and error drawable.
     */
    public static void LoadRoundLongPic(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    int corner = UIUtil.dp2px(dp);

                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_long_default).
                            error(R.mipmap.icon_long_default).
                            transforms(new CenterCrop(), new RoundedCorners(corner));
                    Glide.with(context).load(urlPath).apply(options).into(imageView);

                }
            }
        });
    }

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded data and the cropped, rounded result on
     * disk, so a later load of the same URL at the same size can skip the download and the
     * transforms.
     */
    public static void LoadRoundCachePic(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }

                    int corner = UIUtil.dp2px(dp);
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                            error(R.mipmap.icon_default_image).transforms(new CenterCrop(), new RoundedCorners(corner)). diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * No placeholder or error drawable is set, so the view shows nothing while loading and stays
     * empty if the load fails.
     */
    public static void LoadRoundPicNoDefault(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null) {
                    if(checkContextDestroy(context)){
                        return;
                    }
                    int corner = UIUtil.dp2px(dp);
                    String urlPath = getPhotoRealPath(url, imageView.getWidth(), imageView.getHeight());
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(corner));
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Loads a drawable resource ID with crop and rounded corners, at once, with no URL rewrite and
     * no placeholder.
     */
    public static void LoadRoundPic(Context context, ImageView imageView, int resId,int dp) {
        int corner = UIUtil.dp2px(dp);
        if(checkContextDestroy(context)){
            return;
        }
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(corner));
        Glide.with(context).load(resId).apply(options).into(imageView);
    }

    /**
     * Centre-cropped, resized load with the default image as placeholder and error drawable, and
     * no corner rounding.
     */
    public static void LoadPic(Context context, ImageView imageView, String url) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null) {
                    if (checkContextDestroy(context)) {
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                            error(R.mipmap.icon_default_image).transforms(new CenterCrop());

                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * As LoadPic, but with no placeholder or error drawable.
     */
    public static void LoadPicNoDefault(Context context, ImageView imageView, String url) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().transforms(new CenterCrop());
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * As LoadPic, but with the rectangular default image.
     */
    public static void LoadPicRectDefault(Context context, ImageView imageView, String url) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_rect_image).
                            error(R.mipmap.icon_default_rect_image).transforms(new CenterCrop());
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }


    /**
     * Loads a drawable resource centre-cropped, at once and without a placeholder.
     */
    public static void LoadPic(Context context, ImageView imageView, int resID) {

        if(checkContextDestroy(context)){
            return;
        }
        RequestOptions options = new RequestOptions().transforms(new CenterCrop());

        Glide.with(context).load(resID).apply(options).into(imageView);
    }

    /**
     * As LoadPic, but the caller supplies the resource shown while loading and on failure.
     */
    public static void LoadPicWithDefault(Context context, ImageView imageView, String url,
                                          int resID) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(resID).
                            error(resID).transforms(new CenterCrop());
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Rounded, resized load that shows the head placeholder image while loading and on failure.
     */
    public static void LoadHead(Context context, ImageView imageView, String url,int dp) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    if(checkContextDestroy(context)){
                        return;
                    }
                    int corner = UIUtil.dp2px(dp);
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_vertical_uphead).
                            error(R.mipmap.icon_vertical_uphead).
                            transforms(new CenterCrop(), new RoundedCorners(corner));
                    Glide.with(context).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Immediate rounded load of url as given, with the caller's defaultResId as placeholder and
     * error drawable.
     */
    public static void LoadHeadOrigPic(Context context, ImageView imageView, String
            url,int dp,int defaultResId) {
        if(context != null){
            if(checkContextDestroy(context)){
                return;
            }
            int corner = UIUtil.dp2px(dp);
            RequestOptions options = new RequestOptions().placeholder(defaultResId).
                    error(defaultResId).
                    transforms(new CenterCrop(), new RoundedCorners(corner));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Glide.with(fragment) ties the request to the fragment's lifecycle, so Glide pauses and
     * clears it along with the fragment.
     */
    public static void LoadUserHead(Fragment fragment, ImageView imageView, String url) {

        imageView.post(new Runnable() {
            @Override
            public void run() {
                // A fragment with no host Activity, for example one detached before the Runnable
                // runs, is skipped instead of loaded.
                if(fragment != null && fragment.getActivity() != null){
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    // Only CenterCrop is applied, so corners stay square; the default circle head
                    // image covers loading and failure.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_circle_head).
                            error(R.mipmap.icon_default_circle_head).transform(new CenterCrop());
                    Glide.with(fragment).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Context overload of the user head load, guarded by checkContextDestroy instead of the
     * fragment check.
     */
    public static void LoadUserHead(Context activity, ImageView imageView, String url) {

        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(activity != null){
                    if(checkContextDestroy(activity)){
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_circle_head).
                            error(R.mipmap.icon_default_circle_head).transform(new CenterCrop());
                    Glide.with(activity).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * As above, with the caller's defaultID shown while loading and on failure.
     */
    public static void LoadUserHead(Context activity, ImageView imageView, String url,int defaultID) {

        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(activity != null){
                    if(checkContextDestroy(activity)){
                        return;
                    }
                    String urlPath = getPhotoRealPath(url,imageView.getWidth(),imageView.getHeight());
                    RequestOptions options = new RequestOptions().placeholder(defaultID).
                            error(defaultID).transform(new CenterCrop());
                    Glide.with(activity).load(urlPath).apply(options).into(imageView);
                }
            }
        });
    }

    /**
     * Rewrites an http or https path into a resize request by dropping everything from the first
     * '?' onward and appending '?x-oss-process=image/resize,m_fixed,w_' plus width. Example: width
     * 300 and a path ending 'p.jpg?v=2' give a path ending
     * 'p.jpg?x-oss-process=image/resize,m_fixed,w_300'. Null, empty and non-http paths are
     * returned unchanged.
     */
    public static String getPhotoRealPath(String path, int width, int height) {
        String result = path;
        // The test looks at the prefix alone, so any string beginning with 'http' is treated as a
        // URL.
        if (!TextUtils.isEmpty(path) && (path.startsWith("http") || path.startsWith("https"))) {
            // 阿里云 OSS 按宽度缩放参数
            String[] strs = path.split("\\?");
            String pre = (strs.length > 0) ? strs[0] : "";
            // The width is inserted as it is, so a view width of 0, as before layout, is sent as
            // w_0.
            String ossSize = "w_" + width;
            result = pre + "?x-oss-process=image/resize,m_fixed," + ossSize;
        }
        return result;
    }

    /**
     * Immediate rounded load of url as given; the view size is never read, so it works before
     * layout.
     */
    public static void LoadRoundNoSizePic(Context context, ImageView imageView, String url,int dp) {
        if (context != null) {
            if(checkContextDestroy(context)){
                return;
            }
            int corner = UIUtil.dp2px(dp);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).
                    error(R.mipmap.icon_default_image).
                    transforms(new CenterCrop(), new RoundedCorners(corner));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * As LoadRoundNoSizePic, but with the long default image.
     */
    public static void LoadRoundLongNoSizePic(Context context, ImageView imageView, String url, int dp) {
        if (context != null) {
            if(checkContextDestroy(context)){
                return;
            }
            int corner = UIUtil.dp2px(dp);
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_long_default).
                    error(R.mipmap.icon_long_default).
                    transforms(new CenterCrop(), new RoundedCorners(corner));
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Immediate load of url as given, scaled with CenterInside so the whole image fits inside the
     * view without cropping and is not enlarged if it is smaller.
     */
    public static void LoadPicCenterInsideNoSize(Context context, ImageView imageView, String url) {
        if (context != null) {
            if(checkContextDestroy(context)){
                return;
            }
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_default_image).error(R.mipmap.icon_default_image).
                    transform(new CenterInside());
            // asBitmap decodes a single Bitmap, so an animated GIF shows only its first frame.
            Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
        }
    }

    /**
     * Loads localPath without cropping, falling back to the unknown-weather image while loading
     * and on failure; it uses the view's own context and makes no destroyed check.
     */
    public static void LoadWeatherImg(ImageView imageView, String localPath) {
        Glide.with(imageView.getContext())
                .load(localPath)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.weather_unknown)
                        .error(R.mipmap.weather_unknown))
                .into(imageView);
    }

    /**
     * Crops the image and rounds its corners by UIUtil.dp2px(6.0f), with no placeholder, loading
     * at once through the view's context.
     */
    public static void LoadCameraImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(UIUtil.dp2px(6.0f))))
                .into(imageView);
    }

    /**
     * Same as LoadCameraImg, with the corner radius taken from 8.0f dp.
     */
    public static void loadTradeAdvImg(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(),new RoundedCorners(UIUtil.dp2px(8.0f))))
                .into(imageView);
    }
}
