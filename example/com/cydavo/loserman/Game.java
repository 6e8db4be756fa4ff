/*
 * The README's example: starts the app as Android does, under Robolectric in a plain JVM, then
 * does the engine's part: for each word on the command line (startlevel:3, finishlevel:3,
 * faillevel:4, pay:2404, back) it makes the call that the game makes and prints what came back.
 */
package com.cydavo.loserman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydavo.game.loserman.loserActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Uses Robolectric's runner so the Android classes work in a plain JVM, and main borrows that
 * setup by handing this class to JUnit instead of starting Android itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Game {
	public static void main(String[] args) {
		// The words travel in a system property because JUnitCore creates its own Game and passes
		// it no arguments; args {"pay:2404", "back"} become "pay:2404 back".
		System.setProperty("words", String.join(" ", args));
		JUnitCore.main(Game.class.getName());
	}

	/**
	 * Finds the main activity the way a launcher does: the package's launch intent names the
	 * class, which is loaded by name and taken through creation to resume by setup().
	 */
	public static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> main = Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(main.asSubclass(Activity.class), launch).setup().get();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		launch();
		Object game = loserActivity.getObj();
		for (String word : System.getProperty("words", "").split("\\s+")) {
			if (word.isEmpty()) {
				continue;
			}
			// Appending ":0" gives a bare word the argument 0: "back" becomes ["back", "0"], and
			// "pay:2404" becomes ["pay", "2404", "0"], whose last element is ignored.
			String[] call = (word + ":0").split(":");
			String name = call[0].equals("pay") ? "payCallBack" : call[0].equals("back") ? "backCallback" : call[0];
			System.out.println("> " + word);
			// getMethod finds only public methods that take one int; for a static method, invoke
			// ignores game. An unknown name or a non-numeric argument throws and ends the run.
			game.getClass().getMethod(name, int.class).invoke(game, Integer.parseInt(call[1]));
			// Runs any work queued on the main looper, since a call may post its effects there
			// instead of running them at once.
			shadowOf(Looper.getMainLooper()).idle();
			// The newest toast is kept for the whole run, so a call that shows no toast prints the
			// previous toast again.
			System.out.println("newest toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
