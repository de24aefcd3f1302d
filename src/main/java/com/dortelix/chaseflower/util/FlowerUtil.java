/*
 * Static helpers shared across the app's screens: input checks for phone, email and password, text
 * formatting for numbers, money, distance and temperature, screen launches for dialing, login and
 * the weather home, a logout that wipes local account state, region-name lookup, and bitmap
 * capture and saving. Every number formatter ends in getDecimalFormatByPattern, which builds a
 * fresh DecimalFormat from one of the pattern constants on each call. The class keeps no mutable
 * state. The only required call order is inside exitLogin, which clears stored account data before
 * it opens the login screen.
 */
package com.dortelix.chaseflower.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.dortelix.chaseflower.FlowerApplication;
import com.dortelix.chaseflower.R;
import com.dortelix.chaseflower.bean.ConfigBean;
import com.dortelix.chaseflower.bean.UserInfoBean;
import com.dortelix.chaseflower.bean.auth.UserAuthStatusBean;
import com.dortelix.chaseflower.config.RequestConfigListener;
import com.dortelix.chaseflower.enums.ConfigEnumType;
import com.dortelix.chaseflower.ui.login.activity.LoginHomeActivity;
import com.dortelix.chaseflower.ui.mineapiary.bean.NearbyMapBean;
import com.dortelix.chaseflower.ui.weather.activity.WeatherHomeActivity;
import com.dortelix.chaseflower.ui.weather.bean.WeatherHomeBean;
import com.dortelix.chaseflower.ui.weather.bean.WeatherLocationBean;
import com.dortelix.chaseflower.util.data.GetDataUtils;
import com.dortelix.chaseflower.util.db.City;
import com.dortelix.chaseflower.util.db.DBManager;
import com.global.farm.Im.config.preference.ImPreferences;
import com.global.farm.map.bean.FarmLatLng;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.PlatSPUtil;
import com.global.farm.scaffold.util.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.litepal.LitePal;

public class FlowerUtil {

    /**
     * In these patterns '#' prints a digit only when needed and '0' always prints one, so "##0.##"
     * turns 3.10 into "3.1" and 5.0 into "5", while "##0.00" always shows two decimals, as in
     * "5.00".
     */
    public static final String DATA_PATTERN = "##0.##";
    public static final String LATLNG_PATTERN = "##0.000000";
    public static final String METRE_PATTERN = "##0";
    public static final String NORMAL_PATTERN = "##0.00";
    public static final String NUMBER_PATTERN = "##0.##";
    public static final String MONEY_PATTERN = "##0.##";
    /**
     * The leading "#," groups the integer part in threes, so 1234567.5 formats as "1,234,567.5",
     * or as "1,234,567.50" with the ZERO variant.
     */
    public static final String MONEY_PATTERN_SPLIT = "#,##0.##";
    public static final String MONEY_PATTERN_SPLIT_ZERO = "#,##0.00";
    public static final String DISTANCE_PATTERN = "##0.0";

    /**
     * Group 1 keeps the first three digits and group 2 keeps the last four, and
     * PHONE_BLUR_REPLACE_REGEX puts four asterisks between them in place of the middle four
     * digits.
     */
    public static final String PHONE_BLUR_REGEX = "(\\d{3})\\d{4}(\\d{4})";
    public static final String PHONE_BLUR_REPLACE_REGEX = "$1****$2";


    /**
     * 检测手机号格式
     *
     * @param mobile
     * @return
     */
    public static boolean checkRightMobile(String mobile) {

        // The empty check makes null or "" return false instead of reaching the matcher, so
        // phoneEncrypt can pass any input through this method.
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        // Accepts exactly 11 digits that start with 1 and whose second digit is 3 to 9, so
        // "13812345678" passes while "12812345678" and "1381234567" fail.
        String regex = "^1[3-9][0-9]\\d{8}$";
        return Pattern.compile(regex).matcher(mobile).matches();
    }

    /**
     * 检测邮箱格式
     *
     * @param email
     * @return
     */
    public static boolean checkRightEmail(String email) {
        // This method has no empty check, so a null email reaches the matcher and throws
        // NullPointerException.
        String regex = "^[a-z0-9A-Z]+[- | a-z0-9A-Z . _]+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-z]{2,}$";
        return Pattern.compile(regex).matcher(email).matches();
    }

