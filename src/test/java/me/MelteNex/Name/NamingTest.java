package me.MelteNex.Name;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 6: personal naming, its list and text, search, pick and explain, main's buttons, radicals. */
@RunWith(RobolectricTestRunner.class)
public class NamingTest extends AppRun {
	// the lucky numbers of the 81 (人名)
	private static final List<Integer> LUCKY = Arrays.asList(1, 3, 5, 6, 7, 8, 11, 13, 15, 16, 17, 18, 21,
			23, 24, 25, 29, 31, 32, 33, 35, 37, 39, 41, 45, 47, 48, 52, 57, 61, 63, 65, 67, 68, 81);
	// and the half lucky ones (平)
	private static final List<Integer> HALF = Arrays.asList(30, 38, 49, 51, 55, 58, 71, 73, 75, 77);
	// the five elements in the order each one gives birth to the next
	private static final String SHENG = "木火土金水";
	// the reading of 1999-5-10 8时 (male): 喜用水，金；忌仇土，火; the weights of the 评分 option (on)
	private static final String YONG = "水金土火木";
	private static final double[] WEIGHT = {1.0, 0.96, 0.6, 0.8, 0.9};

	/** Home 个人起名 -> InputDlg (birth 5月10日 8时; 1999 unregistered) -> 107 -> NameSetDlg. */
	private NameSetDlg toNameSet() {
		home(start(), R.id.BtoHomeNameMake);
		InputDlg in = next(m, InputDlg.class);
		assertFalse(shown(in, R.id.EdtName));
		((Spinner) in.findViewById(R.id.SpnM)).setSelection(4);
		((Spinner) in.findViewById(R.id.SpnD)).setSelection(9);
		((Spinner) in.findViewById(R.id.SpnH)).setSelection(8);
		click(in, R.id.BtoPai);
		back(m, in);
		return next(m, NameSetDlg.class);
	}

	/** Lets the generation thread run, posting to the dialog's handler, until the dialog closes. */
	private void waitFor(NameSetDlg ns, int stopAt) throws InterruptedException {
		ProgressBar p = (ProgressBar) ns.findViewById(R.id.PrgGenerate);
		long t0 = System.currentTimeMillis();
		while (!ns.isFinishing() && System.currentTimeMillis() - t0 < 120000) {
			Thread.sleep(10);
			idle();
			if (stopAt > 0 && p.getProgress() >= stopAt) {
				click(ns, R.id.BtoStopGenerate);
				stopAt = 0;
			}
		}
		assertTrue(ns.isFinishing());
		assertFalse(shown(ns, R.id.LayoutGenerate));
		assertEquals(108, shadowOf(ns).getResultCode());
	}

	private List<String> rows() {
		ListView l = (ListView) m.findViewById(R.id.LstName);
		ListAdapter a = l.getAdapter();
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			r.add(((TextView) a.getView(i, null, l).findViewById(R.id.ItemText)).getText().toString());
		return r;
	}

	private static int element(int grid) { // 1,2 木 3,4 火 5,6 土 7,8 金 9,0 水
		return ((grid + 9) % 10) / 2;
	}

	private static boolean friends(int a, int b) { // 比和 or 相生
		return a == b || (a + 1) % 5 == b || (b + 1) % 5 == a;
	}

	private static double weight(char wx) {
		return WEIGHT[YONG.indexOf(wx)];
	}

