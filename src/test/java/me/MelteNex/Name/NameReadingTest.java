/*
 * Types a name into InputDlg from the home page's name-reading button, then checks that the main
 * activity's text includes 李明易, which differs from the name typed.
 */
package me.MelteNex.Name;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameReadingTest extends AppRun {
	@Test
	public void readsTheFixedNameFromTheHomePage() {
		HomePageDlg h = start();
		home(h, R.id.BtoHomeNameDec);
		InputDlg in = next(m, InputDlg.class);
		type(in, R.id.EdtName, "王小明");
		click(in, R.id.BtoPai);
		back(m, in);
		String out = text(m, R.id.EdtShow);
		assertTrue(out.contains("李明易"));
	}
}
