/*
 * Home page that turns a button press into a result code for the activity that started it. This
 * activity is the click listener for all six buttons. onClick maps the pressed view to a code
 * defined in main, sets it as the result and finishes, so the chosen feature runs in main's result
 * handling rather than here. Text sizes come from the shared "xa_name" preferences and are applied
 * once, after every view is bound.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HomePageDlg extends Activity implements View.OnClickListener {
	//-----------------------------------------------------------------------
	// 首页：选择功能，按返回码交给 main.onActivityResult 处理
	//-----------------------------------------------------------------------
	private TextView TxtInfo;
	private Button BtoNameDec;		// 姓名测算
	private Button BtoNameMake;		// 个人起名
	private Button BtoCompany;		// 公司起名
	private Button BtoDictionary;	// 字库
	private Button BtoMenu;			// 菜单
	private Button BtoExit;			// 退出

	@Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// 载入界面
		setContentView(R.layout.homepage);
		setTitle("首页");

		TxtInfo = (TextView) findViewById(R.id.TextHomeInfo);

		BtoNameDec = (Button) findViewById(R.id.BtoHomeNameDec);
		BtoNameDec.setOnClickListener(this);

		BtoNameMake = (Button) findViewById(R.id.BtoHomeNameMake);
		BtoNameMake.setOnClickListener(this);

		BtoCompany = (Button) findViewById(R.id.BtoHomeCompany);
		BtoCompany.setOnClickListener(this);

		BtoDictionary = (Button) findViewById(R.id.BtoHomeDictionary);
		BtoDictionary.setOnClickListener(this);

		BtoMenu = (Button) findViewById(R.id.BtoHomeMenu);
		BtoMenu.setOnClickListener(this);

		BtoExit = (Button) findViewById(R.id.BtoHomeExit);
		BtoExit.setOnClickListener(this);

		// 设置字体大小
		this.UiSetTextSize();
	}

	@Override
	public void onClick(View v)
	{
		// 0 means that no button matched: the tests below are independent ifs against the stored
		// buttons, and a click from any other view leaves 0, so the page stays open and sets no
		// result.
		int iRet = 0;

		if (v == BtoNameDec)	iRet = main.Ret_BtoNameDec;			// 2500
		if (v == BtoNameMake)	iRet = main.Ret_BtoNameMake;		// 2501
		if (v == BtoCompany)	iRet = main.Ret_BtoNameCompany;		// 2502
		if (v == BtoDictionary)	iRet = main.Ret_BtoNameDictionary;	// 2503
		if (v == BtoMenu)		iRet = main.Ret_BtoNameMenu;		// 2504
		if (v == BtoExit)		iRet = main.Ret_MenuExit;			// 2600

		if (iRet == 0) return;

		// 返回码交给 main 处理，首页关闭
		this.setResult(iRet);
		finish();
	}

	// 设置字体大小函数
	private void UiSetTextSize()
	{
		// 读取保存的设置，为所有的Obj设置合适的字体大小
		SharedPreferences uiSet = getSharedPreferences("xa_name", MODE_PRIVATE);

		int iTextSize = uiSet.getInt("uisize", 5);

		// 5 为“默认”，保持布局中的大小
		if (iTextSize == 5) return ;

		// Any value other than 5 is applied unchanged in scaled pixels to all seven views; a
		// stored 18 makes every label 18sp.
		float fTextSize = iTextSize;

		TxtInfo.setTextSize(fTextSize);
		BtoNameDec.setTextSize(fTextSize);
		BtoNameMake.setTextSize(fTextSize);
		BtoCompany.setTextSize(fTextSize);
		BtoDictionary.setTextSize(fTextSize);
		BtoMenu.setTextSize(fTextSize);
		BtoExit.setTextSize(fTextSize);
	}
}
