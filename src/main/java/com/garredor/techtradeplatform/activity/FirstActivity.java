/*
 * Splash screen: about one second after its views are bound, it opens MainActivity through the
 * MainActivity_ intent builder and closes itself. Pending posts are dropped in onDestroy, so a
 * screen destroyed early does not open the main one.
 */
package com.garredor.techtradeplatform.activity;

import android.os.Handler;
import android.os.Message;

import com.garredor.techtradeplatform.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_first)
public class FirstActivity extends BaseActivity {


	@AfterViews
	protected void initAfterViews() {
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			MainActivity_.intent(context).start();
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
}
