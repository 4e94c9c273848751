/*
 * Drives MainActivity_ under Robolectric. Each test builds a fully set-up activity and acts
 * through its views, its WebView clients, its JavaScript bridge or key events. It then checks the
 * shadows' records of started intents, loaded URLs, toasts and logs. The visible page lives in
 * webView, while scan results are sent to the separate webViewShadow. Scans and file picks leave
 * through startActivityForResult and come back through receiveResult. Each share is checked by the
 * line the ShareSDK Platform stub logs.
 */
package com.garredor.techtradeplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.garredor.techtradeplatform.R;
import com.garredor.techtradeplatform.constant.HttpConst;
import com.garredor.techtradeplatform.util.Kit;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * controller, activity and shadow are replaced together by start, so a test that restarts with
     * a new intent works on the newest activity.
     */
    ActivityController<MainActivity_> controller;
    MainActivity_ activity;
    ShadowActivity shadow;

    @Before
    public void setUp() {
        start(new Intent());
    }

    void start(Intent intent) {
        // setup runs create through resume, so the first page load and the push alias registration
        // have already happened when a test body begins.
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Answers null when that WebView was never asked to load a URL.
     */
    String lastLoaded(int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void homeSetsUpWebViewLoadsHomeAndRegistersAlias() {
        WebView webView = activity.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());
        assertNotNull(shadowOf(webView).getWebChromeClient());
        assertNotNull(shadowOf(webView).getJavascriptInterface("contactsAction"));
        assertEquals(HttpConst.Main, lastLoaded(R.id.webView));
        // The JPush stub answers code 0 only after its init has been called, and 6002 before that.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "Set tag and alias success".equals(l.msg)));
    }

    @Test
    public void pushUrlLoadsThatPageAndEmptyIsIgnored() {
        // A pushUrl extra replaces the home page as the first page loaded.
        start(new Intent().putExtra("pushUrl", HttpConst.WordList));
        assertEquals(HttpConst.WordList, lastLoaded(R.id.webView));
        click(R.id.tvAction2);
        // Pausing and resuming must keep the page the user moved to; resume does not load pushUrl
        // again.
        controller.pause().resume();
        assertEquals(HttpConst.Release, lastLoaded(R.id.webView));
        // An empty pushUrl is treated like none, so the home page is loaded.
        start(new Intent().putExtra("pushUrl", ""));
        assertEquals(HttpConst.Main, lastLoaded(R.id.webView));
    }

    @Test
    public void menuTogglesAndOpensPages() {
        View menu = activity.findViewById(R.id.llMenu);
        // ibShowMenu toggles the menu between VISIBLE and GONE.
        click(R.id.ibShowMenu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        click(R.id.ibShowMenu);
        assertEquals(View.GONE, menu.getVisibility());

        click(R.id.ibShowMenu);
        // Choosing a menu entry loads its page and also hides the menu again.
        click(R.id.tvAction1);
        assertEquals(HttpConst.WordList, lastLoaded(R.id.webView));
        assertEquals(View.GONE, menu.getVisibility());
        click(R.id.ibShowMenu);
        click(R.id.tvAction2);
        assertEquals(HttpConst.Release, lastLoaded(R.id.webView));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void scanVoteLoadsCodeThroughShadowWebView() throws Exception {
        click(R.id.ibShowMenu);
        click(R.id.tvAction3);
        assertEquals(View.GONE, activity.findViewById(R.id.llMenu).getVisibility());
        // Request code 2 tells the scan result apart from the file chooser, which uses 1.
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(2, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Renders "c42" as a 200 by 200 QR code; a true cell in the BitMatrix becomes black (0)
        // and every other cell white.
        BitMatrix qr = new QRCodeWriter().encode("c42", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The CaptureActivity stub decodes capture.png from the files directory as its camera
        // frame.
        File frame = new File(activity.getFilesDir(), "capture.png");
        ImageIO.write(image, "png", frame);
        scanAndHandBack(scan.intent);
        // The scanned text goes as the code query parameter to the ScanQRCode page on the separate
        // WebView, not the visible one, and a toast then reports the vote.
        assertEquals(HttpConst.ScanQRCode + "?code=c42", lastLoaded(R.id.webViewShadow));
        assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithNoFrameIsCancelledAndLoadsNothing() {
        // No capture.png exists here, so the scanner finishes RESULT_CANCELED. performClick fires
        // even while the menu is GONE.
        click(R.id.tvAction3);
        assertEquals(Activity.RESULT_CANCELED, scanAndHandBack(shadow.getNextStartedActivityForResult().intent));
        // A cancelled scan must load nothing and show no toast.
        assertNull(lastLoaded(R.id.webViewShadow));
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Builds the scanner activity, which finishes within onCreate, then hands its result code and
     * intent to the activity under test as onActivityResult would. Returns the code so callers can
     * check for a cancel.
     */
    int scanAndHandBack(Intent scanIntent) {
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        assertTrue(scanner.isFinishing());
        int resultCode = shadowOf(scanner).getResultCode();
        shadow.receiveResult(scanIntent, resultCode, shadowOf(scanner).getResultIntent());
        return resultCode;
    }

    String share(int id) {
        // What is shared follows the visible page, so the Company page is loaded first to fix the
        // expected URL and texts.
        activity.<WebView>findViewById(R.id.webView).loadUrl(HttpConst.Company);
        click(id);
        // The Platform stub logs one line per share, so the newest ShareSDK line belongs to the
        // share just made.
        List<ShadowLog.LogItem> logs = new ArrayList<>(ShadowLog.getLogsForTag("ShareSDK"));
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareToWechatFriends() {
        // WeChat friends get the share text as both title and text, plus the page URL and the
        // image that Kit.getImageUrl picks.
        assertEquals("Wechat title=" + Kit.getShareText(HttpConst.Company) + " text=" + Kit.getShareText(HttpConst.Company)
                + " url=" + HttpConst.Company + " imageUrl=" + Kit.getImageUrl(HttpConst.Company), share(R.id.tvAction4));
    }

    @Test
    public void shareToWechatMoments() {
        // Moments gets the same text, URL and image but no title.
        assertEquals("WechatMoments title=null text=" + Kit.getShareText(HttpConst.Company)
                + " url=" + HttpConst.Company + " imageUrl=" + Kit.getImageUrl(HttpConst.Company), share(R.id.tvAction5));
    }

    @Test
    public void shareToSinaWeibo() {
        // Weibo gets only the text and the image; title and url stay null.
        assertEquals("SinaWeibo title=null text=" + Kit.getShareText(HttpConst.Company)
                + " url=null imageUrl=" + Kit.getImageUrl(HttpConst.Company), share(R.id.tvAction6));
    }

    @Test
    public void telAndMailtoLinksOpenViewOthersStay() {
        WebView webView = activity.findViewById(R.id.webView);
        // tel: and mailto: links are taken over and sent to the system as ACTION_VIEW; returning
        // true keeps the WebView from loading them.
        for (String url : new String[] {"tel:10086", "mailto:a@b.example"}) {
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
            Intent view = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        // An ordinary page returns false, so the WebView loads it itself and no intent is started.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, HttpConst.WordList));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void uploadChooserHandsPickedUriOrNullToPage() {
        WebView webView = activity.findViewById(R.id.webView);
        Uri[] received = new Uri[1];
        // The one-element array lets the lambda store the Uri it receives so the assertions can
        // read it.
        ValueCallback<Uri> callback = uri -> received[0] = uri;
        Uri picked = Uri.parse("content://media/images/1");

        shadowOf(webView).getWebChromeClient().openFileChooser(callback, "", "");
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // RESULT_OK with data hands the picked Uri to the page's callback.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);

        shadowOf(webView).getWebChromeClient().openFileChooser(callback, "", "");
        // A cancel with no data still calls back, with null, so the last received value is
        // cleared.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void bridgeCallOpensDialerWithNumber() throws Exception {
        // The bridge is fetched under the name the page uses, contactsAction. setAccessible lets
        // the test invoke call even if the bridge's class is not public.
        Object bridge = shadowOf(activity.<WebView>findViewById(R.id.webView)).getJavascriptInterface("contactsAction");
        Method call = bridge.getClass().getMethod("call", String.class);
        // On API 17 and later, page JavaScript can reach only methods marked @JavascriptInterface,
        // so both call and getContacts must carry the mark.
        assertTrue(call.isAnnotationPresent(JavascriptInterface.class));
        assertTrue(bridge.getClass().getMethod("getContacts").isAnnotationPresent(JavascriptInterface.class));
        call.setAccessible(true);
        call.invoke(bridge, "10086");
        Intent intent = shadow.getNextStartedActivity();
        // call opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void backKeyReturnsHomeThenCloses() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back on a page other than home loads home and is consumed; back on home then closes the
        // activity.
        click(R.id.tvAction1);
        assertTrue(activity.dispatchKeyEvent(back));
        assertEquals(HttpConst.Main, lastLoaded(R.id.webView));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBackClosesAndSkipToStartsScreen() {
        // skipTo starts the activity class it is given.
        activity.skipTo(FirstActivity_.class);
        assertEquals(FirstActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        click(R.id.ibBack);
        assertTrue(activity.isFinishing());
    }
}
