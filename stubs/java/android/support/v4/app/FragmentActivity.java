// Stand-in for android.support.v4.app.FragmentActivity (Android support library, outside code not
// served by the registries here): a plain Activity.
package android.support.v4.app;

import android.app.Activity;

/**
 * This stub has no getSupportFragmentManager, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
