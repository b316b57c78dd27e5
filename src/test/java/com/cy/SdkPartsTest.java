/*
 * Tests four separate SDK pieces, each driven from the host's main activity and checked only by
 * what it leaves behind. The pieces are the account export to external storage, the game service's
 * foreground start, the crash tracker, and the login DAO's SQLite table. The tracker test swaps
 * the process-wide default uncaught-exception handler. It puts the old one back in finally so
 * later tests run under the usual handler.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cy.common.CYApi;
import com.cy.utils.CyPreference;
import com.game.gzfx.XyGameService;
import com.game.gzfx.db.dao.UserLoginDao;
import com.game.sdk.util.Tracker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SdkPartsTest extends AppTestBase {

	@Test
	public void saveUserToSdWritesSavedAccounts() throws Exception {
		// The export path is the package name under the external storage root, read back directly
		// rather than through the SDK.
		File file = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/cyuser.txt");
		CYApi.saveUserToSd(main);
		// With no saved accounts the export still creates the file, empty; readString would throw
		// if it were absent.
		assertEquals("", Files.readString(file.toPath()));

		CyPreference preference = new CyPreference(main);
		preference.saveAccount("a", "p", "1");
		preference.saveAccount("b", "q", "2");
		CYApi.saveUserToSd(main);
		// Each entry is name:password:id followed by #, with the account saved last written first:
		// b was saved after a, so it leads.
		assertEquals("b:q:2#a:p:1#", Files.readString(file.toPath()));
	}

	@Test
	public void serviceStartsInForeground() {
		// startCommand passes flags 0 and start id 1; the notification must already be posted by
		// the time it returns.
		XyGameService service = Robolectric.buildService(XyGameService.class).create().startCommand(0, 1).get();
		assertNotNull(shadowOf(service).getLastForegroundNotification());
		assertFalse(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void trackerToastsAndHandsExceptionOn() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new ArrayList<>();
		// Installed before Tracker.start so the tracker captures this handler as the one it passes
		// crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		try {
			Tracker.getInstance().start(main, "");
			RuntimeException crash = new RuntimeException("crash");
			// After start the default handler is the tracker's; calling it directly simulates a
			// crash without ending the test thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals(List.of(crash), handedOn);
			// the toast is shown from the looper thread ErrorToastThread starts
			for (int i = 0; i < 250 && !"程序异常".equals(ShadowToast.getTextOfLatestToast()); i++) {
				// Polls at most 250 times 20 ms, about 5 s, for the toast to arrive.
				Thread.sleep(20);
			}
			assertEquals("程序异常", ShadowToast.getTextOfLatestToast());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void userLoginDaoSavesFindsAndDeletes() {
		UserLoginDao dao = UserLoginDao.getInstance(main);
		dao.saveUser("u1", "p1");
		assertTrue(dao.hasUser("u1"));
		// the password is not kept as it was given
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("userlogin.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("select password from userlogin where username=?", new String[] { "u1" })) {
			// Reads the column straight from the database file, bypassing the DAO, so the check is
			// on the stored form.
			assertTrue(c.moveToNext());
			assertFalse(c.getString(0).contains("p1"));
		}
		assertFalse(dao.hasUser("u2"));
		// Deleting the row makes hasUser false again, proving lookup reads the table and not a
		// cache of earlier saves.
		dao.deleteUser("u1");
		assertFalse(dao.hasUser("u1"));
	}
}
