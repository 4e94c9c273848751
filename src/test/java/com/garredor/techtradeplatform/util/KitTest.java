/*
 * Checks Kit's static helpers against the Robolectric application. Their effects are read from
 * shadow toasts and logs, from display metrics the test sets, and from the environment's storage
 * state.
 */
package com.garredor.techtradeplatform.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.garredor.techtradeplatform.constant.HttpConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KitTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showUnknownResponseToastsIt() {
        Kit.showUnknownResponse(context, "x1");
        assertEquals("未知的返回值：x1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatAndParseNumbers() {
        assertEquals("3.14", Kit.formatDouble("3.14159", "0.00"));
        // Text that is not a number comes back unchanged, and null stays null, instead of
        // throwing.
        assertEquals("abc", Kit.formatDouble("abc", "0.00"));
        assertNull(Kit.formatDouble((String) null, "0.00"));
        // The double overload rounds 2.666 with pattern 0.00 to 2.67.
        assertEquals(2.67, Kit.formatDouble(2.666, "0.00"), 0);
        assertEquals(2.5, Kit.getDouble("2.5"), 0);
        // Both unparseable text and null give 0.0.
        assertEquals(0.0, Kit.getDouble("x"), 0);
        assertEquals(0.0, Kit.getDouble(null), 0);
    }

    @Test
    public void dpConversions() {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = 1.5f;
        metrics.heightPixels = 1920;
        // At density 1.5, 1 dp is 1.5 px, and the expected 2 shows the result is rounded, not
        // truncated to 1.
        assertEquals(2, Kit.dp2px(1, resources));
        // 10 at density 1.5 gives 20, not the 15 that density alone would give.
        assertEquals(20f, Kit.dp2pxH(10f, resources), 0);
        // At density 0, both conversions return their input unchanged instead of 0.
        metrics.density = 0;
        assertEquals(3, Kit.dp2px(3, resources));
        assertEquals(10f, Kit.dp2pxH(10f, resources), 0);
    }

    @Test
    public void logTagNamesTheCallersLine() {
        // Both calls sit on one source line, so the tag Kit builds from its caller's file and line
        // can be matched against this frame's own line number.
        Kit.logResponse("r"); String here = "KitTest.java:" + new Throwable().getStackTrace()[0].getLineNumber();
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(here, item.tag);
        assertEquals("response:r", item.msg);
    }

    @Test
    public void shareChoiceByPage() {
        // A Company URL with a query counts as the vote page, with the special image and the
        // voting text. Other pages get the logo, and the app name before the URL.
        String vote = HttpConst.Company + "?id=7";
        assertEquals(HttpConst.SpecialUrl, Kit.getImageUrl(vote));
        assertEquals("精彩上交会，快来官方APP技术交易汇的投票专区投票吧！ " + vote, Kit.getShareText(vote));
        assertEquals(HttpConst.LogoUrl, Kit.getImageUrl(HttpConst.Main));
        assertEquals("技术交易汇 " + HttpConst.Main, Kit.getShareText(HttpConst.Main));
    }

    @Test
    public void versionFromManifest() {
        // Name and code are read from the package info of the test build's manifest.
        assertEquals("1.2", Kit.getAppVersionName(context));
        assertEquals(3, Kit.getAppVersionCode(context));
    }

    @Test
    public void storageCountsOnlyWhenWritable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Kit.isMounted());
        // Read-only external storage does not count as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(Kit.isMounted());
    }
}
