/*
 * Adds device, app and user headers to each request that passes through this OkHttp interceptor,
 * then forwards it. The values are read on each call: the user agent, the device id, the app
 * version name, the saved user token, the Android SDK level, brand and model, fixed region and
 * terminal tags, and the language of the app's current configuration. The request is rebuilt once
 * with these headers, and that rebuilt request is what chain.proceed receives.
 */
package com.dortelix.chaseflower.network;

import android.content.res.Configuration;
import android.os.Build;

import com.global.farm.scaffold.net.util.NetWorkUtil;
import com.global.farm.scaffold.util.AppManager;
import com.global.farm.scaffold.util.DeviceUtil;
import com.global.farm.scaffold.util.FarmConstants;
import com.global.farm.scaffold.util.SPUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class FlowerBodyIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so a User-Agent already set on the incoming
        // request stays alongside this one.
        builder.addHeader("User-Agent", NetWorkUtil.getUserAgent());
        // The token is read on every request, so a token saved after login is sent from the next
        // call onward without rebuilding the client.
        String token = SPUtil.getString(FarmConstants.USER_TOKEN);

        builder.addHeader("_Device-Id_", DeviceUtil.getDeviceId());
        builder.addHeader("_Device-Type_", "Android");
        builder.addHeader("_App-Version_", AppManager.getCurrentVersionName());
        // SDK_INT is sent as decimal text, for example 30 becomes "30".
        builder.addHeader("_Sys-Version_", "" + Build.VERSION.SDK_INT);
        builder.addHeader("_Token_", token);
        builder.addHeader("_Device-Brand_", Build.BRAND);
        builder.addHeader("_Device-Model_", Build.MODEL);
        builder.addHeader("region", "online");
        builder.addHeader("_Terminal-Type_", "Friend");

        // The app resources' configuration is used rather than anything on the request, so the
        // header follows the locale active when the request is made.
        Configuration configuration = AppManager.getApp().getResources().getConfiguration();
        Locale systemLocale = configuration.locale;
        if (systemLocale != null) {
            // Only the language code is sent, for example a zh_CN locale yields "zh"; no header is
            // added when the locale is null.
            builder.addHeader("Accept-Language", systemLocale.getLanguage() + "");
        }

        request = builder.build();

        Map<String, String> params = new HashMap<>();
        if (params.size() > 0) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                FormBody formBody = (FormBody) request.body();
                int bodyLenth = formBody.size();
                if (bodyLenth > 0) {
                    for (int i = 0; i < bodyLenth; i++) {
                        bodyBuilder.add(formBody.name(i), formBody.value(i));
                    }
                }

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
                builder.post(bodyBuilder.build());
                request = builder.build();
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }

                MultipartBody formBody = (MultipartBody) request.body();
                List<MultipartBody.Part> parts = formBody.parts();
                if (parts != null && parts.size() > 0) {
                    for (MultipartBody.Part part : parts) {
                        bodyBuilder.addPart(part);
                    }
                }
                builder.post(bodyBuilder.build());
                request = builder.build();
            }
        }
        return chain.proceed(request);
    }
}
