/*
 * Covers the init and login buttons: init stores session values from the platform's FusionInit
 * answer, iscut chooses between the channel LoginActivity and the platform's own CyLoginActivity,
 * and each login result reaches the demo as one 登录结果 log line under tag kk. It also checks role
 * reporting to platform and channel, and how refusals and failures surface.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.activity.CyLoginActivity;
import com.cy.activity.CyUserinfoActivity;
import com.cy.common.CYApi;
import com.cy.config.CyAppConfig;
import com.cy.fusion.CYFusion;
import com.cy.utils.CyPreference;
import com.cy.utils.CyUtils;
import com.game.gzfx.db.dao.UserLoginDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.ChannelServer;
import stubs.PlatformServer;

public class InitLoginTest extends AppTestBase {

	/**
	 * First 登录结果 line in the kk log; get throws if there is none, so this is called only after a
	 * login was awaited.
	 */
	private static String loginLog() {
		return logs("kk").stream().filter(m -> m.startsWith("登录结果")).findFirst().get();
	}

	@Test
	public void initButtonStoresSessionAndReportsSuccess() {
		// Blanking these first makes the checks below prove that init set them again.
		CyAppConfig.Token = CyAppConfig.Sessid = CyAppConfig.FPWD = "";
		init();
		assertEquals(32, CyAppConfig.Token.length());
		assertEquals(32, CyAppConfig.Sessid.length());
		// FPWD is the platform base plus User/Fpwd with appid 0.
		assertEquals(PlatformServer.BASE + "User/Fpwd?appid=0", CyAppConfig.FPWD);
		assertEquals(0, CYFusion.iscut);
	}

	@Test
	public void initIscutSwitchesLoginAndFailuresReachFail() throws Exception {
		// With iscut 1 from the server, CYFusion.iscut becomes 1 and the login button opens
		// CyLoginActivity instead of the channel screen.
		PlatformServer.iscut = "1";
		init();
		assertEquals(1, CYFusion.iscut);
		main.findViewById(R.id.loginbt).performClick();
		assertTrue(follow() instanceof CyLoginActivity);

		// A refused and then a failed FusionInit each log fail; the second wait counts two because
		// the first fail stays in the log.
		PlatformServer.refuse.add("Api/Common/FusionInit");
		main.findViewById(R.id.initbt).performClick();
		idleUntil(() -> logs("kk").contains("fail"));
		PlatformServer.refuse.clear();
		PlatformServer.fail.add("Api/Common/FusionInit");
		main.findViewById(R.id.initbt).performClick();
		idleUntil(() -> Collections.frequency(logs("kk"), "fail") == 2);
	}

	@Test
	public void loginButtonSignsInThroughChannelAndPlatform() throws Exception {
		Activity screen = login();
		// The channel username is xy plus the ssoid sent in the opapp.php request.
		String user = "xy" + ChannelServer.requests.get("opapp.php").getString("ssoid");
		assertTrue(UserLoginDao.getInstance(main).hasUser(user));
		// verinfo arrives as a JSON array string, and its first entry holds the user and login
		// time.
		JSONObject verinfo = new JSONArray(PlatformServer.requests.get("Api/Common/FusionLogin").get("verinfo")).getJSONObject(0);
		assertEquals(user, verinfo.getString("username"));
		String time = verinfo.getString("logintime");
		assertTrue(time.matches("\\d{10}"));

		assertEquals(user, new CyPreference(main).getContentList().get(0).get("account"));
		String gameurl = PlatformServer.BASE + "Game/Index?appid=0&uid=" + CyAppConfig.uid;
		assertEquals(gameurl, CYApi.getGameurl(main));
		// The log line joins result, msg, gametoken, time, uid and sessid with | and appends the
		// game url without a separator; that url is Game/Index with appid 0 and the uid.
		assertEquals("登录结果:success|msg登录成功|gametoken" + CyAppConfig.gametoken + "|time" + time
				+ "|uid" + CyAppConfig.uid + "|sessid" + CyAppConfig.Sessid + gameurl, loginLog());
		assertEquals(32, CyAppConfig.gametoken.length());
		// The login screen finishes, and with no notice nothing further is started.
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void loginNoticeOpensPageAndChannelRefusalReachesGameAsFail() throws Exception {
		PlatformServer.notice = true;
		login();
		// With notice on, a CyUserinfoActivity follows login and loads Notice/Index for the uid.
		Activity page = follow();
		assertTrue(page instanceof CyUserinfoActivity);
		WebView web = page.findViewById(R.id.mwebview);
		assertEquals(PlatformServer.BASE + "Notice/Index?appid=0&uid=" + CyAppConfig.uid, shadowOf(web).getLastLoadedUrl());

		ChannelServer.refuse.add("opapp.php");
		main.findViewById(R.id.loginbt).performClick();
		// Building the login screen runs the channel flow, whose refusal arrives as a fail result.
		follow();
		idleUntil(() -> logged("kk", "登录结果:fail"));
		// and so does the platform's refusal
		ChannelServer.refuse.clear();
		PlatformServer.refuse.add("Api/Common/FusionLogin");
		main.findViewById(R.id.loginbt).performClick();
		follow();
		idleUntil(() -> logs("kk").stream().filter(m -> m.startsWith("登录结果:fail")).count() == 2);
	}

	@Test
	public void iscutLoginScreenSignsInAndStaysOnRefusal() throws Exception {
		PlatformServer.iscut = "1";
		init();
		main.findViewById(R.id.loginbt).performClick();
		Activity screen = follow();
		((EditText) screen.findViewById(R.id.qy_edit_user)).setText("tester");
		((EditText) screen.findViewById(R.id.qy_edit_pwd)).setText("pw1");

		PlatformServer.refuse.add("Api/Member/Logon");
		screen.findViewById(R.id.qy_login).performClick();
		// A refused Logon shows 拒绝 as a toast, keeps the screen open and logs no result.
		idleUntil(() -> "拒绝".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertFalse(logged("kk", "登录结果"));

		PlatformServer.refuse.clear();
		screen.findViewById(R.id.qy_login).performClick();
		idleUntil(() -> logged("kk", "登录结果:"));
		assertEquals("tester", new CyPreference(main).getContentList().get(0).get("account"));
		String uid = CyAppConfig.uid;
		// The platform's own login gives a numeric uid; in the log line the time is matched only
		// as ten digits and the rest literally.
		assertTrue(uid.matches("\\d+"));
		assertTrue(loginLog().matches(Pattern.quote("登录结果:success|msg登录成功|gametoken" + CyAppConfig.gametoken) + "\\|time\\d{10}"
				+ Pattern.quote("|uid" + uid + "|sessid" + CyAppConfig.Sessid + PlatformServer.BASE + "Game/Index?appid=0&uid=" + uid)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void roleInfoButtonReportsRoleToPlatformAndChannel() throws Exception {
		login();
		main.findViewById(R.id.info).performClick();
		// The channel role report logs its success under mytest before the click returns.
		assertTrue(logged("mytest", "doReportUserGameInfoData=====onSuccess"));
		idleUntil(() -> PlatformServer.requests.containsKey("Api/Member/Roleinfo") && ChannelServer.requests.containsKey("setgameinfo.php"));
		HashMap<String, String> role = new HashMap<>(PlatformServer.requests.get("Api/Member/Roleinfo"));
		assertEquals("1|1区|11|奇遇天下|99|" + CyAppConfig.uid + "|" + CyAppConfig.Sessid, String.join("|", role.get("serverid"),
				role.get("servername"), role.get("roleid"), role.get("rolename"), role.get("rolelevel"), role.get("uid"), role.get("sessid")));
		// remove takes the sent sign out, then the sign is recomputed over the remaining fields
		// with the same key.
		assertEquals(role.remove("sign"), CyUtils.getSign(role, "YOUR_APP_KEY"));

		JSONObject info = ChannelServer.requests.get("setgameinfo.php");
		assertEquals("xy" + ChannelServer.requests.get("opapp.php").getString("ssoid"), info.getString("a"));
		assertEquals(1, info.getInt("c"));
		JSONObject d = new JSONObject(info.getString("d"));
		// The channel gets the role as user a, c of 1, and a JSON d holding server name, role name
		// and grade.
		assertEquals("1区|奇遇天下|99", d.getString("service") + "|" + d.getString("role") + "|" + d.getInt("grade"));

		// other scenes go to the platform only
		CYApi.setExtData(main, "levelUp", "11", "奇遇天下", "100", "1", "1区", "80", "8", "逍遥", "21322220", "54456588");
		// Still one channel report, the one from the info button.
		assertEquals(1, logs("mytest").stream().filter(m -> m.startsWith("doReportUserGameInfoData")).count());
	}
}