	/** Checks one row "名|五行|三才|五格|笔画|分" of a 易 + two-character name against its strokes. */
	private static void checkRow(String row) {
		String[] f = row.split("\\|");
		assertEquals(row, 3, f[0].length());
		assertEquals(row, '易', f[0].charAt(0));
		String[] s = f[4].trim().split(" ");
		int a = Integer.parseInt(s[0]), b = Integer.parseInt(s[1]), c = Integer.parseInt(s[2]);
		assertEquals(8, a); // 易: 日 4 + 勿 4
		int[] ge = {a + 1, a + b, b + c, a + b + c, c + 1}; // 天 人 地 总 外
		String luck = "";
		int good = 0;
		for (int g : ge) {
			luck += LUCKY.contains(g) ? "吉" : HALF.contains(g) ? "平" : "凶";
			if (LUCKY.contains(g)) good++;
		}
		assertEquals(row, luck, f[3]);
		int e0 = element(ge[0]), e1 = element(ge[1]), e2 = element(ge[2]);
		int pairs = (friends(e0, e1) ? 1 : 0) + (friends(e1, e2) ? 1 : 0);
		assertEquals(row, "凶平吉".substring(pairs, pairs + 1), f[2]);
		// 最佳公式法: 三才吉 and at least three lucky grids
		assertEquals(2, pairs);
		assertTrue(row, good >= 3);
		// score: 45 shared by the characters' elements, 4 for each grid's element, the luck of the
		// grids (凶 1, 平 2, 吉 3), 20 for a lucky 三才
		float score = 0;
		for (int i = 0; i < 3; i++) score += 15f * weight(f[1].charAt(i));
		for (int g : ge) score += 4.0 * weight(SHENG.charAt(element(g)));
		for (int g : ge) score += LUCKY.contains(g) ? 3 : HALF.contains(g) ? 2 : 1;
		score += 20;
		assertEquals(row, (int) score + "分", f[5]);
	}

	@Test
	public void personalNamingListsScoredNames() throws Exception {
		NameSetDlg ns = toNameSet();
		assertTrue(text(ns, R.id.TxtBaZi).contains("喜用水，金"));
		assertEquals("李", text(ns, R.id.EdtNameOne)); // the form's default name 李四一
		// the favourable elements come ticked
		assertTrue(((android.widget.CheckBox) ns.findViewById(R.id.ChkShui)).isChecked());
		assertTrue(((android.widget.CheckBox) ns.findViewById(R.id.ChkJin)).isChecked());
		assertFalse(((android.widget.CheckBox) ns.findViewById(R.id.ChkTu)).isChecked());
		// no surname: its message, nothing runs
		type(ns, R.id.EdtNameOne, " ");
		click(ns, R.id.BtoSetNameOk);
		assertTrue(toasted("请输入您的姓氏!"));
		assertFalse(shown(ns, R.id.LayoutGenerate));
		assertFalse(ns.isFinishing());

		type(ns, R.id.EdtNameOne, "李");
		click(ns, R.id.BtoSetNameOk);
		assertTrue(shown(ns, R.id.LayoutGenerate));
		click(ns, R.id.BtoSetNameCancel); // refused while it runs
		assertTrue(toasted("请等待起名结束！"));
		assertFalse(ns.isFinishing());
		// stop once the first ten formulas are done (the 9th is 8、3、6)
		waitFor(ns, 10);
		ProgressBar p = (ProgressBar) ns.findViewById(R.id.PrgGenerate);
		// the library's stroke pairs giving 三才吉 and three lucky grids after 易 (8): 84 formulas
		assertEquals(84, p.getMax());
		assertTrue(p.getProgress() < 84);
		back(m, ns);

		List<String> rows = rows();
		assertTrue(rows.size() > 0);
		assertTrue(toasted(String.format("共找到 %d 个可用姓名！", rows.size())));
		assertTrue(shown(m, R.id.LstName));
		assertFalse(shown(m, R.id.EdtShow));
		int last = 100;
		for (String r : rows) {
			checkRow(r);
			int sc = Integer.parseInt(r.substring(r.lastIndexOf('|') + 1, r.length() - 1));
			assertTrue(sc <= last); // best first
			last = sc;
		}
		// 易川百: 川 3 strokes, 百 6: grids 9 11 9 17 7, 三才 水木水
		String chuan = null;
		for (String r : rows) if (r.startsWith("易川百|")) chuan = r;
		assertTrue(chuan, chuan.matches("易川百\\|火..\\|吉\\|凶吉凶吉吉\\|08 03 06 \\|\\d+分"));

		String out = text(m, R.id.EdtShow);
		assertTrue(out.contains("贵姓：易，二字名"));
		assertTrue(out.contains("【找不到数理全吉的姓名笔画组合！】")); // 天格 8+1=9 is never lucky
		assertTrue(out.contains("●易（yì"));
		assertTrue(out.contains("◆喜用水") && out.contains("◆喜用金"));
		assertFalse(out.contains("◆喜用木") || out.contains("◆喜用火") || out.contains("◆喜用土"));
		assertTrue(out.contains("●属兔（卯年）")); // 1999
		assertTrue(out.contains("第 1 组：笔画8、3、6，天格9、人格11、地格9、总格17、外格7。\n  川百 "));
	}

