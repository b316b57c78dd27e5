/*
 * Singleton entry point that a game uses to start the SDK, open the login and payment screens,
 * report role data and shut down. getInstance keeps the first Context in the static acontext,
 * which later calls and the helper tasks rely on. The constructor starts XyGameService, copies the
 * DesDeclaration values into the service's keyBytes, ivBytes and keyChars, and then runs init.
 * init collects device details into an SdkConfig and starts ConfigFetchTask.
 */
package com.game.gzfx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.game.gzfx.domain.DesDeclaration;
import com.game.gzfx.domain.OnLoginListener;
import com.game.gzfx.domain.OnPaymentListener;
import com.game.gzfx.domain.SdkConfig;
import com.game.gzfx.ui.ChargeActivity;
import com.game.gzfx.ui.LoginActivity;
import com.game.sdk.util.AppUtils;
import com.game.sdk.util.NetworkImpl;
import com.game.sdk.util.Logger;
import com.game.sdk.util.TaskExecutor;
import com.game.sdk.util.Tracker;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;

import org.json.JSONException;
import org.json.JSONObject;

public class XyGameManager {
    static Context acontext;
    private static XyGameManager instance;

    private XyGameManager(Context context) {
        XyGameService.startIfNotRunning(context);
        Logger.log("inde===");
        XyGameService.desDeclaration = new DesDeclaration();
        XyGameService.keyBytes = XyGameService.desDeclaration.getKeyValue();
        XyGameService.ivBytes = XyGameService.desDeclaration.getIv();
        XyGameService.keyChars = XyGameService.desDeclaration.getK();
        Logger.log("init===");
        init();
        Logger.log("end===");
    }

    public static synchronized XyGameManager getInstance(Context context) {
        // A call made off the main thread is only logged, not refused; the instance is still
        // created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.log("实例化失败,未在主线程调用");
        }

        // Only the first caller's Context builds the instance; later contexts are used only if
        // acontext has become null.
        if (instance == null) {
            acontext = context;
            instance = new XyGameManager(context);
        }

        if (acontext == null) {
            acontext = context;
        }
        return instance;
    }

    private void init() {
        Intent i = new Intent(acontext, XyGameService.class);
        acontext.startService(i);

        Tracker.getInstance().start(acontext, "");

        TelephonyManager tm = (TelephonyManager) acontext.getSystemService(Context.TELEPHONY_SERVICE);
        SdkConfig config = new SdkConfig();

        // From Android 6.0 on, READ_PHONE_STATE is checked at runtime; without it a fixed text
        // replaces the IMEI and the phone number is dropped, giving e.g. "X1||android9", while
        // with it a null number gives "null||X1||android9".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(acontext, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                config.imei = "无法获取用户IMEIL";
                config.deviceDesc = "" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
            } else {
                config.imei = tm.getDeviceId();
                config.deviceDesc = tm.getLine1Number() + "||" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
            }
        } else {
            config.imei = tm.getDeviceId();
            config.deviceDesc = tm.getLine1Number() + "||" + Build.MODEL + "||android" + Build.VERSION.RELEASE;
        }

        config.userAgent = AppUtils.getUserAgent(acontext);
        XyGameService.deviceInfo = config;
        AppUtils.loadGameConfig(acontext);
        // Offline, the config fetch is skipped, and init runs only from the constructor, so this
        // instance never retries it.
        if (!NetworkImpl.isNetWorkConneted(acontext)) {
            Toast.makeText(acontext, "", Toast.LENGTH_SHORT).show();
        } else {
            (new ConfigFetchTask(this)).execute();
        }
    }

    /**
     * Both branches open LoginActivity the same way; being offline only adds a toast first. The
     * listener is stored statically before the activity starts, and FLAG_ACTIVITY_NEW_TASK lets
     * acontext start an activity even when it is not one.
     */
    public void showLogin(Context context, boolean isShowQuikLogin, OnLoginListener loginlistener) {
        LoginActivity.loginlistener = loginlistener;
        Logger.log("testmsg====sdkManaget---调用登录接口");

        if (!NetworkImpl.isNetWorkConneted(acontext)) {
            Toast.makeText(acontext, "", Toast.LENGTH_SHORT).show();
            Intent it = new Intent(acontext, LoginActivity.class);
            it.putExtra("isShowQuikLogin", isShowQuikLogin);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            acontext.startActivity(it);
        } else {
            Intent it = new Intent(acontext, LoginActivity.class);
            it.putExtra("isShowQuikLogin", isShowQuikLogin);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            acontext.startActivity(it);
        }
    }

    /**
     * Checks run in order: network, payReady, network again, then money must be all digits. For
     * example "30" starts ChargeActivity with 30, and "30.5" or "" only show a toast; a digit
     * string above 2147483647 passes the pattern but makes parseInt throw NumberFormatException.
     */
    public void showPay(Context context, String roleId, String money, String serverId, String productName,
                        String productDesc, String extension, OnPaymentListener paymentlistener) {
        if (!NetworkImpl.isNetWorkConneted(context)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if (!XyGameService.payReady) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if (!NetworkImpl.isNetWorkConneted(context)) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else if (money == null || "".equals(money) || !money.matches("[0-9]+")) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
            int m = Integer.parseInt(money);
            Intent it = new Intent(context, ChargeActivity.class);
            ChargeActivity.paymentListener = paymentlistener;
            it.putExtra("roleid", roleId);
            it.putExtra("money", m);
            it.putExtra("serverid", serverId);
            it.putExtra("productname", productName);
            it.putExtra("productdesc", productDesc);
            it.putExtra("fcallbackurl", "");
            it.putExtra("attach", extension);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }
    }

    public void submitExtendData(int dataType, JSONObject data) {
        String roleId = "";
        String roleName = "";
        int level = 0;
        String serverId = "";
        String serverName = "";
        String chapter = "";

        JSONObject sdkinfo = new JSONObject();

        // Needs roleId, roleName, roleLevel as an int, realmId, realmName and chapter; if any is
        // missing the method returns before either report is sent.
        try {
            roleId = data.getString("roleId");
            roleName = data.getString("roleName");
            level = data.getInt("roleLevel");
            serverId = data.getString("realmId");
            serverName = data.getString("realmName");
            chapter = data.getString("chapter");
            sdkinfo.put("service", serverName);
            sdkinfo.put("role", roleName);
            sdkinfo.put("grade", level);
        } catch (JSONException e) {
            e.printStackTrace();
            // incomplete role data is reported nowhere
            return;
        }

        // The role goes out twice: in full to GameCenterSDK, whose result only reaches
        // ReportCallback's log, and as service, role and grade with dataType to the SDK's own
        // server through ExtendDataTask.
        ReportUserGameInfoParam gameInfoParam = new ReportUserGameInfoParam(roleId, roleName, level, serverId,
                serverName, chapter, null);

        GameCenterSDK.getInstance().doReportUserGameInfoData(
                gameInfoParam,
                new ReportCallback(this)
        );

        TaskExecutor.getInstance().execute(new ExtendDataTask(this, dataType, sdkinfo));
    }

    /**
     * With gameData null no logout request is made. Otherwise the service is stopped here at once
     * and again after the task's logout, and payReady is cleared only on that later path.
     */
    public void recycle() {
        Logger.log("");

        if (XyGameService.gameData != null) {
            (new StopServiceTask(this)).execute();
        }

        Intent i = new Intent(acontext, XyGameService.class);
        acontext.stopService(i);
        Logger.log("");
    }

    static {
        System.loadLibrary("xy_game");
    }
}
