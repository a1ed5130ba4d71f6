package me.MelteNex.Name;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends UserRun {
	private WordBookDlg w;

	private String press(int id) {
		click(w, id);
		return text(w, R.id.EdtShowWordBook);
	}

	private String search(String py, int sex, int strokes, int kind) {
		type(w, R.id.EdtPinYin, py);
		pick(w, R.id.SpnSexWordBook, sex);
		pick(w, R.id.SpnBiHua, strokes);
		pick(w, R.id.SpnJianFan2, kind);
		return press(R.id.BtoSearch_ZuHe);
	}

	private String reading(int id, String in) {
		type(w, R.id.Edt81In, in);
		return press(id);
	}

	@Test
	public void looksUpSearchesAndReadsNumbersFromEachLibrary() {
		start();
		w = Robolectric.buildActivity(WordBookDlg.class, new Intent(m, WordBookDlg.class)).setup().get();
		String[] n1201 = app.getResources().getStringArray(R.array.id1201);
		String[] n1101 = app.getResources().getStringArray(R.array.id1101);
		for (int lib = 1; lib >= 0; lib--) {
			pick(w, R.id.SpnLibrary, lib);
			type(w, R.id.EdtHanZi, "李华水Q");
			String s = press(R.id.BtoSearchWordBook);
			assertTrue(s, s.contains("【李】li,7画,7画(简),木,吉,字意：李树"));
			assertTrue(s, s.contains("【华】hua,14画,6画(简),"));
			assertTrue(s, s.contains("【水】shui,4画,4画(简),水,吉,"));
			assertTrue(s, s.contains("【Q】字库中没有这个字。"));

			// 5678, the last four digits, folds to (5678 - 81) % 80 + 1 = 78
			assertEquals("输入：13912345678\n\n【78数】\n" + n1201[77] + "\n\n", reading(R.id.Bto81Ge, "13912345678"));
			// 天4 中4 公4 司5, from the company table
			assertTrue(reading(R.id.Bto81Gong, "天中公司").contains("【17数】\n" + n1101[16]));
			// 华 14 + 为 12 in Kangxi strokes, 6 + 4 simplified
			assertTrue(reading(R.id.Bto81Gong, "华为").contains("【26数】"));
			pick(w, R.id.SpnJianFan, 1);
			assertTrue(reading(R.id.Bto81Gong, "华为").contains("【10数】"));
			pick(w, R.id.SpnJianFan, 0);
			// 京 8, letters from a = 10: A 10 C 12 S 28 B 11, digits 1 7
			assertTrue(reading(R.id.Bto81Brand, "京A CS17B").contains("【77数】\n" + n1201[76]));
			// what can't be read gets the format messages, and the last reading stays
			int k = 1 - lib + 1;
			reading(R.id.Bto81Brand, "");
			assertEquals(2 * k - 1, said("请输入车牌号，比如：闽A C117S"));
			reading(R.id.Bto81Brand, "京A·CS17B");
			assertEquals(k, said("找不到其中的一个汉字"));
			reading(R.id.Bto81Brand, "0 0");
			assertEquals(2 * k, said("请输入车牌号，比如：闽A C117S"));
			reading(R.id.Bto81Ge, "139-1234-567");
			reading(R.id.Bto81Ge, "QQ");
			assertEquals(2 * k, said("手机号、电话号、账号等输入格式不对！"));
			reading(R.id.Bto81Gong, "12a");
			assertTrue(reading(R.id.Bto81Gong, "Q").contains("【77数】"));
			assertEquals(2 * k, said("公司名称格式不对！"));
		}

		// combined search in the fast library: simplified strokes count for the simplified choice
		pick(w, R.id.SpnLibrary, 1);
		((CheckBox) w.findViewById(R.id.ChkMuWordBook)).setChecked(true);
		assertEquals("华、划、\n\n【共找到 2 个汉字】\n\n", search("hua", 0, 6, 1));
		assertEquals("找不到符合条件的汉字。\n\n", search("hua", 0, 6, 0));
		((CheckBox) w.findViewById(R.id.ChkMuWordBook)).setChecked(false);
		((CheckBox) w.findViewById(R.id.ChkHouWordBook)).setChecked(true);

		// radical 日 picked in BuShouDlg
		click(w, R.id.BtoPianPang_Word);
		BuShouDlg b = next(w, BuShouDlg.class);
		ListView lv = (ListView) b.findViewById(R.id.LstBuShou);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (((TextView) row.findViewById(R.id.ItemText)).getText().toString().equals("日"))
				row.findViewById(R.id.ItemCheck).performClick();
		}
		click(b, R.id.BtoOk_BuShou);
		back(w, b);
		// male fire characters of 8 Kangxi strokes under 日 (昕 is a girl's)
		assertEquals("昂、昌、昊、昆、旻、明、旺、昔、易、昀、\n\n【共找到 10 个汉字】\n\n", search("", 1, 8, 0));
		String ming = "明、\n\n【共找到 1 个汉字】\n\n";
		assertEquals(ming, search("ming", 1, 8, 0));
		pick(w, R.id.SpnLibrary, 0);
		assertEquals(ming, search("ming", 1, 8, 0)); // ~7 s: WordTotal 20892 ids for 3946 rows
	}
}
