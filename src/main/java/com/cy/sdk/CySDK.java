package com.cy.sdk;

import android.content.Context;

import com.cy.config.CyAppConfig;
import com.cy.config.CyWebApi;
import com.cy.httpnew.CyCallBackString;
import com.cy.utils.CyDeviceInfo;
import com.cy.utils.CyFileHelper;
import com.cy.utils.CyUtils;

import java.util.HashMap;

/**
 * Every request method follows the same steps: fill a string map, sign it with app_key, add the
 * sign, then pass it to CyWebApi.startThreadRequest1 with an action or URL and the caller's
 * callback.
 */
public class CySDK
{
	/**
	 * Log tag string shared by SDK code.
	 */
	public static String LOGTAG="SDK";
	private static CySDK instance;
	/**
	 * Sent as the device field in every request; the value is fixed at 1 for this class.
	 */
	private static int DEVICE = 1;
	CyDeviceInfo deviceInfo;
	CyFileHelper fileHelper;
	private CySDK() 
	{ 
	}
	/**
	 * Lazily creates the single shared instance on first use; later calls return the same object
	 * and its cached helpers.
	 */
	public static CySDK get()
	{
		if (instance == null)
		{
			instance = new CySDK();
		}
		return instance;
	}
	
	/**
	 * 启动APP进行初始化工作
	 * @param context
	 * @param appid 平台Id
	 * @param app_key SDKkey
	 * @param ver 游戏版本
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startInit(Context context, int appid, String app_key, String ver, CyCallBackString callBackString) 
	{
		// Device and file helpers are built once from the first context passed in and reused by
		// later calls, even if those calls pass a different context.
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		if (fileHelper == null)
		{
			fileHelper = new CyFileHelper(context);
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		// Appending "" turns a null return into the four-letter text "null" rather than leaving
		// the value null, so the map never holds null values and the signature sees that text.
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("imei", deviceInfo.getImei()+"");
		map.put("screen", deviceInfo.getDeviceScreen()+"");
		map.put("serial", deviceInfo.getSerialId()+"");
		map.put("mobile", deviceInfo.getNativePhoneNumber()+"");
		map.put("systeminfo", deviceInfo.getSystemInfo()+"");
		// The millisecond clock gives each call a different requestid, so two otherwise identical
		// requests still produce different signatures.
		map.put("requestid", System.currentTimeMillis()+"");
		map.put("sysversion", deviceInfo.getSystemVer()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("model", deviceInfo.getModel()+"");
		map.put("imsi", deviceInfo.getImsi()+"");
		map.put("mac", deviceInfo.getMac()+"");
		map.put("idfa", "");
		map.put("idfv", "");
		map.put("iscrack", "1");
		map.put("ua", "");
		// Only startInit reads the stored value through fileHelper, which is why only this method
		// creates that helper.
		map.put("detoken", fileHelper.gettoke() + "");
		map.put("packname",CyUtils.getPackageName(context) + "");
		// The signature is computed over every entry put so far, so any field added after this
		// line is not covered by it, and any field put before it must be sent unchanged.
		String paramstring = CyUtils.getSign(map,app_key);
		// The sign entry is added only after signing, so it never feeds into its own value; moving
		// this put above the getSign call would change every signature.
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_INIT, callBackString, map);

	}
	
	/**
	 * 启动APP进行更新
	 * @param context
	 * @param appid 平台Id
	 * @param app_key SDKkey
	 * @param ver 游戏版本
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startUpdateApp(Context context, int appid, String app_key, String ver, CyCallBackString callBackString) 
	{
		// Only device info is needed here; the file helper is not used, so it is not created.
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		// Session and token come from the shared CyAppConfig at call time, so requests made before
		// they are set send whatever those fields hold then, converted to text.
		map.put("sessid", CyAppConfig.Sessid + "");
	    // Unlike the other methods, the token is put without appending "", so a null Token stays
	    // null in the map here.
	    map.put("token", CyAppConfig.Token);
	    map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_UPDATE, callBackString, map);
	}

	/**
	 * 获取短信验证码
	 * @param context
	 * @param appid   平台Id
	 * @param app_key   SDKkey
	 * @param ver   游戏版本
	 * @param mobile   手机号
	 * @param type   短信类型
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startRequestSMS(Context context, int appid, String app_key, String ver, String mobile,String type, CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("mobile", mobile + "");
		map.put("type", type + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_SMS, callBackString, map);
	}

	/**
	 * SDK 注册服务
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param uname   用户名
	 * @param pwd   密码
	 * @param verifycode   验证码
	 * @param visitor   游客标识
	 * @param callBackString	CyCallBackString 返回数据封装的类
	 */
	public void startRegister(Context context, int appid,String app_key, String ver, String uname,String pwd, String verifycode,String visitor, CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("uname", uname + "");
		map.put("password", pwd + "");
		map.put("verifycode", verifycode + "");
		map.put("visitor", visitor + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_REGISTER,callBackString,map);
	}

