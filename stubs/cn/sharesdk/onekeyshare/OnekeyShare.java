/*
 * Stand-in for ShareSDK's one-key share: no share dialog and no sign-in here; show hands what was
 * set to the platform named by setPlatform.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.title = title;
    }

    /** The title's link serves platforms other than the ones this app shares to. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    /** There is no edit dialog here, so every share goes out as it is. */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        // With no platform set, this stub shares to one named null; OnekeyShare would show its
        // platform list instead.
        ShareSDK.getPlatform(context, platform).share(params);
    }
}
