package com.cydavo.game.loserman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydavo.loserman.Game;
import com.umeng.analytics.game.UMGameAgent;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { loserActivityTest.ShadowGame.class, loserActivityTest.ShadowUMGameAgent.class },
		instrumentedPackages = "com.umeng.analytics.game")
public class loserActivityTest {
	// It is static because the shadows' static methods have no test instance to write to, and
	// start clears it so each test reads only its own lines.
	static final List<String> calls = new ArrayList<>();

	@Implements(loserActivity.class)
	public static class ShadowGame extends ShadowActivity {
		@Implementation
		protected static void paysuccess(int index) {
			calls.add("paysuccess " + index);
		}

		@Implementation
		protected static void paysuccessSel(int index) {
			calls.add("paysuccessSel " + index);
		}

		@Implementation
		protected static void paysuccessWea(int index) {
			calls.add("paysuccessWea " + index);
		}

		@Implementation
		protected static void paysuccessPlay(int index) {
			calls.add("paysuccessPlay " + index);
		}
	}

	@Implements(UMGameAgent.class)
	public static class ShadowUMGameAgent {
		@Implementation
		protected static void startLevel(String level) {
			calls.add("startLevel " + level);
		}

		@Implementation
		protected static void finishLevel(String level) {
			calls.add("finishLevel " + level);
		}

		@Implementation
		protected static void failLevel(String level) {
			calls.add("failLevel " + level);
		}
	}

	// checkPermission allows everything, so only exit is stopped, and checkExit puts the status in
	// the message for the test to read.
	@DoNotInstrument
	static class ExitTrap extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	private loserActivity game;

	@Before
	public void start() throws Exception {
		calls.clear();
		// By the time this returns, setup has run the activity's start-up, including the SDK's
		// answers to init and login.
		game = (loserActivity) Game.launch();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sdkLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BestvSdk")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void startLogsInAndHandsTheActivityToTheEngine() {
		assertTrue(game.logined);
		assertSame(game, loserActivity.getObj());
	}

	@Test
	public void purchaseRequestHandsTheProductsOrderToBilling() {
		game.payCallBack(2404);
		idle();
		List<String> log = sdkLog();
		// The order is the second-to-last line because PaymentInterface logs it before its 201
		// answer is logged; 2404 must give the name 初级符文, price 100 and count 1 under an ORD
		// date-time id.
		assertTrue(log.get(log.size() - 2).matches("order ORD\\d{4}-\\d\\d-\\d\\d +\\d\\d:\\d\\d:\\d\\d: 2404 初级符文 100 x1"));
		game.payCallBack(9999);
		idle();
		// An unchanged log shows that the unknown product 9999 placed no order.
		assertEquals(log, sdkLog());
	}

	@Test
	public void paidPurchaseIsDeliveredThroughTheNativeMethodThatItsIndexPicks() {
		int[] products = { 2401, 2402, 2409, 2410 };
		// The index picks the method; 2409 and 2410 arrive as 2411 and 2412, so the delivered
		// number is not always the product id.
		String[] expected = { "paysuccess 2401", "paysuccessWea 2402", "paysuccessSel 2411", "paysuccessPlay 2412" };
		for (int i = 0; i < products.length; i++) {
			game.payCallBack(products[i]);
			idle();
			// Clears earlier toasts, so the toast that is read comes from this 200 answer.
			ShadowToast.reset();
			game.onCallBack(200, "paid");
			assertEquals(expected[i], calls.get(calls.size() - 1));
			assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void exitFinishedEndsTheProcessWithStatusZero() {
		System.setSecurityManager(new ExitTrap());
		try {
			game.backCallback(0);
			// The exit is expected from idle and not from backCallback, so it has to run from work
			// posted to the main looper.
			Throwable exit = assertThrows(SecurityException.class, () -> idle());
			assertEquals("exit 0", exit.getMessage());
			// The 112 answer is the last line logged, so the exit follows the exit-finished
			// answer.
			assertEquals("112 exit finished", sdkLog().get(sdkLog().size() - 1));
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void levelsReachUmeng() {
		// These are static calls that reach the shadow without idling; each level number arrives
		// as a string.
		loserActivity.startlevel(3);
		loserActivity.finishlevel(3);
		loserActivity.faillevel(4);
		assertEquals(List.of("startLevel 3", "finishLevel 3", "failLevel 4"), calls);
	}
}