	/**
	 * 登陆服务
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param UserName   用户名
	 * @param PassWord   密码
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startLogon(Context context, int appid,String app_key, String ver, String UserName, String PassWord,CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("uname", UserName + "");
		map.put("password", PassWord + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_LOGON,callBackString,map);
	}
	
	/**
	 * 获取支付渠道商服务
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param platform 支付平台
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startGetPay(Context context, int appid,String app_key, String ver, String platform,CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("platform", platform + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_GETPAY,callBackString,map);
	}
	
	/**
	 * 发启支付请求
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param uid     UID
	 * @param amount  金额
	 * @param paytarget    支付渠道
	 * @param paychar   充值代码
	 * @param pwd   支付密码
	 * @param billno   订单号 (商家)
	 * @param extrainfo  自定义订单参数
	 * @param subject   充值说明
	 * @param serverid	区服代码
	 * @param istest	是否测试币充值
	 * @param rolename	角色名称
	 * @param rolelevel  角色等级
	 * @param roleid	角色Id
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startCenterToPay(Context context, int appid,String app_key, String ver, String uid,  String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject, String serverid, String  istest,String rolename, String rolelevel, String  roleid,
			CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("uid", uid+"");
		map.put("amount", amount+ "");
		map.put("paytarget", paytarget + "");
		map.put("paychar", paychar + "");
		map.put("pwd", pwd + "");
		map.put("billno", billno + "");
		map.put("extrainfo", extrainfo + "");
		map.put("subject", subject + "");
		map.put("serverid", serverid + "");
		map.put("istest", istest + "");
	    map.put("packname", CyUtils.getPackageName(context) + "");
	    map.put("rolename", rolename + "");
		map.put("rolelevel", rolelevel + "");
		map.put("roleid", roleid + "");

		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_CENTERTOPAY,callBackString,map);
	}
	
	/**
	 * 注销操作
	 * 
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startLoginout(Context context, int appid,String app_key, String ver,CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_LOGINOUT,callBackString,map);
	}

	/**
	 * 上报角色信息
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param uid   UID
	 * @param serverid   角色所属的区服id
	 * @param servername   区服名称
	 * @param roleid   玩家id
	 * @param rolename   玩家角色名
	 * @param rolelevel   玩家角色等级
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startRoleinfo(Context context, int appid,String app_key, String ver,String uid, String serverid, String servername, String roleid, String rolename, String rolelevel,CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		// This request carries no sdkversion, pkversion, requestid or token, so its signed field
		// set differs from the other requests.
		map.put("serverid", serverid + "");
		map.put("servername", servername + "");
		map.put("roleid", roleid + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("uid", uid + "");
		map.put("idfa", "");
		map.put("rolename",rolename + "");
		map.put("rolelevel", rolelevel + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_ROLEINFO,callBackString,map);
	}
	/**
	 * 短信平台币支付
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key SDKkey
	 * @param ver   游戏版本
	 * @param uid     UID
	 * @param amount  金额
	 * @param paytarget    支付渠道
	 * @param paychar   充值代码
	 * @param pwd   支付密码
	 * @param billno   订单号 (商家)
	 * @param extrainfo  自定义订单参数
	 * @param subject   充值说明
	 * @param serverid	区服代码
	 * @param istest	是否测试币充值
	 * @param rolename	角色名称
	 * @param rolelevel  角色等级
	 * @param roleid	角色Id
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startsmsPay(Context context, int appid,String app_key, String ver, String uid, String amount,
			String paytarget, String paychar, String pwd, String billno, String extrainfo, String subject, String serverid, String  istest,
			String rolename, String rolelevel, String roleid,CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver + "");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid() + "");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("uid", uid+"");
		map.put("amount", amount+ "");
		map.put("paytarget", paytarget + "");
		map.put("paychar", paychar + "");
		map.put("pwd", pwd + "");
		map.put("billno", billno + "");
		map.put("extrainfo", extrainfo + "");
		map.put("subject", subject + "");
		map.put("serverid", serverid + "");
		map.put("istest", istest + "");
		map.put("rolename", rolename + "");
		map.put("rolelevel", rolelevel + "");
		map.put("roleid", roleid + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		// This sends to the same action as startCenterToPay, and the field set differs only in
		// where packname is put, which has no effect on a HashMap.
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_CENTERTOPAY,callBackString,map);
	}
	/**
	 * 实名认证信息
	 * @param context
	 * @param appid	平台Id
	 * @param app_key	SDKkey
	 * @param callBackString	CyCallBackString 返回数据封装的类
	 */
	public void startShiming(Context context, int appid,String app_key,CyCallBackString callBackString) 
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		// No ver or udid is sent here; the request is signed only over the application, session
		// and package fields put below.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("device", DEVICE+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis() + "");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("packname", CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		CyWebApi.startThreadRequest1(context, CyWebApi.ACTION_SHIMING,callBackString,map);
	}

	/**
	 * SDK 初始融合服务
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key	SDKkey
	 * @param ver   游戏版本
	 * @param callBackString	CyCallBackString 返回数据封装的类
	 */
	public void startFusionInit(Context context, int appid, String app_key, String ver, CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}


		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("imei",deviceInfo.getImei()+"");
		map.put("screen", deviceInfo.getDeviceScreen()+"");
		map.put("serial", deviceInfo.getSerialId()+"");
		map.put("mobile", deviceInfo.getNativePhoneNumber()+"");
		map.put("systeminfo", deviceInfo.getSystemInfo()+"");
		map.put("requestid", System.currentTimeMillis()+"");
		map.put("sysversion", deviceInfo.getSystemVer()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("model",deviceInfo.getModel()+"");
		map.put("imsi", deviceInfo.getImsi()+"");
		map.put("mac", deviceInfo.getMac()+"");
		map.put("idfa", "");
		map.put("idfv", "");
		map.put("iscrack", "1");
		map.put("ua", "");
		// The fusion requests use the key packagename, where the non-fusion ones use packname; the
		// key name is part of what gets signed.
		map.put("packagename",CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);
		
		// Fusion requests pass a full URL in place of a CyWebApi action constant.
		CyWebApi.startThreadRequest1(context, "https://open.sdk.example/Api/Common/FusionInit",callBackString,map);
	}
	/**
	 *  融合模式登录
	 * @param context	上下文
	 * @param appid		平台Id
	 * @param app_key	SDKkey
	 * @param ver		游戏版本
	 * @param verinfo   初始化接口返回的verinfo
	 * @param callBackString	CyCallBackString 返回数据封装的类
	 */
	public void startFusionLogin(Context context, int appid, String app_key, String ver, String verinfo, CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis()+"");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("verinfo",verinfo+"");
		map.put("packagename",CyUtils.getPackageName(context) + "");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);

		CyWebApi.startThreadRequest1(context,"https://open.sdk.example/Api/Common/FusionLogin",callBackString,map);
	}

	/**
	 * 融合模式下点卡支付
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key	SDKkey
	 * @param ver   游戏版本
	 * @param verinfo  初始化接口返回的verinfo
	 * @param billno   订单号 (商家)
	 * @param amount  金额
	 * @param extrainfo  自定义订单参数
	 * @param serverid	区服代码
	 * @param istest	是否测试币充值
	 * @param rolename	角色名称
	 * @param rolelevel  角色等级
	 * @param roleid	角色Id
	 * @param callBackString CyCallBackString 返回数据封装的类
	 */
	public void startFusionPay(Context context, int appid,String app_key, String ver,String verinfo, String billno, String amount,String extrainfo, String serverid, String istest, String rolename, String rolelevel, String roleid, CyCallBackString callBackString)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis()+"");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("verinfo",verinfo+"");
		map.put("billno",billno+"");
		map.put("amount",amount+"");
		map.put("extrainfo",extrainfo + "");
		map.put("serverid",serverid + "");
		map.put("istest",istest + "");
		map.put("rolename", rolename+"");
		map.put("rolelevel", rolelevel + "");
		map.put("roleid", roleid + "");
		// This overload sends no packname or packagename field, so the signed fields match the
		// list above exactly.
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);

		CyWebApi.startThreadRequest1(context,"https://open.sdk.example/Api/Member/FusionPay",callBackString,map);

	}
	/**
	 * 融合模式下点卡支付
	 * @param context	上下文
	 * @param appid	平台Id
	 * @param app_key	SDKkey
	 * @param ver   游戏版本
	 * @param verinfo  初始化接口返回的verinfo
	 * @param billno   订单号 (商家)
	 * @param amount  金额
	 * @param extrainfo  自定义订单参数
	 * @param serverid	区服代码
	 * @param istest	是否测试币充值
	 * @param rolename	角色名称
	 * @param rolelevel  角色等级
	 * @param roleid	角色Id
	 * @param callBackString CyCallBackString 返回数据封装的类
	 * @param fusion	融合支付标识
	 */
	public void startFusionPay(Context context, int appid,String app_key, String ver,String verinfo, String billno, String amount,String extrainfo, String serverid, String istest, String rolename, String rolelevel, String roleid, CyCallBackString callBackString,int fusion)
	{
		if (deviceInfo == null)
		{
			deviceInfo = new CyDeviceInfo(context);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", appid+"");
		map.put("ver",ver+"");
		map.put("device", DEVICE+"");
		map.put("udid", deviceInfo.getUuid()+"");
		map.put("sdkversion", "3.6");
		map.put("pkversion", deviceInfo.getAppVersion() + "");
		map.put("requestid", System.currentTimeMillis()+"");
		map.put("sessid", CyAppConfig.Sessid + "");
		map.put("token", CyAppConfig.Token + "");
		map.put("verinfo",verinfo+"");
		map.put("billno",billno+"");
		map.put("amount",amount+"");
		map.put("extrainfo",extrainfo + "");
		map.put("serverid",serverid + "");
		map.put("istest",istest + "");
		map.put("rolename", rolename+"");
		map.put("rolelevel", rolelevel + "");
		map.put("roleid", roleid + "");
		// The only difference from the other overload is this extra fusion field, which is also
		// included in the signature.
		map.put("fusion",fusion+"");
		String paramstring = CyUtils.getSign(map,app_key);
		map.put("sign",paramstring);

		CyWebApi.startThreadRequest1(context,"https://open.sdk.example/Api/Member/FusionPay",callBackString,map);

	}


}