    /**
     * 检测密码
     * 6-15位数的数字和字母组合
     *
     * @param password
     * @return
     */
    public static boolean checkRightPassword(String password) {
        // Accepts only 6 to 15 ASCII letters or digits with no mix required, so "abcdef" and
        // "123456" both pass, while "abc12" (too short) and "abc_123" (underscore) fail.
        String regex = "^[a-zA-Z0-9]{6,15}$";
        return Pattern.compile(regex).matcher(password).matches();
    }

    /**
     * 获取北京经纬度
     *
     * @return
     */
    public static FarmLatLng getBJLatLng() {
        // A new FarmLatLng is built from the same two fixed values on every call.
        return new FarmLatLng(39.90872199999999, 116.397499);
    }

    /**
     * 获取随机唯一标识码
     *
     * @return
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String str = uuid.toString();
        // Removing the four hyphens leaves 32 hex characters. UUID.toString already returns
        // lowercase, so toLowerCase does not change the result.
        String uuidStr = str.replace("-", "").toLowerCase();
        return uuidStr;
    }

    /**
     * 判断系统的语言信息
     *
     * @param context
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is tested, so every Chinese locale returns true whatever its
        // region.
        if (locale.getLanguage().contains("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取距离
     *
     * @param distance
     * @return
     */
    public static String getFormatDistance(float distance) {
        // The 1000 threshold is checked before rounding, so 999.6 prints as "1000m". At 1000 and
        // above the value becomes kilometres with "##0.0", so 1000 gives "1.0km" and 1234 gives
        // "1.2km".
        if (distance < 1000f) {
            return getDecimalFormatByPattern(distance, METRE_PATTERN) + "m";
        } else {
            return getDecimalFormatByPattern(distance / 1000.0f, DISTANCE_PATTERN) + "km";
        }
    }

    /**
     * 获取距离
     *
     * @param distance
     * @return
     */
    public static String getFormatDistance(long distance) {
        if (distance < 1000L) {
            return getDecimalFormatByPattern(distance, METRE_PATTERN) + "m";
        } else {
            // Dividing by 1000.0 makes this floating-point division, so 1500 gives 1.5 and prints
            // "1.5km" instead of being cut down to "1".
            return getDecimalFormatByPattern(distance / 1000.0, DISTANCE_PATTERN) + "km";
        }
    }


    public static String getDistance(double distance, Context context) {
        // The context argument is not used. The distance is rounded to a whole number with no unit
        // added, so 12.7 gives "13".
        return getDecimalFormatByPattern(distance, METRE_PATTERN);
    }

