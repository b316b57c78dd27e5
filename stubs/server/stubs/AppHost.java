// Host runner for the start command (`mvn test -Dtest=AppHost`): Robolectric stands in for the
// device. It starts the server stand-ins, opens the launcher activity the manifest names, lets the
// splash hand over after 3 s and prints the activity reached and its buttons' labels.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		Activity main = startApp();
		System.out.println("reached: " + main.getClass().getName());
		printButtons(main.getWindow().getDecorView());
	}

	/** Starts the stand-ins and the launcher activity, and follows the splash to the activity it opens. */
	public static Activity startApp() throws Exception {
		StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		System.out.println("started: " + splash.getClass().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return launch(shadowOf(splash).getNextStartedActivity());
	}

	/** Builds the activity that the package manager resolves the intent to, as the system would. */
	public static Activity launch(Intent intent) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printButtons(group.getChildAt(i));
			}
		}
	}
}
