package me.MelteNex.Name;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends UserRun {
	/** A reading from the home page h: 6月15日 23:30 of the fixed year 1999, at 未知地 (120°E). */
	private String reading(HomePageDlg h) {
		home(h, R.id.BtoHomeNameDec);
		InputDlg in = next(m, InputDlg.class);
		pick(in, R.id.SpnM, 5);
		pick(in, R.id.SpnD, 14);
		pick(in, R.id.SpnH, 23);
		pick(in, R.id.SpnMinute, 30);
		click(in, R.id.BtoPai);
		back(m, in);
		return text(m, R.id.EdtShow);
	}

	private SetDlg settings() {
		menu(homePage(), "设置");
		return next(m, SetDlg.class);
	}

	private static int score(String reading) {
		Matcher x = Pattern.compile("姓名综合得分：(\\d+)分").matcher(reading);
		assertTrue(x.find());
		return Integer.parseInt(x.group(1));
	}

	private float sp(int n) {
		return n * app.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	public void settingsAreSavedAndChangeLaterResultsAndTheUi() {
		String r = reading(start());
		// 子时 off: 23:30 counts as the next day, 6月16日, 己亥 (2000-01-01 is 戊午, 199 days later)
		assertTrue(r, r.contains("乾造：  己卯　庚午　己亥　甲子"));
		assertFalse(r.contains("真太阳时"));

		SetDlg s = settings();
		pick(s, R.id.SpnDate, 1); // 真太阳时
		pick(s, R.id.SpnBiHua, 1); // 简体笔画
		pick(s, R.id.SpnUiFontSize, 15); // 20号
		for (int id : new int[] {R.id.ChkCongGe, R.id.ChkZiShi, R.id.ChkBianGe, R.id.ChkScore})
			s.findViewById(id).performClick();
		click(s, R.id.BtoSet);
		back(m, s);
		SharedPreferences p = app.getSharedPreferences("xa_name", 0);
		assertEquals(1, p.getInt("idate", 0));
		assertEquals(1, p.getInt("iwordlen", 0));
		assertEquals(20, p.getInt("uisize", 5));
		assertTrue(p.getBoolean("congGe", false) && p.getBoolean("zishi", false));
		assertFalse(p.getBoolean("biange", true) || p.getBoolean("score", true));
		assertEquals(sp(20), ((TextView) m.findViewById(R.id.BtoCopy)).getTextSize(), 0.01);

		r = reading(homePage());
		// 子时 on: the day stays 6月15日, 戊戌; the hour is still 甲子
		assertTrue(r, r.contains("乾造：  己卯　庚午　戊戌　甲子"));
		assertTrue(r.contains("公历:1999-6-15 23:30(北京时间)\n公历:1999-6-15 23:"));
		assertTrue(r.contains("(真太阳时)"));

		// 评分 on again, all else kept: the same chart scores higher than with it off
		int off = score(r);
		s = settings();
		assertEquals("20号", ((Spinner) s.findViewById(R.id.SpnUiFontSize)).getSelectedItem());
		assertEquals(1, ((Spinner) s.findViewById(R.id.SpnBiHua)).getSelectedItemPosition());
		CheckBox zi = (CheckBox) s.findViewById(R.id.ChkZiShi);
		assertTrue(zi.isChecked());
		assertEquals(sp(20), zi.getTextSize(), 0.01);
		s.findViewById(R.id.ChkScore).performClick();
		click(s, R.id.BtoSet);
		back(m, s);
		assertTrue(score(reading(homePage())) > off);

		// 简体笔画 reaches the company check: 华 6 + 为 4 (14 + 12 in Kangxi)
		m.startActivityForResult(new Intent(m, InGongSi.class), 106);
		InGongSi g = next(m, InGongSi.class);
		type(g, R.id.EdtGongCe, "华为");
		click(g, R.id.BtoGongCe);
		assertTrue(text(g, R.id.TextViewGongSiInfo).contains("【10数】笔画总数10"));
		// the size reaches BuShouDlg
		WordBookDlg w = Robolectric.buildActivity(WordBookDlg.class, new Intent(m, WordBookDlg.class)).setup().get();
		click(w, R.id.BtoPianPang_Word);
		BuShouDlg b = next(w, BuShouDlg.class);
		assertEquals(sp(20), ((TextView) b.findViewById(R.id.ChkAll)).getTextSize(), 0.01);
	}

	private EdtWordDlg editor() {
		SetDlg s = settings();
		click(s, R.id.BtoEdtWord);
		return next(s, EdtWordDlg.class);
	}

	@Test
	public void editedCharacterIsSavedRegroupedKeptAfterARestartAndDelEmptiesTheEdits() throws Exception {
		start();
		EdtWordDlg e = editor();
		type(e, R.id.EdtHanZi_Edt, "李明");
		click(e, R.id.BtoSearc_Edt);
		assertEquals(1, said("请输入一个汉字！"));
		type(e, R.id.EdtHanZi_Edt, "李");
		click(e, R.id.BtoSearc_Edt);
		assertEquals("7画", ((Spinner) e.findViewById(R.id.SpnBiHua_Edt)).getSelectedItem());
		assertEquals("木", ((Spinner) e.findViewById(R.id.SpnWuXing_Edt)).getSelectedItem());
		pick(e, R.id.SpnBiHua_Edt, 8); // 9画
		pick(e, R.id.SpnWuXing_Edt, 4); // 金
		click(e, R.id.BtoSet_Edt);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, said("修改成功！"));
		assertEquals(1, said("保存成功！"));
		File ext = Environment.getExternalStorageDirectory();
		File edt = new File(ext, "AoMi_Export/Name_Edt.txt");
		assertEquals("李094", new String(Files.readAllBytes(edt.toPath()), "UTF-8"));
		click(e, R.id.BtoCancel_Edt); // regroups the library before it closes
		assertTrue(e.isFinishing());

		File db = new File(ext, "DemoSoft/ChiWord.db");
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = d.rawQuery("select kxLen, wx from word_dict where word='李'", null);
		assertTrue(c.moveToFirst());
		assertEquals(9, c.getInt(0));
		assertEquals("金", c.getString(1));
		c.close();
		// dict_group ids 1..100 hold the Kangxi groups of 1..100 strokes
		c = d.rawQuery("select wordGroup from dict_group where id in (7, 9) order by id", null);
		assertTrue(c.moveToFirst());
		assertFalse(c.getString(0).contains("李"));
		assertTrue(c.moveToNext());
		assertTrue(c.getString(0).contains("李"));
		c.close();
		d.close();

		// the program starts again: 李 9 金, 明 8, 易 8 give 天格 10, 人格 17, 地格 16, 总格 25, 外格 9
		String r = reading(start());
		assertTrue(r, r.contains("各字笔画9、8、8"));
		assertTrue(r.contains("【李】9画，字意：李树，姓（金）"));
		assertTrue(r.contains("天格:10(水)") && r.contains("人格:17(金)") && r.contains("总格:25(土)"));
		// and the fast library reads the edit file
		WordBookDlg w = Robolectric.buildActivity(WordBookDlg.class, new Intent(m, WordBookDlg.class)).setup().get();
		pick(w, R.id.SpnLibrary, 1);
		type(w, R.id.EdtHanZi, "李");
		click(w, R.id.BtoSearchWordBook);
		assertTrue(text(w, R.id.EdtShowWordBook).contains("【李】li,9画,7画(简),金,"));

		// del: the edited library and the edit file go; after a restart the first library is back
		e = editor();
		type(e, R.id.EdtHanZi_Edt, "del");
		click(e, R.id.BtoSearc_Edt);
		assertEquals(1, said("请完全关闭软件，再次打开才能生效！"));
		assertFalse(edt.exists());
		assertFalse(db.exists());
		r = reading(start());
		assertTrue(r, r.contains("各字笔画7、8、8"));
		assertTrue(r.contains("【李】7画，字意：李树，姓（木）"));
	}
}
