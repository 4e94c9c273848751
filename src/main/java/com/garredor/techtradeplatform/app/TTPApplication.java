/*
 * Application subclass that opens an ACache for this context at process start and initializes
 * JPush with debug mode on. It stores a push alias in that cache under a fixed key, and keeps a
 * current URL string in memory.
 */
package com.garredor.techtradeplatform.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.garredor.techtradeplatform.util.ACache;

import org.androidannotations.annotations.EApplication;

@EApplication
public class TTPApplication extends Application{
    final private String Key_PushAlias = "PushAlias";

    ACache aCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before getPushAlias or setPushAlias, because both dereference aCache.
        aCache=ACache.get(this);

        //上线前改为false
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    String currentUrl="";

    public void setCurrentUrl(String currentUrl){
        this.currentUrl=currentUrl;
    }

    public String getPushAlias() {
        return aCache.getAsString(Key_PushAlias);
    }

    public void setPushAlias(String pushAlias) {
        aCache.put(Key_PushAlias, pushAlias);
    }
}
