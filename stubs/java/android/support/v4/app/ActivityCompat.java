// Stand-in for android.support.v4.app.ActivityCompat (Android support library, outside code not
// served by the registries here): only the permission check the project calls, asking the Context.
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

}
