/*
 * Hosts the site in a WebView and links it to native features: push-opened URLs, image upload,
 * phone and mail links, QR scanning and sharing. initAfterViews sets up the WebView and registers
 * the push alias, and onResume loads any pushUrl extra. The llMenu panel drives navigation,
 * scanning and sharing. Scan results go to webViewShadow, so the page in webView is not replaced,
 * and the back key returns to HttpConst.Main before leaving.
 */
package com.garredor.techtradeplatform.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garredor.techtradeplatform.R;
import com.garredor.techtradeplatform.constant.HttpConst;
import com.garredor.techtradeplatform.constant.IntentAction;
import com.garredor.techtradeplatform.util.Kit;
import com.garredor.techtradeplatform.util.ToastUtils;
import com.google.zxing.client.android.CaptureActivity;

import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

	@ViewById WebView webView;
	@ViewById LinearLayout llMenu;
	@ViewById WebView webViewShadow;

	/**
	 * Mirrors whether llMenu is visible; ibShowMenu and hideMenu keep it in step with the view.
	 */
	private boolean isMenuShowed = false;

	/**
	 * Request code for the file chooser, matched in onActivityResult to send the picked file back
	 * to the page.
	 */
	private int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Pending upload callback from the page; non-null while a chooser is open and cleared after
	 * every chooser result.
	 */
	ValueCallback<Uri> mUploadMessage;

	@Override
	protected void onResume() {
		super.onResume();

		JPushInterface.onResume(this);
		
		// Each check covers one missing link: no intent, no extras or no pushUrl key means nothing
		// is loaded.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("pushUrl") != null) {
			String pushUrl = getIntent().getExtras().get("pushUrl").toString();
			if (!Kit.isNullOrEmpty(pushUrl)) {
				webView.loadUrl(pushUrl);
			}
			// Removing the extra stops the same push URL from being loaded again on every later
			// resume.
			getIntent().removeExtra("pushUrl");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	public void initAfterViews() {
		webView.getSettings().setJavaScriptEnabled(true);
		MyWebViewClient myWebViewClient = new MyWebViewClient(context);
		webView.setWebViewClient(myWebViewClient);
		MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
		webView.setWebChromeClient(myWebChromeClient);
		// Exposes ContactsPlugin to page scripts as contactsAction; only its @JavascriptInterface
		// methods are callable.
		webView.addJavascriptInterface(new ContactsPlugin(), "contactsAction");
		setZoom(true);
		webView.loadUrl(HttpConst.Main);
		webView.requestFocus();
		// Registers the alias with no tags; the outcome only reaches mAliasCallback, which logs
		// it.
		JPushInterface.setAliasAndTags(app, app.getPushAlias(), null, mAliasCallback);
	}
	
	/**
	 * One flag drives zoom support, on-screen zoom controls, wide viewport and overview mode; the
	 * layout algorithm is always NORMAL.
	 */
	private void setZoom(boolean enable) {
		webView.getSettings().setSupportZoom(enable);
		webView.getSettings().setBuiltInZoomControls(enable);
		webView.getSettings().setUseWideViewPort(enable);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setLoadWithOverviewMode(enable);
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// The log texts give 0 as success and 6002 as a timeout; any other code is logged with
			// its number, and nothing is retried.
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.e(Kit.getLine(), logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.e(Kit.getLine(), logs);
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(Kit.getLine(), logs);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the chooser and scanner request codes are handled; any other result just reaches
		// the superclass.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// 取消选择时没有返回数据
			Uri uri = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
			if (mUploadMessage != null) {
				// Answering null on cancel still releases the page's pending upload request.
				mUploadMessage.onReceiveValue(uri);
			}
			mUploadMessage = null;
		} else if (requestCode == IntentAction.Scan) {
			if (RESULT_OK == resultCode) {
				// The scanner's text arrives in the code extra, empty by default; for example,
				// code abc loads HttpConst.ScanQRCode plus "?code=abc".
				String code = intent.getExtras().getString("code", "");
				loadWebInterface(HttpConst.ScanQRCode + "?code=" + code);
				ToastUtils.show(context, "投票成功！");
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			// A second request is ignored while one chooser is still pending, and only image types
			// are offered.
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), FILECHOOSER_RESULTCODE);
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		private Context mContext;

		public MyWebViewClient(Context context) {
			mContext = context;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: and mailto: links go to the system with ACTION_VIEW and return true, so the
			// WebView does not load them; all other URLs return false and load in place.
			boolean returnValue = true;
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else if (url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				returnValue = false;
			}
			return returnValue;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.e(Kit.getLine(), "onPageStarted:" + url);
			super.onPageStarted(view, url, favicon);

			if (url.contains("html_zoom")) {
				setZoom(true);
			} else {
				setZoom(true);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.e(Kit.getLine(), "onPageFinished:" + url);
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Page scripts reach these as contactsAction.getContacts() and contactsAction.call(number).
	 */
	private class ContactsPlugin {
		@JavascriptInterface
		public void getContacts() {
			Log.e(Kit.getLine(), "getContacts");
		}
		
		@JavascriptInterface
		public void call(String phoneCode) {
			// For example, call("123") opens the dialer with tel:123; ACTION_DIAL only fills in
			// the number and does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneCode));
			startActivity(intent);
		}
	}

	/**
	 * Toggles llMenu between GONE and VISIBLE and flips the flag to match.
	 */
	@Click void ibShowMenu() {
		if (isMenuShowed) {
			llMenu.setVisibility(View.GONE);
		} else {
			llMenu.setVisibility(View.VISIBLE);
		}
		isMenuShowed = !isMenuShowed;
	}

	@Click void tvAction1() {
		loadWeb(HttpConst.WordList);
	}

	@Click void tvAction2() {
		loadWeb(HttpConst.Release);
	}

	/**
	 * Navigating from the menu also closes it.
	 */
	void loadWeb(String url) {
		webView.loadUrl(url);
		hideMenu();
	}
	
	void loadWebInterface(String url) {
		webViewShadow.loadUrl(url);
	}
	
	@Click void tvAction3() {
		hideMenu();
		// The current page URL is stored on the application object before the scanner starts; its
		// result comes back through onActivityResult with IntentAction.Scan.
		String currentUrl = webView.getUrl();
		app.setCurrentUrl(currentUrl);
		Intent intent = new Intent(this, CaptureActivity.class);
		startActivityForResult(intent, IntentAction.Scan);
	}

	void hideMenu() {
		llMenu.setVisibility(View.GONE);
		isMenuShowed = false;
	}

	@Click void tvAction4() {
		showShareByWechat();
	}

	/**
	 * Shares the current page to WeChat through OnekeyShare with title, link, text and image,
	 * where the image and text are derived from the page URL by Kit.
	 */
	private void showShareByWechat() {
		String webUrl = webView.getUrl();
		String imageUrl = Kit.getImageUrl(webUrl);
		String shareText = Kit.getShareText(webUrl);
		// Every share method initialises ShareSDK before building its share.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle(shareText);
		oks.setTitleUrl(webUrl);
		oks.setText(shareText);

		oks.setImageUrl(imageUrl);

		oks.setUrl(webUrl);

		oks.setSilent(false);

		oks.setPlatform(Wechat.NAME);

		oks.show(this);
	}

	@Click void tvAction5() {
		showShareByMoments();
	}

	/**
	 * Unlike the other two, this share goes through the Platform API directly, as a web page share
	 * with text, image and link.
	 */
	private void showShareByMoments() {
		String webUrl = webView.getUrl();
		String imageUrl = Kit.getImageUrl(webUrl);
		String shareText = Kit.getShareText(webUrl);
		ShareSDK.initSDK(this);
		WechatMoments.ShareParams wmsp = new WechatMoments.ShareParams();
		wmsp.text = shareText;
		wmsp.setImageUrl(imageUrl);
		wmsp.setUrl(webUrl);
		wmsp.shareType = Platform.SHARE_WEBPAGE;

		Platform plat = ShareSDK.getPlatform(this, WechatMoments.NAME);
		plat.share(wmsp);
	}

	@Click void tvAction6() {
		showShareBySinaWeibo();
	}

	/**
	 * Only text and image are sent; the page URL is used just to derive them through Kit.
	 */
	private void showShareBySinaWeibo() {
		String webUrl = webView.getUrl();
		String imageUrl = Kit.getImageUrl(webUrl);
		String shareText = Kit.getShareText(webUrl);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		
		oks.setText(shareText);
		
		oks.setImageUrl(imageUrl);
		
		oks.setSilent(false);
		
		oks.setPlatform(SinaWeibo.NAME);

		oks.show(this);
	}
	
	// 返回键：不在首页时回到首页，在首页时退出
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first key-down of a back press is handled, so a held key or the key-up does not
		// navigate again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			if (!HttpConst.Main.equals(webView.getUrl())) {
				// Returning true consumes the press, so the activity stays open on the main page.
				loadWeb(HttpConst.Main);
				return true;
			} else {
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
