package com.game.gzfx;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.game.gzfx.domain.DesDeclaration;
import com.game.gzfx.domain.SdkConfig;
import com.game.gzfx.domain.SignedRequest;
import com.game.sdk.util.Logger;

import java.util.List;

/**
 * Android Service that also acts as the SDK's shared static store: XyGameManager and its tasks
 * read and write gameId, payUrl, deviceInfo, gameData, payReady and the key values without an
 * instance. Once started it runs in the foreground and returns START_STICKY, so the system
 * recreates it after killing it. startIfNotRunning checks the running services first, but
 * XyGameManager.init also starts it unconditionally.
 */
public class XyGameService extends Service {
    private static Context serviceContext;
    public static String agentId;
    public static String channelId;
    public static SignedRequest gameData;
    public static String gameId;
    public static String payUrl;
    public static SdkConfig deviceInfo;
    public static int sdkState = 1;
    /**
     * Starts false and is cleared by StopServiceTask; showPay refuses payment while it is false.
     */
    public static boolean payReady;
    public static byte[] keyBytes;
    public static byte[] ivBytes;
    public static char[] keyChars;
    static DesDeclaration desDeclaration = null;

    static {
        payReady = false;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startIfNotRunning(Context context) {

        Logger.log("Service==启动");
        if (!isServiceRunning(context)) {
            serviceContext = context;
            Intent i = new Intent(context, XyGameService.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        }
        Logger.log("Service==结束");
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        this.showForegroundNotification();
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showForegroundNotification() {
        Notification n = new Notification(0, "", System.currentTimeMillis());
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(), 0);

        n.setLatestEventInfo(this, "", "",
                pi);

        // startForeground needs a notification and a nonzero id; id 1 is used here.
        this.startForeground(1, n);
    }

    /**
     * Scans each running service reported by ActivityManager and returns true at the first whose
     * class name equals this class's name; a null or empty list gives false.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList != null && serviceList.size() != 0) {
            int sz = 0;

            while (true) {
                if (sz < serviceList.size()) {
                    if (!(serviceList.get(sz)).service.getClassName().equals(XyGameService.class.getName())) {
                        ++sz;
                        continue;
                    }

                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
    }
}
