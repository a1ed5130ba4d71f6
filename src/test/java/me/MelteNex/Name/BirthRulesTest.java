package me.MelteNex.Name;

import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under a reading: 节 boundaries, 农历 input, 子时, time modes, dates that don't exist, the fold above 81.
 * Expected values are worked out apart from the program: term times and new moons from an ephemeris (1999 立春
 * 02-04 14:57, 惊蛰 03-06 08:58 Beijing time), day pillars counted from 1949-10-01 甲子, strokes and 81-number luck
 * from the usual tables.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthRulesTest extends AppRun {
	/** 测算 as a user does it (home page, then main's 测算 button) at y-mo-d h:mi; unregistered, main reads 李明易 in 1999. */
	private String read(int y, int mo, int d, int h, int mi, boolean nong, boolean run, int sheng) {
		if (m == null)
			home(start(), R.id.BtoHomeNameDec);
		else
			click(m, R.id.BtoNameCe);
		InputDlg in = next(m, InputDlg.class);
		type(in, R.id.EdtName, "王小明");
		((Spinner) in.findViewById(R.id.SpnY)).setSelection(y - 1900);
		((Spinner) in.findViewById(R.id.SpnM)).setSelection(mo - 1);
		((Spinner) in.findViewById(R.id.SpnD)).setSelection(d - 1);
		((Spinner) in.findViewById(R.id.SpnH)).setSelection(h);
		((Spinner) in.findViewById(R.id.SpnMinute)).setSelection(mi);
		((RadioButton) in.findViewById(nong ? R.id.RdoNong : R.id.RdoGong)).setChecked(true);
		((CheckBox) in.findViewById(R.id.ChkRun)).setChecked(run);
		Spinner sp = (Spinner) in.findViewById(R.id.SpnSheng);
		sp.setSelection(sheng);
		idle();
		((Spinner) in.findViewById(R.id.SpnShi)).setSelection(0);
		type(m, R.id.EdtShow, "");
		click(in, R.id.BtoPai);
		back(m, in);
		return text(m, R.id.EdtShow);
	}

	private String read(int y, int mo, int d, int h, int mi) {
		return read(y, mo, d, h, mi, false, false, 0);
	}

	/** The four pillars as the reading prints them after 乾造/坤造. */
	private static String pillars(String out) {
		Matcher x = Pattern.compile("[乾坤]造：\\s*(\\S\\S)　(\\S\\S)　(\\S\\S)　(\\S\\S)").matcher(out);
		assertTrue(out, x.find());
		return x.group(1) + " " + x.group(2) + " " + x.group(3) + " " + x.group(4);
	}

	private void set(String key, Object v) {
		android.content.SharedPreferences.Editor e = app.getSharedPreferences("xa_name", 0).edit();
		if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
		else e.putInt(key, (Integer) v);
		e.commit();
	}

	/** Reading through MDecName directly, for what the unregistered path fixes (the year, the name). */
	private MDecName run(String name, byte danfu, int y, int mo, int d, int h, boolean nong, boolean run) {
		if (m == null) start();
		TMlInfo t = new TMlInfo();
		t.ZeroData();
		name.getChars(0, name.length(), t.name, 0);
		t.danfu = danfu;
		t.date = new short[] {(short) y, (short) mo, (short) d, (short) h, 0};
		t.nlorgl = nong;
		t.nlrun = run;
		MDecName dec = new MDecName(m);
		assertTrue(dec.m_errMsg, dec.run(t));
		return dec;
	}

	@Test
	public void yearAndMonthPillarsTurnAtTheMinuteOfLiChunAndJingZhe() {
		// 1999-02-04 is 丁亥 (丁 day: 未 hour is 丁未); before 立春 the year is still 戊寅 and the month 乙丑 (戊 year)
		assertEquals("戊寅 乙丑 丁亥 丁未", pillars(read(1999, 2, 4, 14, 56)));
		assertEquals("己卯 丙寅 丁亥 丁未", pillars(read(1999, 2, 4, 14, 57)));
		// 1999-03-06 is 丁巳; 辰 hour of a 丁 day is 甲辰; 惊蛰 opens 丁卯
		assertEquals("己卯 丙寅 丁巳 甲辰", pillars(read(1999, 3, 6, 8, 57)));
		String out = read(1999, 3, 6, 8, 58);
		assertEquals("己卯 丁卯 丁巳 甲辰", pillars(out));
		assertTrue(out, out.contains("公历:1999-3-6 8:58(北京时间)"));
		assertTrue(out, out.contains("农历:一九九九年正月十九日辰时"));
	}

	@Test
	public void lunarBirthsReadAsTheirGregorianDayAndMissingDatesAreRefused() {
		// 农历1999年正月初一 is 春节, 1999-02-16 (己亥); 10:00 is 己巳 under a 己 day
		String nong = read(1999, 1, 1, 10, 0, true, false, 0);
		assertTrue(nong, nong.contains("公历:1999-2-16 10:0(北京时间)\n农历:一九九九年正月初一日巳时"));
		assertEquals("己卯 丙寅 己亥 己巳", pillars(nong));
		assertEquals(pillars(nong), pillars(read(1999, 2, 16, 10, 0)));
		// 1999 has no 闰 month, its 二月 (03-18..04-15) 29 days; 2月31日 doesn't exist at all
		read(1999, 2, 1, 10, 0, true, true, 0);
		assertEquals("农历1999年没有闰2月", ShadowToast.getTextOfLatestToast());
		read(1999, 2, 30, 10, 0, true, false, 0);
		assertEquals("农历1999年2月没有30日", ShadowToast.getTextOfLatestToast());
		assertEquals("", read(1999, 2, 31, 10, 0));
		assertEquals("不存在这个日期", ShadowToast.getTextOfLatestToast());
		// the 闰 flag picks the month: 2020 四月 begins 04-23, 闰四月 05-23; 2020-06-06 is 庚辰, after 芒种 (06-05)
		String leap = run("王小明", (byte) 1, 2020, 4, 15, 12, true, true).m_strOut;
		assertTrue(leap, leap.contains("公历:2020-6-6 12:0(北京时间)\n农历:二〇二〇年闰四月十五日午时"));
		assertEquals("庚子 壬午 庚辰 壬午", pillars(leap));
		assertEquals(pillars(leap), pillars(run("王小明", (byte) 1, 2020, 6, 6, 12, false, false).m_strOut));
		String plain = run("王小明", (byte) 1, 2020, 4, 15, 12, true, false).m_strOut;
		assertTrue(plain, plain.contains("公历:2020-5-7 12:0(北京时间)\n农历:二〇二〇年四月十五日午时"));
	}

	@Test
	public void ziShiSettingAndTimeModesMoveTheDayAndHour() {
		// 23:30 on 1999-02-04 (丁亥, after 立春): by default the day is already the next one, 戊子, as is the lunar day
		String out = read(1999, 2, 4, 23, 30);
		assertEquals("己卯 丙寅 戊子 壬子", pillars(out));
		assertTrue(out, out.contains("十二月二十日子时"));
		// 子时 set (SetDlg's ChkZiShi, key zishi): the day stays 丁亥, the hour is the next day's 壬子
		set("zishi", true);
		out = read(1999, 2, 4, 23, 30);
		assertEquals("己卯 丙寅 丁亥 壬子", pillars(out));
		assertTrue(out, out.contains("十二月十九日子时"));
		set("zishi", false);
		// 17:30 Beijing in 成都 (四川, 104°04'E): 酉 hour on the clock
		assertEquals("己卯 丙寅 丁亥 己酉", pillars(read(1999, 2, 4, 17, 30, false, false, 23)));
		// 地方时 (idate 2): 64 minutes earlier, 16:26, a 申 hour
		set("idate", 2);
		out = read(1999, 2, 4, 17, 30, false, false, 23);
		assertTrue(out, out.contains("经度:104度4分\n公历:1999-2-4 17:30(北京时间)\n公历:1999-2-4 16:26(地方时)"));
		assertEquals("己卯 丙寅 丁亥 戊申", pillars(out));
		// 真太阳时 (idate 1): the equation of time in early February is about -14 minutes, so 16:12
		set("idate", 1);
		out = read(1999, 2, 4, 17, 30, false, false, 23);
		assertTrue(out, out.contains("公历:1999-2-4 16:12(真太阳时)"));
		assertEquals("己卯 丙寅 丁亥 戊申", pillars(out));
		// 立春 is an instant: 14:57 Beijing is past it though the solar time there is 13:39
		out = read(1999, 2, 4, 14, 57, false, false, 23);
		assertTrue(out, out.contains("公历:1999-2-4 13:39(真太阳时)"));
		assertEquals("己卯 丙寅 丁亥 丁未", pillars(out));
	}

	@Test
	public void gridsAbove81FoldBackAnd81ReadsAsItself() {
		// Kangxi strokes: 骊(驪) 29, 鸾(鸞) 30, 鹂(鸝) 30, 顾(顧) 21
		String[] texts = app.getResources().getStringArray(R.array.id1201);
		MDecName dec = run("骊鸾鹂", (byte) 1, 1999, 5, 5, 12, false, false);
		// 天 30, 人 59, 地 60, 总 89 -> 9 (水, 凶), 外 31
		assertTrue(dec.m_strOut, dec.m_strOut.contains("总格:9(水)"));
		assertTrue(dec.m_strOut, dec.m_strOut.contains("★总格9数理含义：" + texts[8]));
		assertTrue(dec.GetNameStringInfo(), dec.GetNameStringInfo().contains("天格30平 人格59凶 地格60凶 总格9凶 外格31吉"));
		// 总 81 stays 81 and reads 吉 (table index 0 stands for 81)
		dec = run("顾鸾鹂", (byte) 1, 1999, 5, 5, 12, false, false);
		assertTrue(dec.m_strOut, dec.m_strOut.contains("★总格81数理含义：" + texts[80]));
		assertTrue(dec.GetNameStringInfo(), dec.GetNameStringInfo().contains("天格22凶 人格51平 地格60凶 总格81吉 外格31吉"));
	}
}
