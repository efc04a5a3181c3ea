/*
 * Saves a bitmap through the fragment's static helper, then reports the screenshot directory in a
 * toast.
 */
package com.evtanix.android.fundtrade.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/* 文件保存 */
final class SaveBitmapRunnable implements Runnable {
	private final Bitmap bitmap;
	final OpenAccountUnSupportSuccessFragment fragment;
	
	SaveBitmapRunnable(OpenAccountUnSupportSuccessFragment f, Bitmap b) {
		this.fragment = f;
		this.bitmap = b;
	}
	
	@Override
	public final void run() {
		OpenAccountUnSupportSuccessFragment.saveBitmap(this.bitmap);
		// Below API 19, a MEDIA_MOUNTED broadcast on external storage makes the media scanner
		// rescan, so the saved image appears. Sending it needs a live activity.
		if (Build.VERSION.SDK_INT < 19 && this.fragment.getActivity() != null) {
			this.fragment.getActivity().sendBroadcast(
					new Intent(
					"android.intent.action.MEDIA_MOUNTED",
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
		this.fragment.showToast("已保存到" + OpenAccountUnSupportSuccessFragment.screenshotDir + "目录下");
	}
}
