/*
 * Static helpers for logging call sites, parsing and formatting numbers, reading the app's
 * version, converting dp to pixels, checking external storage, and choosing the share image and
 * text for a page URL. The number helpers swallow parse errors and fall back to the input or 0.0.
 * The share helpers key off HttpConst.SpecialKey.
 */
package com.garredor.techtradeplatform.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.garredor.techtradeplatform.constant.HttpConst;

import java.text.DecimalFormat;

public class Kit {


    public static String getLine() {
        // Index 0 of the fresh stack trace is this method, so index 1 is the frame that called
        // getLine.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":"
                + ste.getLineNumber();
    }

    public static String getLine(int lay) {
        // lay counts frames up from this method: 1 is the caller and 2 is the caller's caller; too
        // large a value throws ArrayIndexOutOfBoundsException.
        StackTraceElement ste = new Throwable().getStackTrace()[lay];
        return ste.getFileName() + ":"
                + ste.getLineNumber();
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.length() == 0;
    }

    public static boolean isEnd(Context context) {
            // The context must be an Activity, otherwise the cast throws ClassCastException.
            Activity activity=(Activity)context;
            return activity.isFinishing();
    }
    /** 格式化浮点，paramname原始数值，format，格式
     * @param paramname 原始数值
     * @param format 格式
     * @return 格式化后的结果
     */
    public static String formatDouble(String paramname, String format) {
        // If parsing or formatting fails, the original string is returned unchanged, e.g. "abc"
        // comes back as "abc".
        String result = paramname;
        try {
            double value = Double.parseDouble(paramname);
            DecimalFormat df = new DecimalFormat(format);
            result = df.format(value);
        } catch (Exception ex) {
        }
        return result;
    }

    public static Double formatDouble(Double paramname, String format) {
        Double result=paramname;
        try {
            DecimalFormat df = new DecimalFormat(format);
            // Formats and then reparses, so 3.14159 with "0.00" yields 3.14. If the input is null,
            // or the formatted text cannot be parsed (for example under a locale that uses a comma
            // separator), the original value is kept.
            result = Double.valueOf(df.format(paramname));
        } catch (Exception ex) {
        }
        return result;
    }


    /** 转化数字获取浮点
     * @param paramname 原始数值
     * @return 浮点
     */
    public static double getDouble(String paramname) {
        // Null or unparseable input yields 0.0.
        double result = 0.0;
        if (paramname != null) {
            try {
                result = Double.parseDouble(paramname);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static String getAppVersionName(Context context)  {
        // Returned unchanged if the package lookup throws.
        String versionName = "1";
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        // -1 signals a null context, package manager or package info, or a failed lookup.
        int versionCode = -1;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                PackageInfo pi;
                try {
                    pi = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pi != null) {
                        versionCode = pi.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionCode;
    }

    public static int dp2px(int dp, Resources resources) {

        // screen density
        float density = resources.getDisplayMetrics().density;

        if (density > 0) {
            // Rounds up, so 10 dp at density 1.33 gives ceil(13.3) = 14 px; a non-positive density
            // returns dp as is.
            return (int) Math.ceil(dp * density);
        } else {
            return dp;
        }
    }

    public static float dp2px(float dp, Resources resources) {

        // screen density
        float density = resources.getDisplayMetrics().density;

        if (density > 0) {
            return dp * density;
        } else {
            return dp;
        }
    }

    /*以屏幕高度960为基准*/
    public static float dp2pxH(float dp, Resources resources) {

        // screen density
        float density = resources.getDisplayMetrics().density;

        if (density > 0) {
            // Density only gates the branch; the scaling uses screen height against 960, so 10 dp
            // on a 1920-pixel-high screen gives 20.
            return dp * ((float)resources.getDisplayMetrics().heightPixels/960);
        } else {
            return dp;
        }
    }

    /* 检测Sdcard是否存在 */
    public static boolean isMounted() {
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
            Log.e("isMounted", "SD card is avaiable/writeable right now.");
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
            Log.e("isMounted", "SD card is not avaiable/writeable right now.");
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
            Log.e("isMounted", "SD card is not avaiable/writeable right now.");
        }

        // True only when the media is mounted read-write; read-only media returns false.
        return mExternalStorageAvailable && mExternalStorageWriteable;
    }

    public static void logResponse(String header){
        // Depth 2 skips getLine and logResponse, so the tag names the code that called
        // logResponse.
        Log.e(Kit.getLine(2), "response:" + header);
    }

    public static void logRequest(String header){
        Log.e(Kit.getLine(2), "request :" + header);
    }

    public static void showUnknownResponse(Context context, String header){
        ToastUtils.show(context, "未知的返回值：" + header);
    }

    public static String getImageUrl(String webUrl){
        // webUrl must not be null; a URL containing SpecialKey gets SpecialUrl, and any other gets
        // LogoUrl.
        if(webUrl.contains(HttpConst.SpecialKey)){
            return HttpConst.SpecialUrl;
        }else{
            return HttpConst.LogoUrl;
        }
    }

    public static String getShareText(String webUrl){
        // The URL is appended to either text, so the shared message always carries the link.
        if(webUrl.contains(HttpConst.SpecialKey)){
            return "精彩上交会，快来官方APP技术交易汇的投票专区投票吧！ "+webUrl;
        }else{
            return "技术交易汇 "+webUrl;
        }
    }
}
