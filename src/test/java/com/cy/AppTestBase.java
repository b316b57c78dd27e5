package com.cy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.fusion.CYFusion;
import com.cy.main.CyMainActivity;
import com.cy.sdk.CySDK;
import com.game.gzfx.XyGameManager;
import com.game.gzfx.db.dao.UserLoginDao;
import com.game.gzfx.ui.LoginActivity;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.AppHost;
import stubs.StubServers;

/** Starts the app from its launcher for each test, with the stand-ins reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * A fresh activity is launched for each test by startApp.
	 */
	protected CyMainActivity main;

	@Before
	public void startApp() throws Exception {
		// singletons keep the previous test's context: drop them as a new process would
		clear(XyGameManager.class, "instance");
		clear(XyGameManager.class, "acontext");
		clear(UserLoginDao.class, "instance");
		clear(CySDK.class, "instance");
		// Servers are started and their records reset before the launch. Launching runs onCreate,
		// which already sets up the game center SDK.
		StubServers.start();
		StubServers.reset();
		// Unpaid is the default answer. PayTest relies on a channel pay failing unless a test
		// chooses otherwise.
		GameCenterSDK.setPayAnswer(GameCenterSDK.UNPAID);
		// The static field survives between tests. 0 means login goes through the channel screen
		// unless a test sets PlatformServer.iscut.
		CYFusion.iscut = 0;
		main = (CyMainActivity) AppHost.startApp();
	}

	/** The init button, until the demo logs its success. */
	protected void init() {
		main.findViewById(R.id.initbt).performClick();
		// Init answers in the background, so the test waits for its log line instead of asserting
		// at once.
		idleUntil(() -> logged("kk", "初始化成功success"));
	}

	/** Init, then the login button through the channel's login screen; returns that screen. */
	protected Activity login() throws Exception {
		init();
		main.findViewById(R.id.loginbt).performClick();
		// The channel login screen exists only once follow builds it. The login result is awaited
		// after that.
		Activity login = follow();
		assertTrue(login instanceof LoginActivity);
		idleUntil(() -> logged("kk", "登录结果:"));
		return login;
	}

	private static void clear(Class<?> type, String field) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		// This works for static fields only: the null receiver would fail on an instance field.
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds (background requests answer on it). */
	protected static void idleUntil(BooleanSupplier done) {
		// The 15-second limit is wall-clock time, because background requests answer in real time.
		// The sleep gives them time between idles.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Idling before each check lets callbacks that background threads posted run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Builds the activity that the last started intent resolves to. */
	protected static Activity follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when no activity was started since the last call.
		return next == null ? null : AppHost.launch(next);
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected static boolean logged(String tag, String text) {
		// A substring match, so a log line can carry more than the given text.
		return logs(tag).stream().anyMatch(m -> m.contains(text));
	}
}
