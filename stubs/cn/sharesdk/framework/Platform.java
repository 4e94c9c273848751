/*
 * Stand-in for a ShareSDK share platform: sending to WeChat or Weibo can't be had here, so share
 * logs one line under the tag ShareSDK with the platform's name and what the share holds.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " title=" + params.title + " text=" + params.text
                + " url=" + params.url + " imageUrl=" + params.imageUrl);
    }

    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imageUrl;
        public int shareType;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
