/*
 * Stand-in for the channel's sign-in and billing SDK, which is not rebuilt here: only the members
 * that loserActivity calls. It answers through the listener with the codes the activity handles
 * and logs each answer: init says 100 (not logged in).
 */
package com.bestv.sdk;

import android.app.Activity;
import android.util.Log;

public class BestvSdk {
	private static final BestvSdk instance = new BestvSdk();
	private static BestvSdkListener listener;

	public static void setListener(BestvSdkListener l) {
		listener = l;
	}

	public static BestvSdk getInstance() {
		return instance;
	}

	static void answer(int code, String msg) {
		Log.i("BestvSdk", code + " " + msg);
		listener.onCallBack(code, msg);
	}

	public void init(Activity activity) {
		answer(100, "not logged in");
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void release() {
	}
}
