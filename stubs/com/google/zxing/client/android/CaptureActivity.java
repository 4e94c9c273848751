/*
 * Stand-in for the camera QR scanner: there is no camera here, so the frame is the image file
 * capture.png in the app's files directory. Its QR code is decoded with zxing core; the scanner
 * finishes RESULT_OK with the text as extra "code", or RESULT_CANCELED with no frame or no code.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		Bitmap frame = BitmapFactory.decodeFile(new File(getFilesDir(), "capture.png").getPath());
		if (frame != null) {
			int width = frame.getWidth();
			int height = frame.getHeight();
			int[] pixels = new int[width * height];
			frame.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(width, height, pixels)))).getText();
				setResult(RESULT_OK, new Intent().putExtra("code", code));
			} catch (ReaderException e) {
				// no QR code in the frame: the scan stays cancelled
			}
		}
		// The stub finishes within onCreate without any preview; the real camera scanner stays
		// open until it reads a code or the user backs out.
		finish();
	}
}
