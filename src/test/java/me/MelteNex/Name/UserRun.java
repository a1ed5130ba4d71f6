package me.MelteNex.Name;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.Spinner;


/** A few more of the user's hands: toasts counted, spinners set, the options menu tapped. */
public abstract class UserRun extends AppRun {
	protected void pick(Activity a, int id, int pos) {
		((Spinner) a.findViewById(id)).setSelection(pos);
	}

	/** The options menu panel now on screen (null when none is open). */
	protected ListView menuPanel() {
		WindowManagerGlobal g = WindowManagerGlobal.getInstance();
		ListView lv = null;
		for (String n : g.getViewRootNames())
			if (n.startsWith("AtchDlg") && g.getRootView(n).isShown())
				lv = list(g.getRootView(n));
		return lv;
	}

	/** main's 首页 button: the home page again. */
	protected HomePageDlg homePage() {
		click(m, R.id.BtoGoHome);
		return next(m, HomePageDlg.class);
	}

	/** Opens main's menu from the home page h and taps the item of that title. */
	protected void menu(HomePageDlg h, String title) {
		home(h, R.id.BtoHomeMenu);
		ListView lv = menuPanel();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i).toString().equals(title)) {
				lv.performItemClick(lv.getChildAt(i), i, lv.getAdapter().getItemId(i));
				idle();
				return;
			}
		throw new AssertionError("no menu item " + title);
	}

	private static ListView list(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView r = list(((ViewGroup) v).getChildAt(i));
				if (r != null) return r;
			}
		return null;
	}
}
