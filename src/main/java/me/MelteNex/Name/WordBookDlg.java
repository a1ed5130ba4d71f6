/*
 * Looks up Chinese characters in the shared dictionary `main.g_dict` and works out an 81-number
 * reading for typed text, writing every result as plain text into `EdtShow`. `onCreate` binds the
 * widgets, applies the saved text size and fills the spinners. `onClick` either closes the screen
 * or reopens the dictionary with the library chosen in `SpnLibrary`, then runs one search. The
 * radical filter `m_strPian` is filled from `BuShouDlg` through `onActivityResult` and read only
 * by `Search_ZuHe`. The three 81 searches share one steps-to-number reduction and then read a
 * string-array entry by that number.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class WordBookDlg extends Activity implements View.OnClickListener
{
	private Spinner SpnBiHua,SpnSex;
	private Spinner SpnLibrary,SpnJianFan,SpnJianFan2;
	private EditText	EdtPinYin,EdtHanZi,EdtShow;
	private EditText    Edt81In;
    private Button		BtoSearch,Bto81Ge,Bto81Gong,Bto81Brand,BtoRet;
    private CheckBox	ChkShui,ChkMu,ChkHou,ChkTu,ChkJin;
    private Button		BtoSearch_ZuHe;
    private Button		BtoPian;
    /**
     * Holds the same object as `main.g_dict`, so the `Open` call in `onClick` also switches the
     * library that this field searches.
     */
    private MNameLibrary		m_dict;

	/**
	 * Stays 0 when the saved size is the default 5. Otherwise it holds the saved size, which each
	 * spinner adapter copies.
	 */
	private	int		m_iTextSize = 0;
	private	int		m_iCount    = -1;
	
    @Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.wordbook);
	
    	m_dict = main.g_dict;
    	
    	SpnSex 		= (Spinner)findViewById(R.id.SpnSexWordBook);
    	SpnBiHua 	= (Spinner)findViewById(R.id.SpnBiHua);
    	SpnJianFan 	= (Spinner)findViewById(R.id.SpnJianFan);
    	SpnJianFan2 = (Spinner)findViewById(R.id.SpnJianFan2);
    	EdtPinYin	= (EditText)findViewById(R.id.EdtPinYin);
		EdtHanZi	= (EditText)findViewById(R.id.EdtHanZi);
		Edt81In     = (EditText)findViewById(R.id.Edt81In);
		ChkShui 	= (CheckBox)findViewById(R.id.ChkShuiWordBook);
		ChkMu 		= (CheckBox)findViewById(R.id.ChkMuWordBook);
		ChkHou 		= (CheckBox)findViewById(R.id.ChkHouWordBook);
		ChkTu 		= (CheckBox)findViewById(R.id.ChkTuWordBook);
		ChkJin 		= (CheckBox)findViewById(R.id.ChkJinWordBook);
		BtoSearch 	= (Button)  findViewById(R.id.BtoSearchWordBook);
		Bto81Ge 	= (Button)  findViewById(R.id.Bto81Ge);
		Bto81Gong 	= (Button)  findViewById(R.id.Bto81Gong);
		Bto81Brand 	= (Button)  findViewById(R.id.Bto81Brand);
		BtoRet		= (Button)  findViewById(R.id.BtoCancelWordBook);
		EdtShow		= (EditText)findViewById(R.id.EdtShowWordBook);
		BtoSearch_ZuHe = (Button)findViewById(R.id.BtoSearch_ZuHe);
		BtoPian        = (Button)findViewById(R.id.BtoPianPang_Word);
		
		BtoSearch.setOnClickListener(this);
		Bto81Ge.setOnClickListener(this);
		Bto81Gong.setOnClickListener(this);
		Bto81Brand.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		BtoSearch_ZuHe.setOnClickListener(this);
		BtoPian.setOnClickListener(this);
		
		SpnLibrary 	= (Spinner)findViewById(R.id.SpnLibrary);
		
    	// Must run after the `findViewById` calls, because it resizes those fields. It must also
    	// run before the adapters are built, because they copy `m_iTextSize`.
    	UiSetTextSize();

    	MySpinnerAdapter	 adapter;
		String[] arrayStr;


    	//性别选项
		arrayStr = new String[]{"性别","男名","女名"};
    	adapter = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,arrayStr);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapter.g_iTextSize = m_iTextSize;
    	
    	SpnSex.setAdapter(adapter);
		SpnSex.setSelection(0);

		String[] arrayStr1 = new String[]{"超级字库","快速字库"};
		MySpinnerAdapter	 adapter1 = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,arrayStr1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter1.g_iTextSize = m_iTextSize;
		// Draws the library choices in dark green so they stand apart from the other spinners.
		adapter1.g_iColor    = Color.rgb(0, 128, 0);
		
		SpnLibrary.setAdapter(adapter1);
		SpnLibrary.setSelection(0);

		//繁体简体名字选项
		arrayStr = new String[]{"康熙笔画","简体笔画"};
    	adapter = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,arrayStr);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapter.g_iTextSize = m_iTextSize;
    	
    	SpnJianFan.setAdapter(adapter);
    	SpnJianFan.setSelection(0);

		//繁体简体字选项
		arrayStr = new String[]{"康熙笔画","简体笔画"};
		adapter = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,arrayStr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.g_iTextSize = m_iTextSize;

		SpnJianFan2.setAdapter(adapter);
		SpnJianFan2.setSelection(0);
		
		//笔画选项
		arrayStr = new String[100];
		arrayStr[0] = "笔画";
		for(int i=1;i<=99;i++)
			arrayStr[i] = String.format("%d画", i);

		adapter = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,arrayStr);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapter.g_iTextSize = m_iTextSize;
    	
    	SpnBiHua.setAdapter(adapter);
    	// Position 5 is the entry for 5 strokes, so the stroke filter starts active.
    	SpnBiHua.setSelection(5);

    	EdtPinYin.setText("");
    	EdtHanZi.setText("输入汉字");
    	Edt81In.setText("闽A CS17B");
    	EdtShow.setText("");
	}

	public void onClick(View v)
	{
		Intent    	pIntent;
		
		// Return is tested first so that closing the screen never reopens the dictionary.
		if(v == BtoRet)
			{finish(); return;}
		
		//0 选择超级字库，1 选择快速字库
		main.g_dict.Open(SpnLibrary.getSelectedItemPosition());

		// Every branch below runs after `Open` has been given position 0 or 1, so a library change
		// takes effect on the next click. Each branch stops if `Global.CheckNameLibrary` returns
		// false.
		if(v == Bto81Ge)
		{
			if(!Global.CheckNameLibrary(this))return;
			Search81Ge();
		}
		if(v == Bto81Gong)
		{
			if(!Global.CheckNameLibrary(this))return;
			Search81Gong();
		}			
		if(v == Bto81Brand)
		{
			if(!Global.CheckNameLibrary(this))return;
			Search81Brand();
		}
		//模糊查询字库,上面是判断输入的字是路数还是其他，反正返回结果就是算出来还是81数
		//下面是多方面判断，比如读音，性别，五行，笔画，正确，解释详细
		if(v == BtoSearch_ZuHe)
		{
			if(!Global.CheckNameLibrary(this))return;
			Search_ZuHe();
		}
		//精确查询字库,具体到笔画，读音，是否正确，五行，解释等
		if(v == BtoSearch)
		{
			if(!Global.CheckNameLibrary(this))return;
			Search_HanZi();
		}
		
		if(v == BtoPian)
		{
			if(!Global.CheckNameLibrary(this))return;
			pIntent = new Intent(this, BuShouDlg.class);
			// Passes the current radical selection so the child screen starts from it; the new
			// choice comes back through `onActivityResult`.
			pIntent.putExtra("sSelPian",m_strPian);
			startActivityForResult(pIntent, main.Ret_Sel_PianPang);
		}
	}
	
	private	String		m_strPian = "";
    protected void  onActivityResult(int id,int result,Intent pIntent)
    {
    	// Tests the result code, not the request id, so the child must finish with
    	// `main.Ret_Sel_PianPang` as its result. An empty string afterwards means no radical
    	// filter.
    	if(result==main.Ret_Sel_PianPang)
    		m_strPian = pIntent.getExtras().getString("sSelPian");
    }
	
	/**
	 * Walks indices 1 to `WordTotal` between `Batch_Open` and `Batch_Close`, skipping indices
	 * where `Batch_FindWord` fails. Each active filter adds one to a mismatch count, and a
	 * character is listed only when that count is zero. An empty pinyin, position 0 of the sex or
	 * stroke spinner, no ticked element box or an empty radical string each leave their filter
	 * off.
	 */
	private void	Search_ZuHe()
	{
		String 				str,strPinYin;
		TChineseWord		word = new TChineseWord();
		
		strPinYin = EdtPinYin.getText().toString().trim();	//读音
		// Builds a bit mask with bits 0 to 4 for the five boxes in order. For example, ticking
		// `ChkMu` and `ChkTu` gives 2|8=10. A word with `iWx` 3 then gives (10>>3)&1=1, a match,
		// while `iWx` 0 gives 0, a mismatch.
		short siWuXing = 0;									//五行
		if(ChkShui.isChecked()){siWuXing |= 1;}
		if(ChkMu.isChecked()) 	{siWuXing |= 2;}
		if(ChkHou.isChecked()) 	{siWuXing |= 4;}
		if(ChkTu.isChecked()) 	{siWuXing |= 8;}
		if(ChkJin.isChecked()) 	{siWuXing |= 0x10;}
		
		// Position 0 is the placeholder, and positions 1 and 2 are compared with `word.iSex`.
		short siSex   = (short)SpnSex.getSelectedItemPosition();	//性别
		int   iBiHua  = SpnBiHua.getSelectedItemPosition();			//笔画
		
		int i,iTotal = 0;
		int   iBiHua1;
		BtoSearch.setEnabled(false);

		str = "";
		m_dict.Batch_Open();
		for (i=1;i<=m_dict.WordTotal;i++)
		{
			if(!m_dict.Batch_FindWord(i,word))continue;
			
			int iErrcount = 0;
			int strL = strPinYin.length();
			// Compares the whole string with `compareTo`, so a partial or differently cased pinyin
			// counts as a mismatch.
			if((word.sTruepY.compareTo(strPinYin)!=0) && (strL>0))
				iErrcount++;
			
			if(siSex>0)
			{
			   if(word.iSex!=siSex)
					iErrcount++;
			}
			if(siWuXing>0)
			{
			   if(((siWuXing>>word.iWx)&1)==1)
			   	   ;
				else
			   	   iErrcount++;
			}
			// The second stroke-system spinner decides whether Kangxi or simplified stroke counts
			// are compared.
			if(SpnJianFan2.getSelectedItemPosition()==0){//当选择康熙笔画时
				iBiHua1 = word.iKxLen;
			}else{
				iBiHua1 = word.iGbLen;
			}
			if((iBiHua>0) && (iBiHua1!=iBiHua)){
				iErrcount++;
			}
			
			if(m_strPian.length() > 0)
			{
				// Tests whether the word's radical occurs anywhere in `m_strPian`, so a string of
				// several radicals accepts any of them.
				int iFindPos = m_strPian.indexOf(word.sBuShou); 
				if(iFindPos < 0)iErrcount++;
			}
			
			if(iErrcount>0)continue;
			
			str += String.format("%s、",word.sWord);
			iTotal++;
		}
		m_dict.Batch_Close();

		if(iTotal==0)
		{
			str = "找不到符合条件的汉字。";
		}else{
			str += String.format("\n\n【共找到 %d 个汉字】",iTotal);
		}
		
		str +="\n\n";
		
		EdtShow.setText(str);

		BtoSearch.setEnabled(true);
	}

	/**
	 * Looks up each input character on its own with `FindWord`. It prints the pinyin, both stroke
	 * counts, the element and the luck texts, then the name meaning and, when present, the basic
	 * explanation. Characters that are not found get a not-found line.
	 */
	private void    Search_HanZi()
	{
		TChineseWord 		word = new TChineseWord();
		String 				str,strDat,sWord;
		int					i;


		strDat = EdtHanZi.getText().toString().trim();
		if(strDat.length()==0)return;

		str = "";
		for(i=0;i<strDat.length();i++)
		{
			sWord = strDat.substring(i,i+1);
			str	 += String.format("【%s】",sWord);
			
			if(!m_dict.FindWord(sWord,word))
			{
				str += "字库中没有这个字。\n\n";
				continue;
			}
			// `iWx` and `iJx` are used as indexes into `Global.WuXingJ` and `Global.ChJiXiong`.
			str += String.format("%s,%d画,%d画(简),%s,%s,",word.sTruepY,word.iKxLen,word.iGbLen,Global.WuXingJ[word.iWx],Global.ChJiXiong[word.iJx]);
			str += String.format("字意：%s",word.sNameExplain);

			if(word.sNormalExplain.length()>0)
				str += "\n[基本解释]："+word.sNormalExplain;
			
			str +="\n\n";
		}

		if(str.length()==0)
		{
			str = "找不到符合条件的汉字。";
		}
		
		str +="\n\n";

		EdtShow.setText(str);
	}

	/**
	 * Input that starts with a digit is read as a number. Any other input adds up the strokes of
	 * each character in the system chosen by `SpnJianFan`. Characters missing from the dictionary
	 * are skipped, but a found character with 0 strokes stops the search with a toast.
	 */
	private void    Search81Ge()
	{
		TChineseWord	word = new TChineseWord();
		String 			str,strDat,sWord;
	    int					j,iL;
	    
		iL = 0; strDat = Edt81In.getText().toString().trim();
		if(strDat.length()==0)return;

		if( (strDat.charAt(0)>='0')
		  &&(strDat.charAt(0)<='9'))
		{
			// From 5 characters up, only the last four are parsed. For example, "13812345678"
			// gives "5678", which is 5678 before reduction.
			if(strDat.length()>=5)
				iL = (int)Global.StrToIntDef(strDat.substring(strDat.length()-5+1), 0);
			else
				iL = (int)Global.StrToIntDef(strDat, 0);
		}else{
			for(j=0;j<strDat.length();j++)
			{
				sWord = strDat.substring(j,j+1);
				if(!m_dict.FindWord(sWord,word))continue;
				if(SpnJianFan.getSelectedItemPosition()==0){
					iL += word.iKxLen;
					if(word.iKxLen==0){//当笔画为0时
						Toast.makeText(this,"手机号、电话号、账号等输入格式不对！",Toast.LENGTH_LONG).show();
						return;
					}
				}else{
					iL += word.iGbLen;
					if(word.iGbLen==0){//当笔画为0时
						Toast.makeText(this,"手机号、电话号、账号等输入格式不对！",Toast.LENGTH_LONG).show();
						return;
					}
				}		
			}
		}
		
		// 格式不对或为 0 时没有数理
		if(iL<1){
			Toast.makeText(this,"手机号、电话号、账号等输入格式不对！",Toast.LENGTH_LONG).show();
			return;
		}
		str  =	"输入：";
		str +=  strDat;
		str +=  "\n\n"; 

		// Totals above 81 are folded into the range 1 to 80. For example, 100 becomes 19, then
		// stays 19 after `%80`, then becomes 20. A total of 161 becomes 80, then 0, then 1.
		if(iL>81)
		{
			iL-=81;
			iL %= 80;
			iL += 1;
		}
		
		// Entry `iL-1` is read, so entry 0 of the array describes number 1.
		m_adapter = ArrayAdapter.createFromResource(this, R.array.id1201, android.R.layout.simple_spinner_item);

		str += String.format("【%d数】\n", iL);
		str += (String)m_adapter.getItem(iL-1);
		
		str +="\n\n";
		
		EdtShow.setText(str);
	}

	/**
	 * Same steps as `Search81Ge`, but with other toast text and the array `R.array.id1101`.
	 */
	private void    Search81Gong()
	{
		TChineseWord	word = new TChineseWord();
		String 			str,strDat,sWord;
	    int					j,iL;
	    
		iL = 0; strDat = Edt81In.getText().toString().trim();
		if(strDat.length()==0)return;

		if( (strDat.charAt(0)>='0')
		  &&(strDat.charAt(0)<='9'))
		{
			if(strDat.length()>=5)
				iL = (int)Global.StrToIntDef(strDat.substring(strDat.length()-5+1), 0);
			else
				iL = (int)Global.StrToIntDef(strDat, 0);
		}else{
			for(j=0;j<strDat.length();j++)
			{
				sWord = strDat.substring(j,j+1);
				if(!m_dict.FindWord(sWord,word))continue;
				if(SpnJianFan.getSelectedItemPosition()==0){
					iL += word.iKxLen;
					if(word.iKxLen==0){//当笔画为0时
						Toast.makeText(this,"公司名称格式不对！",Toast.LENGTH_LONG).show();
						return;
					}
				}else{
					iL += word.iGbLen;
					if(word.iGbLen==0){//当笔画为0时
						Toast.makeText(this,"公司名称格式不对！",Toast.LENGTH_LONG).show();
						return;
					}
				}		
			}
		}
		
		// 格式不对或为 0 时没有数理
		if(iL<1){
			Toast.makeText(this,"公司名称格式不对！",Toast.LENGTH_LONG).show();
			return;
		}
		str  =	"输入：";
		str +=  strDat;
		str +=  "\n\n"; 

		if(iL>81)
		{
			iL-=81;
			iL %= 80;
			iL += 1;
		}
		
		m_adapter = ArrayAdapter.createFromResource(this, R.array.id1101, android.R.layout.simple_spinner_item);
		str += String.format("【%d数】\n", iL);
		str += (String)m_adapter.getItem(iL-1);
		
		str +="\n\n";
		
		EdtShow.setText(str);
	}
	

    /**
     * Shared by the three 81 searches and rebuilt from its resource on every call.
     */
    private ArrayAdapter m_adapter;
	/**
	 * Removes spaces, then adds up a value for each digit and letter. Digits count as their value
	 * and letters as 10 to 35, with upper case mapped to lower case by subtracting 26. What is
	 * left is looked up as characters and their strokes are added. For example, "闽A CS17B" gives
	 * A10+C12+S28+1+7+B11=69, plus the strokes of 闽.
	 */
	private void    Search81Brand()
	{
    	TChineseWord 	word = new TChineseWord();
		String 			str,strDat,sWord,strNum;
	    int					k,j,iL;
	    
		iL = 0; strDat = Edt81In.getText().toString().trim();
		if(strDat.length()==0)
		{
			Toast.makeText(this,"请输入车牌号，比如：闽A C117S",Toast.LENGTH_LONG).show();
			return;
		}

		//去除所有的空格
		for(j=0,strNum="";j<strDat.length(); j++)
		{
			sWord = strDat.substring(j,j+1);			
			if(sWord.compareTo(" ")!=0)
				strNum += strDat.substring(j,j+1);
		}
		
		//数字和字母按其在表中的位置计数（大写字母与小写字母相同），并从串中去除
		for(k=0,sWord = ""; k<strNum.length(); k++)
		{
			sWord = strNum.substring(k,k+1);
			j = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(sWord);
			if(j>=0)
			{
				if(j>35)j-=26;
				iL += j;
				// Removing the counted character moves the next one into slot `k`, so `k--` keeps
				// it from being skipped.
				strNum = strNum.substring(0,k)+strNum.substring(k+1,strNum.length());
				k--;
			}
		}
		
		for(j=0; j<strNum.length(); j++)
		{
			// Unlike `Search81Ge`, any leftover character that is not found, such as a hyphen,
			// stops the search.
			if(!m_dict.FindWord(strNum.substring(j,j+1),word))
			{
				Toast.makeText(this,"找不到其中的一个汉字",Toast.LENGTH_LONG).show();
				return;
			}
			if(SpnJianFan.getSelectedItemPosition()==0)
				iL += word.iKxLen;
			else
				iL += word.iGbLen;
		}
		    
		// 格式不对或为 0 时没有数理
		if(iL<1){
			Toast.makeText(this,"请输入车牌号，比如：闽A C117S",Toast.LENGTH_LONG).show();
			return;
		}
		str  =	"输入：";
		str +=  strDat;
		str +=  "\n\n"; 

		if(iL>81)
		{
			iL-=81;
			iL %= 80;
			iL += 1;
		}
		
		m_adapter = ArrayAdapter.createFromResource(this, R.array.id1201, android.R.layout.simple_spinner_item);

		str += String.format("【%d数】\n", iL);
		str += (String)m_adapter.getItem(iL-1);
		
		str +="\n\n";
		
		EdtShow.setText(str);
	}


  	/**
  	 * Reads "uisize" from the private preferences "xa_name". The default 5 leaves the layout sizes
  	 * as they are. Any other value is applied to the labels, inputs, boxes and buttons, and is
  	 * kept in `m_iTextSize` for the spinners.
  	 */
  	private void UiSetTextSize()
	{
		SharedPreferences pSet;
		
		pSet = getSharedPreferences("xa_name", MODE_PRIVATE);
		m_iTextSize = 0;
    	int value = pSet.getInt("uisize", 5);
    	if (value == 5)return;
    	
    	m_iTextSize = value;
    	
		
		TextView txtPinYin,txtZuHe,txtHanZi;
		txtZuHe = (TextView)findViewById(R.id.TextViewZuHe);
		txtPinYin = (TextView)findViewById(R.id.TextViewPinYin);
		txtHanZi = (TextView)findViewById(R.id.TextViewHanZi);
		txtZuHe.setTextSize((float)value);
		txtPinYin.setTextSize((float)value);
		txtHanZi.setTextSize((float)value);
		
		EdtHanZi.setTextSize((float)value);
		EdtPinYin.setTextSize((float)value);
		Edt81In.setTextSize((float)value);
		
		ChkShui.setTextSize((float)value);
		ChkMu.setTextSize((float)value);
		ChkHou.setTextSize((float)value);
		ChkTu.setTextSize((float)value);
		ChkJin.setTextSize((float)value);
		
		BtoSearch.setTextSize((float)value);
		Bto81Ge.setTextSize((float)value);
		Bto81Gong.setTextSize((float)value);
		
		Bto81Brand.setTextSize((float)value);
		BtoRet.setTextSize((float)value);
		EdtShow.setTextSize((float)value);
		BtoSearch_ZuHe.setTextSize((float)value);
		BtoPian.setTextSize((float)value);
	}
}
