/*
 * Shows a full-screen splash whose layout matches the screen orientation and may fill in a
 * publication info block. After a three-second countdown it launches the app's cy.MAIN activity
 * and closes itself. The countdown is cancelled when the activity stops and starts again from the
 * full three seconds on restart.
 */
package com.cy.fusion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.common.CYApplication;
import com.cy.config.CyAppConfig;

public class SplashActivity extends Activity {

	private TimeCount timeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen settings are applied before SplashLayout calls setContentView,
		// because a window feature must be requested before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		SplashLayout(CYApplication.time);
		
		
		// 3000 ms in total with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
		timeCount = new TimeCount(3000, 1000);
		timeCount.start();

	}

	private void SplashLayout(long time) {

		Configuration mConfiguration = this.getResources().getConfiguration(); 
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(CyAppConfig.resourceId(this, "cy_splash_landscape", "layout"));


		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			
			setContentView(CyAppConfig.resourceId(this, "cy_splash_portrait", "layout"));
		}
		
		Log.e("kk", "*"+time+"*");

		LinearLayout ll = findViewById(CyAppConfig.resourceId(this, "banhao", "id"));
		

		// time is compared with the current time in seconds, so it acts as a deadline: with time
		// 100 and now 99 the block shows, and at 100 or later it stays hidden. A time of 0 turns
		// the block off, and so does a yxzzr that holds the text null.
		if (time != 0) {
			
			
			long currentTime = System.currentTimeMillis() / 1000;
			if (currentTime < time&&!CYApplication.yxzzr.equals("null")) {

				TextView yxzzr=findViewById(CyAppConfig.resourceId(this, "yxzzr", "id"));
				yxzzr.setText("游戏著作人："+CYApplication.yxzzr);	
				
				TextView fwdw=findViewById(CyAppConfig.resourceId(this, "fwdw", "id"));
				
				fwdw.setText("服务单位："+CYApplication.fwdw);	
				
				TextView pzwh=findViewById(CyAppConfig.resourceId(this, "pzwh", "id"));
				
				pzwh.setText("批准文号："+CYApplication.pzwh);	
				
				TextView cbwh=findViewById(CyAppConfig.resourceId(this, "cbwh", "id"));
				
				cbwh.setText("出版物号："+CYApplication.cbwh);	
				
				ll.setVisibility(View.VISIBLE);
				
			}
		}
		
	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			Log.e("kk", "Splash close");

			Intent intent = new Intent();
			intent.setAction("cy.MAIN");
			// setPackage keeps the implicit cy.MAIN intent inside this app.
			intent.setPackage(getPackageName());
			startActivity(intent);
			finish();

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		timeCount.cancel();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// start() counts down the full 3000 ms again, not the time left when onStop cancelled it.
		timeCount.start();
	}

}
