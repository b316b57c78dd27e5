/*
 * A full-screen test activity whose buttons each drive one CYApi call: init, login, account
 * switch, role data, two payments, exit and a network check. Results come back through the
 * listener objects passed in and are logged to the "kk" tag or shown as toasts. Each lifecycle
 * callback, activity result and new intent is forwarded to the matching CYApi static after the
 * framework's own handling. The back key is taken over so that leaving always goes through
 * CYApi.exit.
 */
package com.cy.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.common.CyExitListener;
import com.cy.common.CyInitListener;
import com.cy.common.CyUserApiListenerInfo;
import com.cy.model.CyLoginMessageinfo;
import com.cy.model.CyPaymentInfo;
import com.cy.utils.CyUtils;
import com.game.cy.lczg.R;

public class CyMainActivity extends Activity implements View.OnClickListener{
		// ①：appid
		private int appid = 0;
		/**
		 * appid and appkey are passed unchanged into the init and login calls and into both
		 * payment requests.
		 */
		private String appkey = "YOUR_APP_KEY";
		/**
		 * Bound in initView to views of the layout set in onCreate; every one of them uses this
		 * activity as its click listener.
		 */
		public Button mBtninit;
		public Button mBtnlogin;
		public Button mBtnpay;
		public Button mBtnexit;
		public Button mBtninfo;
		public Button mBtaccount;
		public Button mbpayyuan;
		public Button mBcesi; 

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The window feature must be requested before setContentView, because Android rejects
			// feature requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);
			 setContentView(R.layout.cy_amountitem);
			 // CYApi.onCreate runs before the buttons are wired and the user listener is set, so
			 // the SDK is already set up when the first click or callback can arrive.
			 CYApi.onCreate(this);
			 initView();
			 CYApi.setUserListener(new CyUserApiListenerInfo() {
					
		        	@Override
		        	public void onLogout(Object obj) {
		        		super.onLogout(obj);
		        		 // The logout payload is shown through toString with a suffix appended, so
		        		 // a null payload here would throw.
		        		 Toast.makeText(CyMainActivity.this, obj.toString()+"登出", Toast.LENGTH_LONG).show();
		        	}
		        });
			 Log.i("kk", "重启");
		}
	 
	
		/**
		 * Looks up each button by id in the current layout and registers the activity as its
		 * listener, so all clicks end up in onClick.
		 */
		private void initView() {
		
			mBtninit = findViewById(com.bayu.net.nearme.gamecenter.R.id.initbt);
			mBtnlogin= findViewById(com.bayu.net.nearme.gamecenter.R.id.loginbt);
			mBtninfo= findViewById(com.bayu.net.nearme.gamecenter.R.id.info);
			mBtnpay= findViewById(com.bayu.net.nearme.gamecenter.R.id.paybt);
			mBtnexit= findViewById(com.bayu.net.nearme.gamecenter.R.id.exitbt);
	        mBtaccount =findViewById(com.bayu.net.nearme.gamecenter.R.id.account);
	        mbpayyuan =findViewById(com.bayu.net.nearme.gamecenter.R.id.payyuan);
	        mBcesi =findViewById(com.bayu.net.nearme.gamecenter.R.id.cesibt);
			mBtninit.setOnClickListener(this);
			mBtnlogin.setOnClickListener(this);
			mBtninfo.setOnClickListener(this);
			mBtnpay.setOnClickListener(this);
			mBtnexit.setOnClickListener(this);
			mBtaccount.setOnClickListener(this);
			mbpayyuan.setOnClickListener(this);
            mBcesi.setOnClickListener(this);
		}

		/**
		 * Compares the clicked view's id against each button id in turn; exactly one branch runs,
		 * and an unknown id does nothing.
		 */
		@Override
		public void onClick(final View v) {
			
				if (v.getId() == com.bayu.net.nearme.gamecenter.R.id.initbt) {
					// Results are only logged: success prefixes the message, and failure logs the
					// raw message.
					CYApi.initInterface(this,  appid, appkey, new CyInitListener() {
						@Override
						public void fail(String msg) {
							Log.i("kk", msg);
							
						}
						
						@Override
						public void Success(String msg) {
							Log.i("kk", "初始化成功"+msg);
						}
					
					});
						
				}
				else if (v.getId() == com.bayu.net.nearme.gamecenter.R.id.loginbt) {
					
					// Only onSuccess is overridden, so any other outcome falls back to the
					// CyApiListenerInfo base behaviour.
					CYApi.login(CyMainActivity.this,appid,appkey,new CyApiListenerInfo() {
						@Override
						
						public void onSuccess(Object obj) {
							// A null result is ignored; otherwise it is cast to
							// CyLoginMessageinfo, which fails with ClassCastException for any
							// other type.
							if(obj==null) {
								
							}else {
								CyLoginMessageinfo mssage= (CyLoginMessageinfo) obj;
								String result=mssage.getResult();
								String msg =mssage.getMsg();
								String gametoken=mssage.getGametoken();
								String time=mssage.getTime();
								String uid=mssage.getUid();
								String sessid=mssage.getSessid();
								// Joins every login field with a label and appends the game URL
								// that CYApi reports for this activity.
								Log.i("kk", "登录结果:"+result+"|msg"+msg+"|gametoken"+gametoken+"|time"+time+"|uid"+uid+"|sessid"+sessid+CYApi.getGameurl(CyMainActivity.this));
							}
						}
						
						
					});
				}
				else if (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.account) {
					CYApi.switchAccount();
				}
				
				else if (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.info) {
					
					// Sends a fixed set of role and server values under the "enterServer" event.
					CYApi.setExtData(this,"enterServer","11","奇遇天下","99","1","1区","80","8","逍遥","21322220","54456588");
					
				}
				
				else if (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.paybt) {
					// Builds a payment request with fixed role, server and test values; only the
					// amount differs from the payyuan branch.
					CyPaymentInfo  paymentInfo= new CyPaymentInfo();
					paymentInfo.setAppid(appid);
					paymentInfo.setAppKey(appkey);
					paymentInfo.setAgent("");
					paymentInfo.setAmount("1");
					// The bill number is the current time in milliseconds written as a decimal
					// string.
					paymentInfo.setBillno(System.currentTimeMillis()+"");
					paymentInfo.setExtrainfo("");
					paymentInfo.setSubject("元宝");
					paymentInfo.setIstest("1");
					paymentInfo.setRoleid("1111");
					paymentInfo.setRolename("jq");
					paymentInfo.setRolelevel("100");
					paymentInfo.setServerid("8888");
					paymentInfo.setUid("");
					// The callback only logs when the result is non-null, which it reports as the
					// payment screen closing.
					CYApi.payment(this, paymentInfo,new CyApiListenerInfo(){
						@Override
						public void onSuccess(Object obj1) {
							super.onSuccess(obj1);
								if(obj1!=null) {
									Log.i("kk", "充值界面关闭"+obj1.toString());
								}
							}
						});
				}
				
				
					else if (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.payyuan) {
						// Same request as the paybt branch, but with the amount "50" instead of
						// "1".
						CyPaymentInfo  paymentInfo= new CyPaymentInfo();
						paymentInfo.setAppid(appid);
						paymentInfo.setAppKey(appkey);
						paymentInfo.setAgent("");
						paymentInfo.setAmount("50");
						paymentInfo.setBillno(System.currentTimeMillis()+"");
						paymentInfo.setExtrainfo("");
						paymentInfo.setSubject("元宝");
						paymentInfo.setIstest("1");
						paymentInfo.setRoleid("1111");
						paymentInfo.setRolename("jq");
						paymentInfo.setRolelevel("100");
						paymentInfo.setServerid("8888");
						paymentInfo.setUid("");
						CYApi.payment(this, paymentInfo,new CyApiListenerInfo(){
							@Override
							public void onSuccess(Object obj1) {
								super.onSuccess(obj1);
									if(obj1!=null) {
										Log.i("kk", "充值界面关闭"+obj1.toString());
									}
								}
							});
					}
				
				
				else if (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.exitbt) {
					// The process is ended only on ExitSuccess; fail is empty, so a refused exit
					// leaves the app running.
					CYApi.exit(this, new CyExitListener() {			
						@Override
						public void fail(String msg) {
							
						}
						
						@Override
						public void ExitSuccess(String msg) {
							System.exit(0);
						}
					});
				}
				else if  (v.getId() ==com.bayu.net.nearme.gamecenter.R.id.cesibt) {
				// Logs the network check result as "ww" followed by true or false.
				boolean  available=	CyUtils.isNetworkAvailable(CyMainActivity.this);
					Log.i("kk", "ww"+available);
					
				}
		
			
			
		}
	

		
			/**
			 * The super call runs first, then the SDK receives the same request code, result code
			 * and data so it can finish flows it started.
			 */
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {

				super.onActivityResult(requestCode, resultCode, data);		
			    CYApi.onActivityResult(CyMainActivity.this,requestCode, resultCode, data);
			 

			}

			/**
			 * Every lifecycle override below calls super before telling CYApi, so the SDK always
			 * sees the activity after the framework has moved it to the new state.
			 */
			@Override
			protected void onDestroy() {
				super.onDestroy();
				CYApi.onDestroy(this);
			}

			@Override
			protected void onPause() {
				super.onPause();
				CYApi.onPause(this);
			}

			@Override
			protected void onRestart() {
				super.onRestart();
				
				CYApi.onRestart(this);
			}

			@Override
			protected void onResume() {
				super.onResume();
				
				CYApi.onResume(this);
			}

			@Override
			protected void onStop() {
				super.onStop();
				CYApi.onstop(this);
			}

			@Override
			protected void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				CYApi.onNewIntent(intent);
			}
			
			/**
			 * Back is handled like the exit button; every other key goes to the default handling.
			 */
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					CYApi.exit(CyMainActivity.this, new CyExitListener() {			
						@Override
						public void fail(String msg) {
							
						}
						
						@Override
						public void ExitSuccess(String msg) {
							System.exit(0);
						}
					});
			
					// Returning true consumes the back press, so the activity is not finished
					// directly and only CYApi.exit's success path ends the process.
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			
		}
		
		
	

}
