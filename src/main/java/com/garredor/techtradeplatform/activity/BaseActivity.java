/*
 * Shared base for the screens: it holds the injected application object and a context set in
 * onCreate, finishes the screen when ibBack is clicked, and starts another activity by its class.
 */
package com.garredor.techtradeplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garredor.techtradeplatform.R;
import com.garredor.techtradeplatform.app.TTPApplication;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseActivity extends Activity {
	@App TTPApplication app;
	
	Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
	}

	/**
	 * Meant as a click handler; any view id other than ibBack is ignored.
	 */
	public void onBackClick(View button) {
		switch (button.getId()) {
		case R.id.ibBack:
			finish();
			break;
		default:
			break;
		}
	}

	public void skipTo(Class<?> classInfo) {
		Intent intent = new Intent(this, classInfo);
		startActivity(intent);
	}

}
