/*
 * Drives the app's menu through the inherited UserRun helpers: the home page's menu button lists
 * five entries, and the surname, registration and help entries each open their own dialog. Each
 * test checks what that dialog shows, what its buttons do and what it returns to the main
 * activity.
 */
package me.MelteNex.Name;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends UserRun {
	@Test
	public void homeMenuOpensMainsMenuAndItsSurnameList() {
		home(start(), R.id.BtoHomeMenu);
		ListView lv = menuPanel();
		List<String> items = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			items.add(lv.getAdapter().getItem(i).toString());
		assertEquals(Arrays.asList("设置", "百家姓", "软件注册", "帮助", "退出"), items);
		// Index 1 is 百家姓 in the list just checked.
		lv.performItemClick(lv.getChildAt(1), 1, lv.getAdapter().getItemId(1));
		idle();
		// Picking an entry closes the panel before the dialog opens.
		assertNull(menuPanel());
		BjxDlg b = next(m, BjxDlg.class);
		String[] rows = text(b, R.id.TxtBjx).split("\n");
		assertEquals("赵 钱 孙 李 周 吴 郑 王 冯 陈", rows[0]);
		assertEquals("褚 卫 蒋 沈 韩 杨 朱 秦 尤 许", rows[1]);
		assertTrue(text(b, R.id.TxtBjx).contains("易"));
		click(b, R.id.BtoBjxClose);
		assertTrue(b.isFinishing());
		// the menu opens again from the home page
		menu(homePage(), "百家姓");
		next(m, BjxDlg.class);
	}

	@Test
	public void registrationShowsTheSerialCopiesPastesAndRefusesAnyCode() {
		menu(start(), "软件注册");
		SoftRegDlg r = next(m, SoftRegDlg.class);
		assertTrue(text(r, R.id.TxtSoftReg).trim().length() > 0);
		ClipboardManager cb = (ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		// Seeding the clipboard with "x" means the next check passes only if the copy button
		// overwrites it.
		cb.setText("x");
		click(r, R.id.BtoSerCopy);
		assertEquals(text(r, R.id.EdtSerNum), cb.getText().toString());
		assertEquals(1, said("系列号复制完成！"));
		String[] codes = {"12345", "1234567890abcde", "123456789012345"};
		for (String code : codes) {
			// The surrounding spaces check that paste trims the clipboard text before filling the
			// field.
			cb.setText(" " + code + " ");
			click(r, R.id.BtoRegPaste);
			assertEquals(code, text(r, R.id.EdtRegNum));
			click(r, R.id.BtoRegOk);
		}
		// Across the three refused codes, the empty-number message and the digits-only message
		// each appear exactly once, and no code succeeds.
		assertEquals(1, said("请输入注册号。"));
		assertEquals(1, said("请输入数字。"));
		assertEquals(0, said("注册成功！"));
		assertTrue(r.isFinishing());
		assertEquals(104, shadowOf(r).getResultCode());
		// The default is true, so this passes only if the dialog sets the "reg" extra and sets it
		// to false.
		assertFalse(shadowOf(r).getResultIntent().getBooleanExtra("reg", true));
		back(m, r);
		// still unregistered
		home(homePage(), R.id.BtoHomeCompany);
		assertEquals(1, said("未注册，无法使用此功能！"));
		assertFalse(main.m_regFlag);
	}

	@Test
	public void helpShowsItsTextLinksTheHomePageAndShowsTheQrCode() {
		menu(start(), "帮助");
		SoftHelpDlg d = next(m, SoftHelpDlg.class);
		String help = text(d, R.id.TxtHelp);
		assertTrue(help.startsWith("【使用说明】"));
		assertTrue(help.contains("公司起名") && help.contains("字库"));
		click(d, R.id.BtoHome);
		Intent web = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The help page's home button hands an http link to an ACTION_VIEW intent.
		assertEquals("http", web.getData().getScheme());
		click(d, R.id.BtoQrCode);
		ShowQrCodeDlg q = next(d, ShowQrCodeDlg.class);
		click(q, R.id.BtoQrClose);
		assertTrue(q.isFinishing());
		click(d, R.id.BtoHelpOk);
		assertTrue(d.isFinishing());
	}
}
