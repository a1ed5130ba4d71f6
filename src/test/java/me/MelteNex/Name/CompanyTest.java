package me.MelteNex.Name;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyTest extends UserRun {
	/** InGongSi as main opens it at 2502 behind the registration check. */
	private InGongSi open() {
		m.startActivityForResult(new Intent(m, InGongSi.class), 106);
		return next(m, InGongSi.class);
	}

	private static boolean lucky(int n) {
		return Global.Num81Two[n % 81] == 2;
	}

	/** Each group's total, after checking its lines: strokes that add up, characters of those strokes. */
	private List<Integer> groups(String out, int base, int len, int wx) {
		List<Integer> totals = new ArrayList<>();
		TChineseWord w = new TChineseWord();
		main.g_dict.Open(1); // the library MakeGongSiName reads
		for (String sec : out.split("-{38}\n")) {
			if (!sec.startsWith("【")) continue;
			int t = Integer.parseInt(sec.substring(1, sec.indexOf('：')));
			int all = t + base > 81 ? (t + base - 81) % 80 + 1 : t + base;
			assertTrue(t + " and " + all, lucky(t) && lucky(all));
			assertTrue(sec.contains(String.format("%d+%d=%d（%d）", t, base, t + base, all)));
			for (String combo : sec.split("\n\n")) {
				String[] ls = combo.split("\n");
				if (!ls[0].matches("\\d\\d画：.*")) continue;
				assertEquals(len, ls.length);
				int sum = 0;
				for (String l : ls) {
					int n = Integer.parseInt(l.substring(0, 2));
					sum += n;
					for (char c : l.substring(4).toCharArray()) {
						assertTrue(main.g_dict.FindWord(String.valueOf(c), w));
						assertEquals(c + "", n, w.iKxLen);
						if (wx >= 0) assertEquals(c + "", wx, w.iWx);
					}
				}
				assertEquals(t, sum);
			}
			totals.add(t);
		}
		return totals;
	}

	@Test
	public void refusedUnregisteredAndBehindTheCheckListsLuckyStrokeGroups() {
		HomePageDlg h = start();
		String no = "未注册，无法使用此功能！";
		home(h, R.id.BtoHomeCompany);
		click(m, R.id.BtoNameCe); // 测算 re-enters the tool last chosen
		click(m, R.id.BtoWord); // 字库
		home(homePage(), R.id.BtoHomeDictionary);
		click(m, R.id.BtoNameCe);
		assertEquals(5, said(no));
		for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null; )
			assertEquals(HomePageDlg.class.getName(), i.getComponent().getClassName());

		InGongSi g = open();
		click(g, R.id.BtoPaiGongSi);
		type(g, R.id.EdtInStart, "天中");
		click(g, R.id.BtoPaiGongSi);
		assertEquals(2, said("请输入公司名前缀或后缀！"));
		assertFalse(g.isFinishing());
		type(g, R.id.EdtInEnd, "公司");
		click(g, R.id.BtoPaiGongSi); // 2字名, no element asked
		back(m, g);
		String out = text(m, R.id.EdtShow);
		// 天4 中4 公4 司5 in Kangxi strokes
		assertTrue(out, out.startsWith("公司基本名：天中○○公司，17画"));
		// two characters of different strokes (1..27 each) whose total T and T+17 are both
		// lucky company numbers (1 can't be split, 68 and 81 are out of reach)
		assertEquals(Arrays.asList(6, 7, 8, 15, 16, 18, 24, 31, 35, 48), groups(out, 17, 2, -1));
		assertTrue(out.contains("01画：一\n"));
		assertTrue(out.matches("(?s).*\n03画：[^\n]*大.*\n04画：[^\n]*天.*\n05画：[^\n]*司.*"));
		assertTrue(out.matches("(?s).*\n14画：[^\n]*华.*")); // 華, 14 in Kangxi, 6 simplified

		// the last input comes back; one character, of metal only
		g = open();
		assertEquals("天中", text(g, R.id.EdtInStart));
		pick(g, R.id.SpnGongMiddle, 0);
		g.findViewById(R.id.ChkJinGongSi).performClick();
		click(g, R.id.BtoPaiGongSi);
		back(m, g);
		out = text(m, R.id.EdtShow);
		List<Integer> one = groups(out, 17, 1, 4);
		assertFalse(one.isEmpty());
		assertTrue(one.toString(), Arrays.asList(6, 7, 8, 15, 16, 18, 24).containsAll(one));
		assertFalse(out.contains("01画")); // 1 is lucky with 17, but 一 is earth

		// 厦12 门(門)8 科9 技8 有6 限14 公4 司5
		g = open();
		type(g, R.id.EdtInStart, "厦门");
		type(g, R.id.EdtInEnd, "科技有限公司");
		click(g, R.id.BtoPaiGongSi);
		back(m, g);
		out = text(m, R.id.EdtShow);
		assertTrue(out, out.startsWith("公司基本名：厦门○科技有限公司，66画"));
		assertFalse(groups(out, 66, 1, 4).isEmpty());
	}

	@Test
	public void checksACompanyNameAndTellsTheStrokesThatMakeItLucky() {
		start();
		InGongSi g = open();
		String[] t = app.getResources().getStringArray(R.array.id1101);
		type(g, R.id.EdtGongCe, "大中"); // 3 + 4
		click(g, R.id.BtoGongCe);
		String s = text(g, R.id.TextViewGongSiInfo);
		assertTrue(s.contains("【7数】笔画总数7\n" + t[6]));
		assertFalse(s.contains("不吉"));
		// 厦12 门8 海11 天4 科9 技8 有6 限14 公4 司5
		type(g, R.id.EdtGongCe, "厦门海天科技有限公司");
		click(g, R.id.BtoGongCe);
		assertTrue(text(g, R.id.TextViewGongSiInfo).contains("【81数】笔画总数81\n" + t[80]));

		type(g, R.id.EdtGongCe, "天"); // 4 is unlucky; 4 + each listed count is lucky (4 + 77 = 81, 4 + 79 = 83 -> 3)
		click(g, R.id.BtoGongCe);
		s = text(g, R.id.TextViewGongSiInfo);
		assertTrue(s.contains("【4数】笔画总数4\n" + t[3]));
		assertTrue(s.endsWith("就变吉利了：\n1、2、3、4、7、9、11、12、13、14、19、20、21、25、27、28、29、31、33、35、"
				+ "37、41、43、44、48、61、63、64、69、77、79、"));

		// a number counts its last four digits: 2090 folds to (2090 - 81) % 80 + 1 = 10
		type(g, R.id.EdtGongCe, "12090");
		click(g, R.id.BtoGongCe);
		s = text(g, R.id.TextViewGongSiInfo);
		assertTrue(s.contains("【10数】笔画总数2090\n" + t[9]));
		assertTrue(s.endsWith("\n1、3、5、6、7、8、13、14、15、19、21、22、23、25、27、29、31、35、37、38、"
				+ "42、55、57、58、63、71、73、75、76、77、78、"));

		// a character the library lacks stops the check, after a known one too; so does a number
		// that can't be read or comes to 0
		type(g, R.id.EdtGongCe, "天Q");
		click(g, R.id.BtoGongCe);
		assertEquals(1, said("找不到其中一个字的笔画"));
		type(g, R.id.EdtGongCe, "12a");
		click(g, R.id.BtoGongCe);
		type(g, R.id.EdtGongCe, "10000");
		click(g, R.id.BtoGongCe);
		assertEquals(2, said("公司名称格式不对！"));
		assertEquals(s, text(g, R.id.TextViewGongSiInfo));
	}
}
