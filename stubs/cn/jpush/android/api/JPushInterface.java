/*
 * Stand-in for the JPush client SDK: its push service and server can't be had here. init marks
 * push as started; setAliasAndTags answers the callback as the service does: 0 once push is
 * started, 6002 (timeout) before.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean started;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
        started = true;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (!started) {
            callback.gotResult(6002, alias, tags);
            return;
        }
        // The stub calls back at once on the caller's thread; JPush calls back later,
        // asynchronously.
        callback.gotResult(0, alias, tags);
    }
}
