/*
 * Checks the demo screen's simpler buttons on an app freshly started by AppTestBase: switch
 * account shows a logout toast, the network button logs its result under tag kk, and the
 * activity's lifecycle calls reach the SDK in order.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;

import com.bayu.net.nearme.gamecenter.R;
import com.nearme.game.sdk.GameCenterSDK;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DemoButtonsTest extends AppTestBase {

	@Test
	public void switchAccountButtonLogsTheUserOut() {
		main.findViewById(R.id.account).performClick();
		assertEquals("logout登出", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void networkButtonLogsWhetherNetworkIsUp() {
		main.findViewById(R.id.cesibt).performClick();
		assertTrue(logs("kk").contains("wwtrue"));
		// With the active network removed the same check logs wwfalse; the first click relies on
		// Robolectric's default connected network.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.cesibt).performClick();
		assertTrue(logs("kk").contains("wwfalse"));
	}

	@Test
	public void lifecycleReachesSdkAndGameCenterInitsAtCreate() {
		assertEquals("demo-app-secret", ReflectionHelpers.getField(GameCenterSDK.getInstance(), "appSecret"));
		assertEquals(main, ReflectionHelpers.getField(GameCenterSDK.getInstance(), "context"));
		Instrumentation in = ReflectionHelpers.getField(main, "mInstrumentation");
		in.callActivityOnPause(main);
		in.callActivityOnStop(main);
		in.callActivityOnRestart(main);
		in.callActivityOnResume(main);
		in.callActivityOnDestroy(main);
		List<String> steps = Arrays.asList("onCreate", "onResume", "onPause", "onstop", "onRestart", "onDestroy");
		// Only exact step names are kept, in log order: onResume appears twice, once from startup
		// and once after restart, and onstop is matched lowercase as it is logged.
		assertEquals("[onCreate, onResume, onPause, onstop, onRestart, onResume, onDestroy]",
				logs("kk").stream().filter(steps::contains).collect(Collectors.toList()).toString());
	}
}
