// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (share service not reachable here): sharing is logged only.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private final String mName;

    Platform(String name) {
        mName = name;
    }

    /** No share service is available: the request is logged and goes nowhere. */
    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + mName + " (no share service): type=" + params.mShareType
                + " title=" + params.mTitle + " text=" + params.mText + " url=" + params.mUrl
                + " image=" + params.mImageUrl);
    }

    public static class ShareParams {
        private int mShareType;
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mImageUrl;

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }
}
