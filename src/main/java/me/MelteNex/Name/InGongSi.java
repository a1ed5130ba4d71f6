/*
 * Collects company-name inputs: prefix, suffix, a name length of 1 to 8 from the spinner, and five
 * checkboxes packed into a bit mask. These are restored from the shared main.m_gongIn object in
 * onCreate, written back to it when the make button is pressed, and the activity then finishes
 * with result main.Ret_GongSi. The test button adds up the stroke counts of a typed name, or reads
 * it as a number, and folds the total into 1..81. It then shows the matching text from the id1101
 * array, and if Num81Two for that number is not 2, it lists the stroke increases found by
 * Company_GoodNum. The text size from preferences is applied once in onCreate, after the views are
 * bound.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/*
这是起公司名的输入框。
*/
public class InGongSi extends Activity implements View.OnClickListener {
	private EditText EdtStart, EdtEnd, EdtGongCe;
	private Button BtoMake, BtoCancel, BtoGongCe;
	private CheckBox ChkShui, ChkMu, ChkHou, ChkTu, ChkJin;
	/**
	 * Same object as main.m_gongIn, so edits made here are what the next opening of this screen
	 * shows.
	 */
	private TInputGongSi m_in;
	private Spinner SpnMiddle;
	private TextView TxtInfo;
	/**
	 * Entry k holds the text for number k+1; Search81Gong reads it with iNum - 1.
	 */
	private ArrayAdapter m_adapter;
	/**
	 * Stays 0 for the default size; otherwise it is the preference size, which is copied to the
	 * spinner adapter.
	 */
	private int m_iTextSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String s = new String();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.inputgongsi);

		m_in = main.m_gongIn;// 取出来的话，是用户上次的输入
		m_adapter = ArrayAdapter.createFromResource(
				this,
				R.array.id1101, android.R.layout.simple_spinner_item);
		
		s = getIntent().getStringExtra("ingongsi");
		int iWuXing = getIntent().getIntExtra("iWuXing", 0);
		
		ChkShui = (CheckBox) findViewById(R.id.ChkShuiGongSi);
		ChkMu = (CheckBox) findViewById(R.id.ChkMuGongSi);
		ChkHou = (CheckBox) findViewById(R.id.ChkHouGongSi);
		ChkTu = (CheckBox) findViewById(R.id.ChkTuGongSi);
		ChkJin = (CheckBox) findViewById(R.id.ChkJinGongSi);
		
		EdtGongCe = (EditText) findViewById(R.id.EdtGongCe);

		EdtStart = (EditText) findViewById(R.id.EdtInStart);
		EdtEnd = (EditText) findViewById(R.id.EdtInEnd);
		BtoMake = (Button) findViewById(R.id.BtoPaiGongSi);
		BtoCancel = (Button) findViewById(R.id.BtoCancelGongSi);
		BtoMake.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		BtoGongCe = (Button)findViewById(R.id.BtoGongCe);
		BtoGongCe.setOnClickListener(this);

		
		TxtInfo = (TextView) findViewById(R.id.TextViewGongSiInfo);
		
		SpnMiddle = (Spinner) findViewById(R.id.SpnGongMiddle);

		// 自定页面字体
		UiSetTextSize();

		// Spinner labels run from 1字名 to 8字名, so position p means a middle length of p+1, matching
		// the - 1 below and the + 1 in onClick.
		String[] array = new String[8];
		int id = 0;
		for (int i = 1; i <= 8; i++) {
			array[id++] = String.format("%d字名", i);
		}


		MySpinnerAdapter adapter = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, array);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 自定页面字体
		adapter.g_iTextSize = m_iTextSize;

		SpnMiddle.setAdapter(adapter);

		SpnMiddle.setSelection(m_in.iMiddleLen - 1);

		EdtStart.setText(m_in.strStart);
		EdtEnd.setText(m_in.strEnd);
		
		EdtGongCe.setText("输入公司名字");

		
		//选择上次选择过的五行
		int iVal = m_in.iWu;
		// Bits 0 to 4 of iWu map to the five boxes in the same order onClick packs them with 0x01
		// to 0x10; for example, iWu 5 checks the first and third boxes.
		ChkShui.setChecked((iVal >> 0 & 1) == 1);
		ChkMu .setChecked((iVal >> 1 & 1) == 1);
		ChkHou.setChecked((iVal >> 2 & 1) == 1);
		ChkTu .setChecked((iVal >> 3 & 1) == 1);
		ChkJin.setChecked((iVal >> 4 & 1) == 1);

		setTitle("起名需要几十秒---1分钟不等， 请耐心等待！");

	}

	
	// 求出增加哪些笔画数后公司名变吉，结果升序存入Out，以0结尾
	private void Company_GoodNum(int si,int[] Out){ 		
		int iC, j, sb;

		// Folds totals above 81 into 1..80 the same way Search81Gong does; for example, 100 gives
		// 19 % 80 + 1 = 20.
		if(si>81){
			iC =(si-81) % 80 + 1;
		}else{
			iC = si;
		}

		j = 0;
		// Visits each index whose Num81Two entry is 2 and records the stroke increase that reaches
		// it from si.
		for (sb = 0; sb < 81; sb++) {
			if (2 == Global.Num81Two[sb]) {

				// Below 81 the increase is sb - si, so si 47 to sb 50 adds 3; index 0 counts as
				// 81, and a smaller sb wraps past 81, so si 47 to sb 10 adds 81 - 47 + 10 - 1 =
				// 43.
				if (si < 81) {
					iC = sb - si;
					if ((sb == 0))
						iC = 81 - si + 0;

					if (iC == 0)
						;
					else if (iC > 0)
						Out[j++] = iC; // 比如47那里+3，变成50
					else {
						if (sb == 0)
							;
						else
							Out[j++] = 81 - si + sb - 1; // 越过81后重新计数
					}
				} else {
					// 超过81就从数理那里取，这里要屏蔽81的倍数
					if ((sb == 0))
						;
					else {
						// From 81 up, the folded iC is used and the wrap distance is 80 - iC + sb;
						// for example, si 100 (iC 20) to sb 10 gives 70.
						int iDiff = sb - iC;
						if (iDiff == 0)//sb与iC相等
							;
						else if (iDiff > 0)
							Out[j++] = iDiff;
						else
							Out[j++] = 80 - iC + sb;
					}
				}

			}
		}


		int rand1, rand2, Outi;

		// 去掉重复的数字（公司名笔划数重复也没关系）
		rand1 = 0; Outi = 0;

		// Keeps only the last copy of each value, compacting in place; the last element has no
		// later duplicate, so it is appended after the loop. When j is 0, Out[0] is copied onto
		// itself.
		for (rand1 = 0; rand1 < j - 1; rand1++) {

			for (rand2 = rand1 + 1; rand2 < j; rand2++) {
				if ((Out[rand1]) == (Out[rand2]))
					break;
			}
			// 假如rand2比j小，说明有重复第
			if (rand2 < j)
				continue;

			Out[Outi++] = (Out[rand1]);
		}
		// 最后一个总是保留
		Out[Outi++] = (Out[rand1]);
		j = Outi;

		// 然后排序
		rand1 = 0; rand2 = 0;
		// Exchange sort of the j unique values into ascending order.
		for (rand1 = 0; rand1 < j - 1; rand1++) {

			for (rand2 = rand1 + 1; rand2 < j; rand2++) {
				if ((Out[rand1]) > (Out[rand2])) {

					int xh;
					xh = Out[rand1];

					Out[rand1] = Out[rand2];
					Out[rand2] = xh;
				}
			}

		}

		// 以0结尾
		Out[j] = 0;
		

	}

	// Called when a button is clicked
	public void onClick(View v) {


		// Cancel finishes without a result; execution goes on, but no later branch matches this
		// view.
		if (v == BtoCancel)
			finish();

		if (v == BtoMake) {
			// The launching intent is returned unchanged, with no extras added here.
			Intent intentResult = this.getIntent();

			if(! Global.CheckNameLibrary(this)){
				return;
			}

			// The shared input is updated before the empty check, so rejected input is still kept
			// for the next opening.
			m_in.strStart = EdtStart.getText().toString().trim();
			m_in.strEnd = EdtEnd.getText().toString().trim();
			m_in.iMiddleLen = SpnMiddle.getSelectedItemPosition() + 1;

			int iVal = 0;
			if (ChkShui.isChecked())
				iVal |= 0x01;
			if (ChkMu.isChecked())
				iVal |= 0x02;
			if (ChkHou.isChecked())
				iVal |= 0x04;
			if (ChkTu.isChecked())
				iVal |= 0x08;
			if (ChkJin.isChecked())
				iVal |= 0x10;

			m_in.iWu = iVal;

			if (m_in.strStart.length() == 0 || m_in.strEnd.length() == 0) {
				Toast.makeText(this, "请输入公司名前缀或后缀！", Toast.LENGTH_LONG).show();
				return;
			}

			BtoMake.setEnabled(false);
			
			// 设置回应结果及数据
			this.setResult(main.Ret_GongSi, intentResult);
			this.finish();// 结束本Activity
			return ;
		}
		
		// 算一个公司名的好与坏
		if(v==BtoGongCe){
			if(! Global.CheckNameLibrary(this)){
				return;
			}
			Search81Gong();
		}
	}
	
	// 读取笔画类型设置
	private int ReadSet() {

		// Key iwordlen defaults to 0, which Search81Gong treats as Kangxi strokes; any other value
		// selects GB strokes.
		SharedPreferences settings = getSharedPreferences("xa_name", MODE_PRIVATE);
		int iWordLen  = settings.getInt("iwordlen", 0);

		return iWordLen;
	}
	
	private void Search81Gong(){
		int iWordLen = 0; // 0康熙，其他国标
		String CurName, StrMill = "";
		TChineseWord CurWord = new TChineseWord();

		main.g_dict.Open(0);

		iWordLen = ReadSet();

		CurName = EdtGongCe.getText().toString().trim();
		if(CurName.length()==0)
			return;//没有输入名字

		//输入的是数字
		int tsBis = 0;
		// A name starting with a digit is read as the stroke total, and five or more characters
		// keep only the last four, so 123456 gives 3456; text that fails to parse gets the default
		// 0 and is rejected below.
		if(CurName.charAt(0) >= '0'&& CurName.charAt(0)<='9'){
			//5位以上的数字只取最后4位
			if(CurName.length()>=5){
				tsBis = (int)Global.StrToIntDef(CurName.substring(CurName.length()-4,CurName.length()-4+4), 0);
			}else{
				tsBis = (int)Global.StrToIntDef(CurName, 0);
			}
		}else{
			for (int i = 0; i < CurName.length(); i++) {
				String strParam = CurName.substring(i, i + 1);
		
				CurWord.ZeroData(); // 找不到的字不能沿用上一个字的笔画
				main.g_dict.FindWord(strParam, CurWord);
				byte iBi = 0;
				if (iWordLen == 0) {
					iBi = CurWord.iKxLen; // 康熙笔画
				} else {
					iBi = CurWord.iGbLen; // 国标笔画
				}
		
				// A single character without a stroke count aborts the whole test.
				if (iBi == 0) {
					Toast.makeText(this, "找不到其中一个字的笔画", Toast.LENGTH_LONG).show();
					return;
				}
		
					tsBis += iBi;
			}
		}
		// 数字格式不对或为 0 时没有数理
		if (tsBis < 1) {
			Toast.makeText(this, "公司名称格式不对！", Toast.LENGTH_LONG).show();
			return;
		}
			StrMill += "输入："+ CurName + "\n\n";			

		// 取余81
		int iNum;
		// For example, 161 gives 80 % 80 + 1 = 1, so iNum always lies in 1..81.
		if (tsBis > 81)
			iNum = (tsBis - 81) % 80 + 1;
		else
			iNum = tsBis;
		
		StrMill += String.format("【%d数】笔画总数%d\n", iNum, tsBis);
		StrMill += m_adapter.getItem(iNum - 1);	
		StrMill += "\n";
		// Index iNum % 81 maps 81 to entry 0; any value other than 2 adds the list of increases.
		if(Global.Num81Two[iNum%81]!=2){

			int[] GoodNum = new int[81];
			// 找出增加哪些笔画数后变吉
			Company_GoodNum(tsBis ,GoodNum);
			

			String tstr = "\n\n公司名不吉，增加以下笔画数的字后（可以一个或者多个汉字）就变吉利了：\n";
			// Stops at the 0 terminator written by Company_GoodNum.
			for(int i=0;i<81;i++){
				if(GoodNum[i]==0){
					break;
				}else{
					tstr += String.format("%d、", GoodNum[i]);
				}
			}
			StrMill += tstr;
		}

		TxtInfo.setText(StrMill);
	}
	private void UiSetTextSize()
	{
		SharedPreferences settings = getSharedPreferences("xa_name", MODE_PRIVATE);
		m_iTextSize = 0;
		// A uisize of 5 is the default and leaves every view at its layout size. This method must
		// run after onCreate has bound the fields, since it calls setTextSize on them.
		int iTextSize = settings.getInt("uisize", 5);

		if (iTextSize == 5)
			; // 默认值
		else
		{
			m_iTextSize = iTextSize;

			TextView txt1 = (TextView) findViewById(R.id.TextViewGongStart);
			TextView txt2 = (TextView) findViewById(R.id.TextViewGongMiddle);
			TextView txt3 = (TextView) findViewById(R.id.TextViewGongEnd);
			
			txt1.setTextSize(iTextSize);
			txt2.setTextSize(iTextSize);
			txt3.setTextSize(iTextSize);

			EdtStart.setTextSize(iTextSize);
			EdtEnd.setTextSize(iTextSize);

			BtoMake.setTextSize(iTextSize);
			BtoCancel.setTextSize(iTextSize);

			ChkShui.setTextSize(iTextSize);
			ChkMu.setTextSize(iTextSize);
			ChkHou.setTextSize(iTextSize);
			ChkTu.setTextSize(iTextSize);
			ChkJin.setTextSize(iTextSize);
			BtoGongCe.setTextSize(iTextSize);

			EdtGongCe.setTextSize(iTextSize);
			TxtInfo.setTextSize(iTextSize);
		}
	}

}
