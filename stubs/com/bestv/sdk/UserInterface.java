/*
 * Stand-in for the channel SDK's sign-in, which is not rebuilt here: login answers 102 (login
 * finished); "exit" is supported and answers 112 (exit finished).
 */
package com.bestv.sdk;

public class UserInterface {
	private static final UserInterface instance = new UserInterface();

	public static UserInterface getInstance() {
		return instance;
	}

	public void login() {
		BestvSdk.answer(102, "login finished");
	}

	public boolean isSupportFunction(String name) {
		return "exit".equals(name);
	}

	public void callFunction(String name) {
		if (isSupportFunction(name)) {
			BestvSdk.answer(112, "exit finished");
		}
	}
}
