/*
 * Starts the program under Robolectric with a mounted card and granted storage permission, then
 * drains the main looper so start-up work has run. One StringBuilder collects the launcher's title
 * and every shown toast, then its visible views. The activity the launcher started for result is
 * then built from that intent, and its views are added under its class name. `Show` walks each
 * view tree depth first and writes into the same builder. The whole text is printed once at the
 * end.
 */
package me.MelteNex.Name;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start in its host (Robolectric), run by the README's start command. It plays the
 * device's part (external storage mounted, the storage permission granted), launches the manifest's
 * launcher activity and prints what the screen shows: the title, the toasts, the home page and its
 * buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Storage state and permission are set before the activity is built, so any check made
		// during setup already sees them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity act = Robolectric.buildActivity(cls, launch).setup().get();
		// Runs the tasks posted during start-up, so their toasts and views exist before anything
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder("== ").append(act.getTitle()).append(" ==\n");
		for (Toast t : shadowOf(app).getShownToasts())
			out.append("[toast] ").append((String) ReflectionHelpers.getField(shadowOf(t), "text")).append('\n');
		Show(act.getWindow().getDecorView(), out);
		// This holds the next activity the launcher started for result; if it started none, this
		// is null and the test fails here.
		Intent next = shadowOf(act).getNextStartedActivityForResult().intent;
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		out.append("== ").append(home.getClass().getSimpleName()).append(" ==\n");
		Show(home.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	// 打印可见的文字与按钮
	private static void Show(View v, StringBuilder out) {
		// Returning before the recursion skips an invisible view's whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		// Button is a subclass of TextView, so it must be tested first; buttons stay on one line,
		// each in brackets.
		if (v instanceof Button)
			out.append("[").append(((Button) v).getText()).append("] ");
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// The builder always begins with the title header, so the last character exists; an
			// open line of buttons is ended before the text.
			if (out.charAt(out.length() - 1) != '\n') out.append('\n');
			out.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				Show(((ViewGroup) v).getChildAt(i), out);
	}
}
