/*
 * Covers CYApi's two exit paths: exit, which reports success at once and logs the channel user out
 * in the background, and mexit, which shows the SDK exit dialog whose exit button sends a platform
 * logout and whose cancel reports fail. Outcomes land in got as callback name plus message, so
 * each test compares the list's string form.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.common.CYApi;
import com.cy.common.CyExitListener;
import com.cy.config.CyAppConfig;
import com.game.gzfx.XyGameService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ChannelServer;
import stubs.PlatformServer;

/** The demo's own exit listener ends the process: these tests call CYApi with their own. */
public class ExitTest extends AppTestBase {
	static final String LOGINOUT = "Api/Member/Loginout";

	private final List<String> got = new ArrayList<>();
	private final CyExitListener listener = new CyExitListener() {
		@Override
		public void ExitSuccess(String msg) {
			got.add("ExitSuccess " + msg);
		}

		@Override
		public void fail(String msg) {
			got.add("fail " + msg);
		}
	};

	@Test
	public void exitLogsTheChannelUserOutAndReportsExit() throws Exception {
		login();
		CYApi.exit(main, listener);
		assertEquals("[ExitSuccess exit]", got.toString());
		// Waits until the channel has received logout.php and XyGameService.payReady is false.
		idleUntil(() -> ChannelServer.requests.containsKey("logout.php") && !XyGameService.payReady);
		assertEquals(XyGameService.gameData.userId, ChannelServer.requests.get("logout.php").getString("a"));
		// Exit also stops XyGameService.
		assertEquals(XyGameService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void exitWithoutChannelLoginSendsNoLogout() throws Exception {
		XyGameService.gameData = null; // a new process before the channel login
		CYApi.exit(main, listener);
		assertEquals("[ExitSuccess exit]", got.toString());
		// With no game data there is no user to log out, yet exit still succeeds.
		assertNull(ChannelServer.requests.get("logout.php"));
	}

	@Test
	public void sdkExitDialogLogsOutOnExitAndFailsOnCancel() throws Exception {
		login();
		CYApi.mexit(main, listener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog, reports fail with message fail, and sends no platform logout.
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[fail fail]", got.toString());
		assertNull(PlatformServer.requests.get(LOGINOUT));

		CYApi.mexit(main, listener);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
		idleUntil(() -> got.size() == 2);
		// Exit runs in the background, so the test waits for the second outcome; the logout
		// carries the current session id.
		assertEquals(CyAppConfig.Sessid, PlatformServer.requests.get(LOGINOUT).get("sessid"));

		// a failed logout request still lets the game exit
		PlatformServer.fail.add(LOGINOUT);
		CYApi.mexit(main, listener);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit).performClick();
		idleUntil(() -> got.size() == 3);
		// Each exit-button press reported ExitSuccess, including the one whose logout failed.
		assertEquals("[fail fail, ExitSuccess exit, ExitSuccess exit]", got.toString());
	}
}
