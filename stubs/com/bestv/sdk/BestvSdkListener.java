/*
 * Stand-in for the channel SDK's listener, which is not rebuilt here: the SDK answers through it.
 */
package com.bestv.sdk;

public interface BestvSdkListener {
	void onCallBack(int code, String msg);
}