	@Test
	public void aFixedCharacterKeepsItsElementAndOneCharacterNamesKeepTheSettings() throws Exception {
		// the 数理 option with 明 fixed as the first given character: its own element is shown
		NameSetDlg ns = toNameSet();
		((Spinner) ns.findViewById(R.id.SpnFormula)).setSelection(2);
		type(ns, R.id.EdtOneWord, "明");
		click(ns, R.id.BtoSetNameOk);
		waitFor(ns, 0);
		back(m, ns);
		TChineseWord w = new TChineseWord();
		assertTrue(main.g_fastDict.WordInfo("明", w));
		List<String> rows = rows();
		assertFalse(rows.isEmpty());
		for (String r : rows) {
			assertEquals(r, '明', r.charAt(1));
			assertEquals(r, Global.WuXingJ[w.iWx], r.split("\\|")[1].substring(1, 2));
		}
		// a one-character name doesn't use it: each candidate still has 水 or 金, the ticked elements
		click(m, R.id.BtoNameSet);
		ns = next(m, NameSetDlg.class);
		((Spinner) ns.findViewById(R.id.SpnNameLen)).setSelection(0);
		click(ns, R.id.BtoSetNameOk);
		waitFor(ns, 0);
		back(m, ns);
		rows = rows();
		assertFalse(rows.isEmpty());
		for (String r : rows) assertTrue(r, "水金".contains(r.split("\\|")[1].substring(1)));
	}

