/*
 * Covers start-up behaviour: the demo screen's button labels, the splash's approval block by
 * orientation and CYApplication.time, its delayed hand-over to the cy.MAIN action, and application
 * creation without a config file. The main activity comes from AppTestBase.
 */
package com.cy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bayu.net.nearme.gamecenter.R;
import com.cy.common.CYApi;
import com.cy.common.CYApplication;
import com.cy.fusion.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensDemoScreenWithEightButtons() {
		List<String> labels = new ArrayList<>();
		// The id order fixes the label order compared in the next assertion.
		for (int id : new int[] { R.id.initbt, R.id.loginbt, R.id.info, R.id.paybt, R.id.payyuan, R.id.account, R.id.exitbt, R.id.cesibt }) {
			labels.add(((Button) main.findViewById(id)).getText().toString());
		}
		assertEquals("[初始化, 登录, 角色信息, 支付1元, 支付50元, 切换账号, 退出, 网络检测]", labels.toString());
	}

	@Test
	public void splashShowsApprovalLinesOnlyWhileTimeIsAhead() {
		// Selects landscape resources before the splash is built, so its layout is inflated from
		// them.
		RuntimeEnvironment.setQualifiers("land");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.banhao).getVisibility());
		assertEquals("游戏著作人：示例游戏著作权人", ((TextView) splash.findViewById(R.id.yxzzr)).getText().toString());

		RuntimeEnvironment.setQualifiers("port");
		// Seconds since the epoch, one second in the past, so the splash no longer treats the time
		// as ahead and hides the block.
		CYApplication.time = System.currentTimeMillis() / 1000 - 1;
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.GONE, splash.findViewById(R.id.banhao).getVisibility());
	}

	@Test
	public void splashHandsOverAfterComingBackFromBackground() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Sent to the background before the 3 s delay ends; no activity may start while it is
		// stopped.
		splash.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// Only after returning to the foreground does another 3 s of idling start the next screen.
		splash.restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("cy.MAIN", shadowOf(splash.get()).getNextStartedActivity().getAction());
	}

	@Test
	public void appStartsWithoutConfig() {
		// Cleared first so the final assertion shows onCreate sets it even though initialisation
		// fails.
		CYApi.foreign = null;
		new CYApplication().onCreate();
		// Checks that the missing configuration was logged under the init-failure tag.
		assertTrue(logged("kk--初始化失败", "未找到配置文件"));
		assertNotNull(CYApi.foreign);
	}
}
