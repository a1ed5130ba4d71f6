/*
 * Shows four menu buttons labelled from chMenuStr, plus return and exit buttons, and reports which
 * was pressed through the activity result code. Return finishes without setting a result, and the
 * saved text size is applied once all buttons are bound.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class CusMenuDlg extends Activity implements View.OnClickListener {
	//-----------------------------------------------------------------------
	// 偶暗藏的自定义功能菜单
	//-----------------------------------------------------------------------
	private final String chMenuStr[] = {
				"",			// 0，不使用
				"",
				"",
				"", 
				""};
	private int iMenuCount;

	private Button BtoRet;
	private Button BtoExit;
	
	private Button btoMenu[];
	@Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// 载入界面
		setContentView(R.layout.cusmenu);
		
		// chMenuStr must keep five entries: only ids btoM1–btoM4 are mapped, so a larger array
		// would leave a null button at setText.
		iMenuCount = chMenuStr.length;

		btoMenu = new Button[iMenuCount];
		
		// 加入按钮
		for (int i = 1; i < iMenuCount; i ++)
		{
			switch (i)
			{
			case 1:
				btoMenu[i] = (Button) findViewById(R.id.btoM1);
				break;
			case 2:
				btoMenu[i] = (Button) findViewById(R.id.btoM2);
				break;
			case 3:
				btoMenu[i] = (Button) findViewById(R.id.btoM3);
				break;
			case 4:
				btoMenu[i] = (Button) findViewById(R.id.btoM4);
				break;
			}

			// 设置button显示的字符串
			btoMenu[i].setText(chMenuStr[i]);
			btoMenu[i].setOnClickListener(this);
		}
		
		// Button——返回
		BtoRet = (Button) findViewById(R.id.btoMenuRet);
		BtoRet.setOnClickListener(this);

		// Button——退出软件
		BtoExit = (Button) findViewById(R.id.btoMenuExit);
		BtoExit.setOnClickListener(this);

		// 设置字体大小
		this.UiSetTextSize();
	}

	@Override
	public void onClick(View v) 
	{
		Intent intent = getIntent();

		for (int j = 1; j < iMenuCount; j ++)
		{
			if (v == btoMenu[j])
			{
				// Button 1 returns main.Ret_Cus_Menu_One + 1, up to + 4 for button 4; the loop
				// keeps running after finish, but no other button can match.
				this.setResult(main.Ret_Cus_Menu_One + j, intent);
				finish();
			}
		}
		if (v == BtoRet)
		{
			finish();
		}
		
		// Exit uses the next code after the last menu button, main.Ret_Cus_Menu_One + 5 with five
		// entries.
		if (v == BtoExit)
		{
			// 退出软件
			this.setResult(main.Ret_Cus_Menu_One + iMenuCount, intent);
			finish();
		}
	}
	
	// 设置字体大小函数
	private void UiSetTextSize()
	{
		// 读取保存的设置，为所有的Obj设置合适的字体大小
		SharedPreferences uiSet = getSharedPreferences("xa_name", MODE_PRIVATE);

		int iTextSize = uiSet.getInt("uisize", 5);
		float fTextSize = 0;

		// 5 is the stored default and leaves the layout sizes; other values are applied in sp to
		// every button.
		if (iTextSize == 5) return ;

		for (int j = 1; j < iMenuCount; j ++)
		{
			// 将所有的按钮设为同一大小字体
			fTextSize = iTextSize;
			btoMenu[j].setTextSize(fTextSize);
		}
		
		fTextSize = iTextSize;
		
		this.BtoRet.setTextSize(fTextSize);
		this.BtoExit.setTextSize(fTextSize);
	}

}