	@Test
	public void radicalsFilterThenFindPickExplainAndMainButtons() throws Exception {
		// leaving the settings by back, before any list: the search box finds nothing
		NameSetDlg ns = toNameSet();
		ns.onBackPressed();
		back(m, ns);
		type(m, R.id.EdtInText, "李");
		assertTrue(toasted("没有包含输入文字的姓名！"));
		click(m, R.id.BtoNameSet);
		ns = next(m, NameSetDlg.class);
		click(ns, R.id.BtoPianPang_Set);
		BuShouDlg bs = next(ns, BuShouDlg.class);
		assertEquals("", bs.getIntent().getStringExtra("sSelPian"));
		ListView bl = (ListView) bs.findViewById(R.id.LstBuShou);
		for (int i = 0; i < bl.getAdapter().getCount(); i++) {
			View v = bl.getAdapter().getView(i, null, bl);
			String r = ((TextView) v.findViewById(R.id.ItemText)).getText().toString();
			if (r.equals("钅") || r.equals("雨")) v.findViewById(R.id.ItemCheck).performClick();
		}
		click(bs, R.id.BtoOk_BuShou);
		assertEquals(111, shadowOf(bs).getResultCode());
		back(ns, bs);
		// opened again, the chosen radicals come with it
		click(ns, R.id.BtoPianPang_Set);
		bs = next(ns, BuShouDlg.class);
		assertEquals("钅雨", bs.getIntent().getStringExtra("sSelPian"));
		click(bs, R.id.BtoCancel_BuShou);
		back(ns, bs);
		click(ns, R.id.BtoSetNameOk);
		waitFor(ns, 0);
		back(m, ns);

		// job 6: every given character has one of the two radicals
		TChineseWord w = new TChineseWord();
		List<String> rows = rows();
		assertTrue(rows.size() > 10);
		int zhao = 0;
		for (String r : rows) {
			checkRow(r);
			for (int i = 1; i <= 2; i++) {
				assertTrue(r, main.g_fastDict.WordInfo(r.substring(i, i + 1), w));
				assertTrue(r, w.sBuShou.equals("钅") || w.sBuShou.equals("雨"));
			}
			if (r.substring(0, 3).contains("钊")) zhao++;
		}

		// job 4: 名字解释 needs a picked name first
		click(m, R.id.BtoNameExplain);
		assertTrue(toasted("请先点击选择一个姓名！"));
		// the search counts the names holding 钊 and selects the first; ◀ ▶ wrap round
		ListView l = (ListView) m.findViewById(R.id.LstName);
		type(m, R.id.EdtInText, "钊");
		assertEquals("1<<", text(m, R.id.BtoInPrev));
		assertEquals(">>" + zhao, text(m, R.id.BtoInNext));
		List<Integer> hits = new ArrayList<Integer>();
		for (int i = 0; i < rows.size(); i++) if (rows.get(i).substring(0, 3).contains("钊")) hits.add(i);
		assertEquals((int) hits.get(0), l.getSelectedItemPosition());
		click(m, R.id.BtoInNext);
		assertEquals((int) hits.get(1), l.getSelectedItemPosition());
		click(m, R.id.BtoInPrev);
		click(m, R.id.BtoInPrev);
		assertEquals((int) hits.get(zhao - 1), l.getSelectedItemPosition());
		type(m, R.id.EdtInText, "李");
		assertTrue(toasted("没有包含输入文字的姓名！"));
		assertEquals("0<<", text(m, R.id.BtoInPrev));
		assertEquals(">>0", text(m, R.id.BtoInNext));
		// a tapped row's name is copied
		int pos = hits.get(1);
		String name = rows.get(pos).substring(0, 3);
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
		android.text.ClipboardManager cb = (android.text.ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(name, cb.getText().toString());
		// and read in full
		click(m, R.id.BtoNameExplain);
		ShowExplainDlg ex = next(m, ShowExplainDlg.class);
		String s = text(ex, R.id.TextExplainShow);
		String[] st = rows.get(pos).split("\\|")[4].trim().split(" ");
		int b = Integer.parseInt(st[1]), c = Integer.parseInt(st[2]);
		assertTrue(s.contains("公历:1999-5-10 8:"));
		assertTrue(s.contains(String.format("尊姓大名：%s，各字笔画8、%d、%d。", name, b, c)));
		assertTrue(s.contains("天格:09(水)"));
		assertTrue(s.contains(String.format("人格:%02d", 8 + b)));
		assertTrue(s.contains(String.format("地格:%02d", b + c)));
		assertTrue(s.contains(String.format("总格:%02d", 8 + b + c)));
		assertTrue(s.contains(String.format("外格:%02d", c + 1)));
		assertTrue(s.contains("姓名综合得分：" + rows.get(pos).split("\\|")[5]));
		click(ex, R.id.BtoExplainCopy);
		ClipboardManager clip = (ClipboardManager) ex.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(s.trim(), clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(toasted("复制完成！"));

		// job 5: list / text
		assertEquals("表", text(m, R.id.BtoShow));
		click(m, R.id.BtoShow);
		assertEquals("文", text(m, R.id.BtoShow));
		assertTrue(shown(m, R.id.EdtShow));
		assertFalse(shown(m, R.id.LstName) || shown(m, R.id.EdtInText) || shown(m, R.id.BtoNameExplain));
		click(m, R.id.BtoShow);
		assertEquals("表", text(m, R.id.BtoShow));
		assertTrue(shown(m, R.id.LstName) && shown(m, R.id.EdtInText) && shown(m, R.id.BtoInNext));
		assertFalse(shown(m, R.id.EdtShow));
		// copy the text
		shadowOf(app).getShownToasts().clear();
		click(m, R.id.BtoCopy);
		assertEquals(text(m, R.id.EdtShow), cb.getText().toString());
		assertTrue(cb.getText().toString().contains("第 1 组：笔画8、10、15"));
		assertTrue(toasted("复制完成！"));
		// 测算 opens the naming input again
		click(m, R.id.BtoNameCe);
		InputDlg in = next(m, InputDlg.class);
		assertEquals(2, in.getIntent().getIntExtra("selStyle", 0));
		assertFalse(shown(in, R.id.EdtName));
		// 首页, then 姓名测算: an empty name is refused; 测算 now opens the reading's input
		click(m, R.id.BtoGoHome);
		home(next(m, HomePageDlg.class), R.id.BtoHomeNameDec);
		in = next(m, InputDlg.class);
		type(in, R.id.EdtName, "");
		click(in, R.id.BtoPai);
		assertTrue(toasted("姓名不能为空"));
		assertFalse(in.isFinishing());
		click(in, R.id.BtoCancel);
		back(m, in);
		click(m, R.id.BtoNameCe);
		in = next(m, InputDlg.class);
		assertEquals(1, in.getIntent().getIntExtra("selStyle", 0));
		assertTrue(shown(in, R.id.EdtName));
	}
}
