package me.MelteNex.Name;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the program as a user does: the device's part, the launcher activity, dialogs in turn. */
public abstract class AppRun {
	protected Application app;
	protected main m;

	@Before
	public void device() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Starts main and returns the home page it opens. */
	protected HomePageDlg start() {
		m = Robolectric.buildActivity(main.class).setup().get();
		return next(m, HomePageDlg.class);
	}

	/** Builds the activity that {@code from} started last. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		ShadowActivity.IntentForResult r = shadowOf(from).peekNextStartedActivityForResult();
		Intent i = r != null ? shadowOf(from).getNextStartedActivityForResult().intent
				: shadowOf(from).getNextStartedActivity();
		if (!cls.getName().equals(i.getComponent().getClassName()))
			throw new AssertionError("started " + i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Clicks a view of the dialog and hands its result back to the activity that opened it. */
	protected void click(Activity dlg, int id) {
		dlg.findViewById(id).performClick();
		idle();
	}

	protected void back(Activity to, Activity dlg) {
		ShadowActivity s = shadowOf(dlg);
		shadowOf(to).receiveResult(dlg.getIntent(), s.getResultCode(), s.getResultIntent());
		idle();
	}

	/** Clicks a home page button and hands the code to main. */
	protected void home(HomePageDlg h, int id) {
		click(h, id);
		back(m, h);
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	protected boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** How many toasts said s so far. */
	protected int said(String s) {
		int n = 0;
		for (Toast t : shadowOf(app).getShownToasts())
			if (String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(shadowOf(t), "text")).contains(s))
				n++;
		return n;
	}

	protected boolean toasted(String s) {
		return said(s) > 0;
	}
}
