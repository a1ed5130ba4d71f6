/*
 * Shows the first string of a resource array as a grid of single characters and closes when its
 * button is pressed. onCreate binds both views before applying the saved text size, and that size
 * step has to follow the binding because it resizes those views; the grid is filled last.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BjxDlg extends Activity implements View.OnClickListener {
	//-----------------------------------------------------------------------
	// 百家姓：显示 R.array.id1400 第0项中的单字姓
	//-----------------------------------------------------------------------
	private static final int LINE_COUNT = 10; // 每行显示的姓氏个数

	private TextView TxtBjx;
	private Button BtoClose;

	@Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 载入界面
		setContentView(R.layout.bjx);
		setTitle("百家姓");

		TxtBjx = (TextView) findViewById(R.id.TxtBjx);

		// Button——关闭
		BtoClose = (Button) findViewById(R.id.BtoBjxClose);
		BtoClose.setOnClickListener(this);

		// 设置字体大小
		this.UiSetTextSize();

		// 显示姓氏
		this.ShowBjx();
	}

	// 把姓氏串排成每行 LINE_COUNT 个，字间空一格
	private void ShowBjx()
	{
		// Whitespace is stripped first so that each index is one character; a 23-character string
		// gives two rows of ten and a third row of three.
		String sXing = getResources().getStringArray(R.array.id1400)[0].replaceAll("\\s+", "");
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < sXing.length(); i ++)
		{
			// Indices 10, 20, … start a new line, and every other index after the first gets a
			// space.
			if (i > 0)
				sb.append((i % LINE_COUNT == 0) ? '\n' : ' ');
			sb.append(sXing.charAt(i));
		}

		TxtBjx.setText(sb.toString());
	}

	@Override
	public void onClick(View v)
	{
		if (v == BtoClose)
		{
			finish();
		}
	}

	// 设置字体大小函数
	private void UiSetTextSize()
	{
		// 读取保存的设置，为所有的Obj设置合适的字体大小
		SharedPreferences uiSet = getSharedPreferences("xa_name", MODE_PRIVATE);

		int iTextSize = uiSet.getInt("uisize", 5);

		// 5 为“默认”，保持布局中的大小
		if (iTextSize == 5) return ;

		// Any stored value other than 5 is used as a size in scaled pixels, so 18 makes both views
		// 18sp.
		float fTextSize = iTextSize;

		TxtBjx.setTextSize(fTextSize);
		BtoClose.setTextSize(fTextSize);
	}
}