    /**
     * 将数字字符串格式化
     *
     * @return
     */
    public static String getNumberValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // A string that is not a number throws NumberFormatException. Valid input is trimmed to at
        // most two decimals, so "3.14159" gives "3.14" and "5.0" gives "5".
        Double value = Double.parseDouble(data);
        DecimalFormat df = new DecimalFormat(NUMBER_PATTERN);
        return df.format(value);
    }

    /* 客服拨打电话 */
    public static void goToCallCustomer(Context context) {
        // Looks up the number stored under the common call type.
        goToCallCustomer(context, ConfigEnumType.CUSTOMER_CALL_TYPE.TYPE_COMMON_CALL.callType);
    }

    /* 根据不同字段拨打客服电话 */
    public static void goToCallCustomer(Context context, String callType) {

        // The config list arrives asynchronously in the listener. The dialer opens only for the
        // first entry whose key equals callType, so an empty list or no matching key does nothing.
        GetDataUtils.getConfigByType(context, ConfigEnumType.CONFIG_TYPE.TYPE_CUSTOMER_PHONE.configType,
                new RequestConfigListener() {
                    @Override
                    public void requestConfigOk(List<ConfigBean> list) {
                        if (list.size() > 0) {
                            for (ConfigBean configBean : list) {
                                if (TextUtils.equals(configBean.getKey(), callType)) {
                                    String serverPhone = configBean.getValue();
                                    FlowerUtil.goToCall(context, serverPhone);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    public static void goToCall(Context context, String phone) {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this activity. Together with
        // CLEAR_TASK it clears any existing task before the dialer opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void setPointNum(TextView view, int num) {
        // Badge text: values above 99 become "99+", and anything else, including 0 or negatives,
        // is shown as is.
        if (num > 99) {
            view.setText("99+");
        } else {
            view.setText(num + "");
        }
    }

    /**
     * Returns the same text as the TextView overload, for callers that set the badge themselves.
     */
    public static String setPointNum(int num) {
        if (num > 99) {
            return "99+";
        } else {
            return num + "";
        }
    }

    /**
     * 主要用于退出登录的时候使用
     */
    public static void clearAccountLocalInfo() {
        // Wipes the saved token and encrypted password, resets the new_count flag, clears the IM
        // account and token, and logs out of the IM service. It then deletes the stored user and
        // auth-status rows and clears the in-memory user held by the application.
        SPUtil.putString(FarmConstants.USER_TOKEN, "");
        SPUtil.putString(FarmConstants.USER_ENCRYPED_PWD, "");
        PlatSPUtil.putBoolean("new_count", false);
        ImPreferences.saveUserAccount(null);
        ImPreferences.saveUserToken(null);
        NIMClient.getService(AuthService.class).logout();

        LitePal.deleteAll(UserInfoBean.class);
        LitePal.deleteAll(UserAuthStatusBean.class);
        FlowerApplication.getInstance().clearUserInfo();
    }

    public static void exitLogin(Context context) {
        // Local state is cleared before the login screen starts, so that screen never sees the old
        // session.
        clearAccountLocalInfo();
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK clears the task the login screen opens in, so Back
        // does not return to screens from the signed-in session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(context, LoginHomeActivity.class);
        context.startActivity(intent);
    }


    public static String getNumberFormat(double d) {
        return getDecimalFormatByPattern(d, DATA_PATTERN);
    }

    /**
     * A new DecimalFormat is built on every call in the default locale, so in some locales the
     * decimal separator is a comma. format(Object) accepts only Number values, and any other
     * object, including null, throws IllegalArgumentException.
     */
    public static String getDecimalFormatByPattern(Object o, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        ObjectUtils.requireNonNull();
        return df.format(o);
    }

    public static String getFormatDouble(Object o) {
        // Checks for null first, so null returns "" instead of reaching the formatter's exception.
        return o == null ? "" : getDecimalFormatByPattern(o, NUMBER_PATTERN);
    }

    public static String getFormatDouble(Double d, String pattern) {
        return getDecimalFormatByPattern(d, pattern);
    }

    public static String getFormatMoney(long money) {
        // The amount is stored in hundredths, so 12345 gives "123.45" and 12300 gives "123".
        return getDecimalFormatByPattern(money / 100.0, MONEY_PATTERN);
    }


    public static String getFormatMoneyCheck(Double money, String pattern) {
        // A null amount is formatted as 0 with the same pattern, so MONEY_PATTERN_SPLIT_ZERO gives
        // "0.00". A non-null Double is divided by 100 like the long amounts.
        return money == null ? getFormatMoney(0L, pattern) : getDecimalFormatByPattern(money / 100.0, pattern);
    }

    public static String getFormatMoneyCheck(Long money, String pattern) {
        // The null branch formats 0 so callers always get text in the requested pattern instead of
        // an exception.
        return money == null ? getFormatMoney(0L, pattern) : getFormatMoney(money, pattern);
    }

    public static String getFormatMoney(long money, String pattern) {
        // With MONEY_PATTERN_SPLIT_ZERO, 1234500 becomes 12345.0 and prints as "12,345.00".
        return getDecimalFormatByPattern(money / 100.0, pattern);
    }

    public static String getListContent(List<Object> mList) {
        // Both branches produce the same comma-joined text: [1, "a", null] gives "1,a,null" and an
        // empty list gives "". The stream API is used only on API 24 and above, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return mList.stream().map(String::valueOf).collect(Collectors.joining(","));
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                Object str = mList.get(i);
                // A comma follows every element except the last, so no trailing comma is left.
                if (i == (mList.size() - 1)) {
                    sb.append("" + str);
                } else {
                    sb.append(str + ",");
                }
            }
            return sb.toString();
        }
    }

    /**
     * 设置右侧布局的内容显示，为空则显示-
     *
     * @param textView
     * @param content
     */
    public static void setTextEmptyView(TextView textView, String content) {
        if (TextUtils.isEmpty(content)) {
            // Empty or null content shows the placeholder string resource instead of a blank view.
            textView.setText(R.string.empty_placeholder_str);
        } else {
            textView.setText(content);
        }
    }

    /**
     * 获取省市区省名称
     *
     * @param context
     * @param province
     * @param city
     * @param country
     * @return
     */
    public static String returnNativeProvince(Context context, int province, int city, int country) {
        StringBuilder nativeProvince = new StringBuilder();
        // Codes of zero or below are skipped, and so are codes with no matching row. Each name
        // found is appended with no separator, so the result is short province, city and district
        // names joined together, or "" when nothing matches.
        if (province > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(province));
            if (dp != null) {
                nativeProvince.append(dp.getShortname());
            }
        }
        if (city > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(city));
            if (dp != null) {
                // Both branches append the same text, so a name is added the same way whether or
                // not earlier parts were found.
                if (!TextUtils.isEmpty(nativeProvince.toString())) {
                    nativeProvince.append("" + dp.getShortname());
                } else {
                    nativeProvince.append(dp.getShortname());
                }
            }
        }
        if (country > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(country));
            if (dp != null) {
                if (!TextUtils.isEmpty(nativeProvince.toString())) {
                    nativeProvince.append("" + dp.getShortname());
                } else {
                    nativeProvince.append(dp.getShortname());
                }
            }
        }
        return nativeProvince.toString();
    }

    public static String returnLongNativeProvince(Context context, int province, int city, int country) {
        StringBuilder nativeProvince = new StringBuilder();
        // Works like returnNativeProvince but joins the full names from getName instead of the
        // short names.
        if (province > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(province));
            if (dp != null) {
                nativeProvince.append(dp.getName());
            }
        }
        if (city > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(city));
            if (dp != null) {
                if (!TextUtils.isEmpty(nativeProvince.toString())) {
                    nativeProvince.append("" + dp.getName());
                } else {
                    nativeProvince.append(dp.getName());
                }
            }
        }
        if (country > 0) {
            City dp = DBManager.getInstance(context).getCityByCode(String.valueOf(country));
            if (dp != null) {
                if (!TextUtils.isEmpty(nativeProvince.toString())) {
                    nativeProvince.append("" + dp.getName());
                } else {
                    nativeProvince.append(dp.getName());
                }
            }
        }
        return nativeProvince.toString();
    }

    /**
     * 检测手机是否安装微信客户端
     *
     * @return 微信客户端已安装返回 true
     */
    public static boolean checkInstalledWXApp(Context context) {

        // The install check runs on a new API instance that is registered before isWXAppInstalled
        // is called.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled();

    }

    /**
     * 将手机号中间4位数屏蔽
     *
     * @param phoneNumber
     * @return
     */
    public static final String phoneEncrypt(String phoneNumber) {
        // Input that fails checkRightMobile, including null or "", is returned unchanged. A valid
        // number such as "13812345678" becomes "138****5678".
        if (!checkRightMobile(phoneNumber)) {
            return phoneNumber;
        }
        return phoneNumber.replaceAll(PHONE_BLUR_REGEX, PHONE_BLUR_REPLACE_REGEX);
    }

    public static String getFormatTemp(String highTemp, String lowTemp) {
        // Joins the two values with a slash and adds the Celsius sign, so "30" and "20" give
        // "30/20℃".
        return highTemp + "/" + lowTemp + "℃";
    }

    public static void goToHomePage(Context context) {
        Intent intent = new Intent(context, WeatherHomeActivity.class);
        // The weather home screen starts as a new, cleared task, which removes the activities
        // stacked above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取朋友标签信息
     *
     * @param context
     * @param nearbyMapBean
     * @return
     */
    public static String getFriendLabelDesc(Context context, NearbyMapBean nearbyMapBean) {
        StringBuilder sb = new StringBuilder();
        // Passing 0 as the district code makes returnNativeProvince skip it, so only province and
        // city names are used.
        String nativeProvince = FlowerUtil.returnNativeProvince(context, nearbyMapBean.getNativeProvince(),
                nearbyMapBean.getNativeCity(), 0);
        if (!TextUtils.isEmpty(nativeProvince)) {
            sb.append(nativeProvince);
        }
        // Age and seniority are added only when above zero, and each part is separated by ", ", so
        // age 35 with seniority 0 gives the place name, then ", ", then the formatted age string.
        if (nearbyMapBean.getAge() > 0) {
            String ageStr = context.getString(R.string.age_info_str, "" + nearbyMapBean.getAge());
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", " + ageStr);
            } else {
                sb.append(ageStr);
            }
        }
        if (nearbyMapBean.getSeniority() > 0) {
            String seniorityStr = context.getString(R.string.seniority_str, "" + nearbyMapBean.getSeniority());
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", " + seniorityStr);
            } else {
                sb.append(seniorityStr);
            }
        }
        return sb.toString();
    }

    public static String substringName(String name, int length) {

        // Null or empty names become "". A longer name is cut to length characters and "..." is
        // added, so "abcdef" with length 3 gives "abc...".
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() > length) {
            name = name.substring(0, length) + "...";
        }
        return name;
    }

    public static String getFormatBankCard(String bankCardNo) {
        String subBankType = bankCardNo;
        // Strings longer than 8 characters keep their first and last four characters, so
        // "1234567890123456" becomes "1234 **** 3456". Shorter ones are returned unchanged, and
        // null throws NullPointerException.
        if (bankCardNo.length() > 8) {
            subBankType = (bankCardNo.substring(0, 4) + " **** "
                    + bankCardNo.substring(bankCardNo.length() - 4));
        }
        return subBankType;
    }

    /**
     * 按给定格式获取 data / total 的比值
     *
     * @param total
     * @param data
     * @return
     */
    public static String getFormatNumber(double total,
                                         double data, String pattern) {

        // The ratio is data divided by total, so total 4 and data 1 with NORMAL_PATTERN give
        // "0.25".
        return getDecimalFormatByPattern(data / total, pattern);
    }


    public static WeatherLocationBean getWeatherLocationBean(WeatherHomeBean
                                                                     weatherHomeBean) {
        // Builds a new location bean from the home bean's region codes, region names and
        // coordinates, so later changes to the copy do not touch the source bean.
        WeatherLocationBean locationBean = new WeatherLocationBean();
        locationBean.setProvince(weatherHomeBean.getProvince());
        locationBean.setCity(weatherHomeBean.getCity());
        locationBean.setCounty(weatherHomeBean.getCounty());
        locationBean.setProvinceName(weatherHomeBean.getProvinceName());
        locationBean.setCityName(weatherHomeBean.getCityName());
        locationBean.setCountyName(weatherHomeBean.getCountyName());
        locationBean.setLat(weatherHomeBean.getLat());
        locationBean.setLng(weatherHomeBean.getLng());
        return locationBean;
    }

    public static String getLocationName(WeatherLocationBean weatherLocationBean) {
        if (weatherLocationBean != null) {

            // Prefers the county name and falls back to the city name, which may itself be null. A
            // null bean gives "".
            if (!TextUtils.isEmpty(weatherLocationBean.getCountyName())) {
                return weatherLocationBean.getCountyName();
            } else {
                return weatherLocationBean.getCityName();
            }
        }
        return "";


    }

    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // The bitmap height is the sum of the children's heights, so it covers the whole
        // scrollable content and not only the visible part.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        // Drawing the scroll view onto a canvas backed by the bitmap renders its full content into
        // that bitmap. ARGB_8888 uses 4 bytes per pixel, so 1080 by 5000 needs about 21.6 MB, and
        // a zero width or height makes createBitmap throw IllegalArgumentException.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static String savePic(Bitmap bm, Context context) {
        SimpleDateFormat sDateTormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (!sdcardDir.isDirectory()) {
            try {
                sdcardDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        String path = sdcardDir.getAbsolutePath() + "/Pictures/";
        // A timestamp to the second in the file name keeps saves in different seconds from
        // replacing each other.
        String fileName = path + sDateTormat.format(new Date()) + "_order.jpg";
        File f = new File(fileName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // For PNG output the quality value 90 has no effect. The media-scan broadcast goes out
            // only when compress succeeds, so the gallery picks up the new file.
            if (bm.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(f));
                context.sendBroadcast(intent);
            }
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when opening or writing the file failed, because those
        // exceptions are only printed.
        return fileName;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        // Decodes with DEFAULT flags. Malformed Base64 throws IllegalArgumentException, and bytes
        // that are not a valid image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String saveBitmap(Bitmap bm, Context context) {
        File dirFile = context.getExternalFilesDir(null);
        // The file name is fixed, so each call overwrites the previous image in the app's external
        // files directory.
        String savePath = dirFile + "/1.JPEG";
        try {
            File file = new File(savePath);
            if (!file.exists()) {
                File parent = file.getParentFile();
                // The parent directories are created before the empty file, because createNewFile
                // fails when the directory does not exist.
                parent.mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                localIntent.setData(Uri.fromFile(file));

                context.sendBroadcast(localIntent);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or the broadcast throws.
                fos.close();
            }
        } catch (IOException e) {
        }
        // Any IOException is ignored, so callers get this path whether or not the image was
        // written.
        return savePath;
    }

}
