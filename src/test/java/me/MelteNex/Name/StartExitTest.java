/*
 * Checks the program's start, exits and storage handling on the Robolectric card. Each test begins
 * from `start()` and drives the shown dialogs. `db()`, `verCode()` and `setVerCode()` read and
 * write the dictionary file on the card. They are used to tell a kept file from a freshly copied
 * one. The password and custom-menu dialogs are built on their own and judged only by the result
 * codes they finish with.
 */
package me.MelteNex.Name;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 1, 15, 16 and 17: the start, the ways out, the storage permission, the two dialogs nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class StartExitTest extends AppRun {
	/**
	 * Toast shown when naming finds no dictionary; asserted both present and absent.
	 */
	private static final String NO_DICT = "没有姓名字库";

	private File db() {
		return new File(Environment.getExternalStorageDirectory(), "DemoSoft/ChiWord.db");
	}

	private String verCode() {
		// Only the first row's verCode is read.
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		Cursor c = d.rawQuery("select verCode from dict_extra", null);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		d.close();
		return v;
	}

	private void setVerCode(String v) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// Sets verCode on every row of dict_extra.
		d.execSQL("update dict_extra set verCode='" + v + "'");
		d.close();
	}

	@Test
	public void startCopiesTheDictionaryAndOpensTheHomePage() throws Exception {
		// The card holds no dictionary before the first start, so the start itself must create the
		// file.
		assertFalse(db().exists());
		HomePageDlg h = start();
		assertEquals("示例姓名专家3.5", m.getTitle().toString());
		assertEquals("首页", h.getTitle().toString());
		assertTrue(toasted(app.getString(R.string.Id_StartInfo)));
		assertFalse(toasted(NO_DICT));
		assertFalse(toasted("无法打开数据库"));
		// the raw dictionary lands on the card
		assertEquals("1001", verCode());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "AoMi_Export").isDirectory());
		// the dictionary answers: the home page's naming reaches NameSetDlg
		home(h, R.id.BtoHomeNameMake);
		InputDlg in2 = next(m, InputDlg.class);
		click(in2, R.id.BtoPai);
		back(m, in2);
		next(m, NameSetDlg.class);

		// a current library on the card is kept, an older one (verCode below 1001) is copied anew
		setVerCode("1002");
		// Each `start()` runs the copy check again on the same card, so the value written just
		// before decides whether the file is replaced.
		start();
		assertEquals("1002", verCode());
		setVerCode("1000");
		start();
		assertEquals("1001", verCode());
		assertFalse(toasted(NO_DICT));
	}

	@Test
	public void exitsByMenuHomeAndBackAndKeepsThePlace() {
		// menu 退出
		start();
		Menu menu = shadowOf(m).getOptionsMenu();
		int exit = -1;
		// The exit item is found by its title, not by a fixed position in the menu.
		for (int i = 0; i < menu.size(); i++)
			if ("退出".equals(menu.getItem(i).getTitle().toString())) exit = menu.getItem(i).getItemId();
		assertFalse(m.isFinishing());
		shadowOf(m).clickMenuItem(exit);
		assertTrue(m.isFinishing());
		// home page 退出 (2600)
		home(start(), R.id.BtoHomeExit);
		assertTrue(m.isFinishing());
		// back twice
		start();
		// The same key-down event is used for both presses: the first is consumed and only shows
		// the hint, the second finishes the activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(toasted("再按一次返回键退出"));
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(m.isFinishing());

		// the place of the last reading is saved on destroy and offered on the next start
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		m = c.get();
		home(next(m, HomePageDlg.class), R.id.BtoHomeNameDec);
		InputDlg in = next(m, InputDlg.class);
		((Spinner) in.findViewById(R.id.SpnSheng)).setSelection(11); // 浙江
		// Lets the province selection's effects run, so the city spinner holds 浙江's cities before
		// index 2 (温州) is set.
		idle();
		((Spinner) in.findViewById(R.id.SpnShi)).setSelection(2); // 杭州 宁波 温州
		type(in, R.id.EdtName, "王小明");
		click(in, R.id.BtoPai);
		back(m, in);
		// The prefs below are read only after destroy, so they show what the activity stored while
		// ending.
		c.pause().stop().destroy();
		SharedPreferences sp = app.getSharedPreferences("xa_name", 0);
		assertEquals(11, sp.getInt("sheng", 0));
		assertEquals(2, sp.getInt("shi", 0));
		home(start(), R.id.BtoHomeNameDec);
		in = next(m, InputDlg.class);
		idle();
		assertEquals("浙江", ((Spinner) in.findViewById(R.id.SpnSheng)).getSelectedItem());
		assertEquals("温州", ((Spinner) in.findViewById(R.id.SpnShi)).getSelectedItem());
	}

	@Test
	public void asksForStorageAndCopesWithoutIt() {
		String w = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		// A static field outlives a single test in the same JVM, so a dictionary loaded earlier
		// would otherwise still be present.
		main.g_dict = null; // as in a new process
		shadowOf(app).denyPermissions(w);
		HomePageDlg h = start();
		ShadowActivity.PermissionsRequest r = shadowOf(m).getLastRequestedPermission();
		// Request code 1314 is used both for the permission request and for the activity started
		// for result.
		assertEquals(1314, r.requestCode);
		assertArrayEquals(new String[] {w}, r.requestedPermissions);
		assertEquals(1314, shadowOf(m).getNextStartedActivityForResult().requestCode);
		assertFalse(db().exists());
		// without the dictionary the naming stops at its message
		home(h, R.id.BtoHomeNameMake);
		InputDlg in = next(m, InputDlg.class);
		click(in, R.id.BtoPai);
		back(m, in);
		assertTrue(toasted(NO_DICT));
		// Null means the naming started no further activity after its message.
		assertNull(shadowOf(m).peekNextStartedActivityForResult());
		// denied: its message, the program stays
		m.onRequestPermissionsResult(1314, new String[] {w}, new int[] {PackageManager.PERMISSION_DENIED});
		assertTrue(toasted("必须开启存储权限"));
		assertFalse(m.isFinishing());
		// granted: restart asked for, the program ends
		m.onRequestPermissionsResult(1314, new String[] {w}, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(toasted("已经开启存储权限，请重启软件！"));
		assertTrue(m.isFinishing());

		// storage not mounted: no crash, the home page, and the naming says the library is missing
		shadowOf(app).grantPermissions(w);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Earlier toasts are cleared, so the `NO_DICT` check below can only pass on a toast from
		// this start.
		shadowOf(app).getShownToasts().clear();
		h = start();
		home(h, R.id.BtoHomeNameMake);
		in = next(m, InputDlg.class);
		click(in, R.id.BtoPai);
		back(m, in);
		assertTrue(toasted(NO_DICT));
		assertNull(shadowOf(m).peekNextStartedActivityForResult());
	}

	@Test
	public void passwordAndCustomMenuReturnTheirCodes() {
		// Each pair is an input and the expected result code: 801 accepts and 802 rejects. With
		// nothing stored only "12" is accepted, and null stands for pressing cancel.
		String[][] cases = {{"", "802"}, {"abc", "802"}, {"12", "801"}, {null, "802"}};
		for (String[] k : cases) {
			InputPassDlg p = Robolectric.buildActivity(InputPassDlg.class,
					new Intent(app, InputPassDlg.class)).setup().get();
			if (k[0] == null) click(p, R.id.BtoCancelPass);
			else {
				type(p, R.id.EdtPassIn, k[0]);
				click(p, R.id.BtoOkPass);
			}
			assertTrue(p.isFinishing());
			// The typed input is the assertion message, so a failure names its case.
			assertEquals(k[0], Integer.parseInt(k[1]), shadowOf(p).getResultCode());
		}
		assertTrue(toasted("启动密码错误！"));
		// a stored password replaces the default one
		app.getSharedPreferences("xa_name", 0).edit().putString("chpass", "abc").commit();
		// Once "abc" is stored, "12" is rejected and " abc " is accepted, so the input is compared
		// without its surrounding spaces.
		for (String[] k : new String[][] {{"12", "802"}, {" abc ", "801"}}) {
			InputPassDlg p = Robolectric.buildActivity(InputPassDlg.class,
					new Intent(app, InputPassDlg.class)).setup().get();
			type(p, R.id.EdtPassIn, k[0]);
			click(p, R.id.BtoOkPass);
			assertEquals(k[0], Integer.parseInt(k[1]), shadowOf(p).getResultCode());
		}

		int[] ids = {R.id.btoM1, R.id.btoM2, R.id.btoM3, R.id.btoM4, R.id.btoMenuExit, R.id.btoMenuRet};
		// Codes match the buttons by index; the return button finishes with 0.
		int[] codes = {20001, 20002, 20003, 20004, 20005, 0};
		for (int i = 0; i < ids.length; i++) {
			CusMenuDlg d = Robolectric.buildActivity(CusMenuDlg.class,
					new Intent(app, CusMenuDlg.class)).setup().get();
			click(d, ids[i]);
			assertTrue(d.isFinishing());
			assertEquals(codes[i], shadowOf(d).getResultCode());
		}
	}
}
