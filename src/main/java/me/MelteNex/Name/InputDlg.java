/*
 * Activity that edits one person's record, a serializable TMlInfo passed in and returned through
 * the launching intent. The record holds birth date and hour, calendar type, leap flag, sex, name,
 * surname type, category and birthplace province and city. onCreate fills the spinners and loads
 * the record into the widgets. Choosing a province rebuilds the city spinner by parsing a string
 * resource and caches each city's longitude and latitude in two parallel arrays. On confirm,
 * GetInputData validates the form and writes the widgets back into the record, which onClick
 * returns with a result code chosen by selStyle.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class InputDlg extends Activity implements View.OnClickListener
{
	private Button BtoPai;
	private Button BtoCancel;
	private Spinner SpnY;
	private Spinner SpnM;
	private Spinner SpnD;
	private Spinner SpnH;
	private Spinner SpnMinute;
	private Spinner SpnClassName;
	private Spinner SpnSheng;
	private Spinner SpnShi;
	private Spinner SpnDanFu;

	private RadioButton RdoGong;
	private RadioButton RdoNong;
	private RadioButton RdoNan;
	private RadioButton RdoNv;
	private CheckBox ChkRun;
	private EditText EdtName;
	private TextView TxtName;
	private TextView TxtClass;
	
	
	/**
	 * Record being edited: loaded from the "TMlInfo" extra, overwritten field by field in
	 * GetInputData and sent back in the result intent.
	 */
	public TMlInfo m_mlin;
	/**
	 * Caller mode from the "selStyle" extra: 1 requires a valid name and answers Ret_NameDec; 2
	 * hides the name and category widgets, skips name checks and answers Ret_QiMingInfo.
	 */
	private int m_selStyle;
	/**
	 * Once above 1, a province change resets the city to the first entry instead of restoring the
	 * saved one.
	 */
	private int m_selCount=0;  //除初始化变化外的selection个数！
	private int m_iClass=0;

	/**
	 * Longitude and latitude of each city, indexed by its position in SpnShi and rewritten
	 * whenever ShengToShi runs, so one province string can hold at most 230 entries.
	 */
	private float[] m_jing=new float[230];
	private float[] m_wei=new float[230];
	
	/**
	 * Text size copied into each spinner adapter; it stays 0 when the "uisize" preference is at
	 * its default of 5.
	 */
	private int m_iTextSize=0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		String strName=new String();
		super.onCreate(savedInstanceState);

		setContentView(R.layout.input);
		
		this.m_mlin=(TMlInfo)getIntent().getSerializableExtra("TMlInfo");
		this.m_iClass=getIntent().getExtras().getInt("className");
		m_selStyle=getIntent().getExtras().getInt("selStyle");
		
		TxtName=(TextView)findViewById(R.id.TxtNameInput);
		TxtClass=(TextView)findViewById(R.id.TxtClassInput);

		BtoPai=(Button)findViewById(R.id.BtoPai);
		BtoPai.setOnClickListener(this);
		BtoCancel=(Button)findViewById(R.id.BtoCancel);
		BtoCancel.setOnClickListener(this);
		SpnY=(Spinner)findViewById(R.id.SpnY);
		SpnM=(Spinner)findViewById(R.id.SpnM);
		SpnD=(Spinner)findViewById(R.id.SpnD);
		SpnH=(Spinner)findViewById(R.id.SpnH);
		SpnMinute=(Spinner)findViewById(R.id.SpnMinute);
		SpnClassName=(Spinner)findViewById(R.id.SpnClassName);
		SpnSheng=(Spinner)findViewById(R.id.SpnSheng);
		SpnShi=(Spinner)findViewById(R.id.SpnShi);
		SpnDanFu=(Spinner)findViewById(R.id.SpnDanFu);
		RdoGong=(RadioButton)findViewById(R.id.RdoGong);
		RdoNong=(RadioButton)findViewById(R.id.RdoNong);
		RdoNan=(RadioButton)findViewById(R.id.RdoNan);
		RdoNv=(RadioButton)findViewById(R.id.RdoNv);
		ChkRun=(CheckBox)findViewById(R.id.ChkRun);
		EdtName=(EditText)findViewById(R.id.EdtName);
		

		// Must follow the findViewById calls and come before adapter creation, because each
		// adapter copies m_iTextSize when it is built.
		this.UiSetTextSize();

		String[] strY=new String[201];
		String[] strM=new String[12];
		String[] strD=new String[31];
		String[] strH=new String[24];
		String[] strMinute=new String[60];
		String[] strShengName=new String[35];
		// One loop fills all tables: years 1900 to 2100 (index 0 is 1900, matching date[0]-1900
		// below), months 1-12, days 1-31 for every month, hours 0-23, minutes 0-59 and the 35
		// province names.
		for(int i=1;i<=201;i++)
		{
			strY[i-1]=String.valueOf(1899+i);
			if(i<=12)
			{
				strM[i-1]=String.format("%d月",i);
			}
			if(i<=31)
			{
				strD[i-1]=String.format("%d日",i);
			}
			if(i<=24)
			{
				strName=String.format("%d时",i-1);
				// hour -> earthly branch index (two hours per branch, 23h starts the next one)
				int j=i-1;
				// Worked: hour 1 becomes 2, then 2/2+1=2, giving index 2. Hour 23 becomes 24 and
				// wraps to 0, then 1, so 23h shares index 1 with 0h. Hours 21 and 22 reach 12 and
				// wrap to 0.
				if(j%2==1)j++;
				j=j%24;
				j=j/2+1;
				j=j%12;
				strName+=Global.DiZhi[j];
				strH[i-1]=strName;
			}
			if(i<=60)
			{
				strMinute[i-1]=String.format("%d分",i-1);
			}
			if(i<=35)
			{
				strShengName[i-1]=Global.ProvName[i-1];
			}
		}

		MySpinnerAdapter adapterY=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strY);
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterY.g_iTextSize=this.m_iTextSize;
		SpnY.setAdapter(adapterY);
		MySpinnerAdapter adapterM=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strM);
		adapterM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterM.g_iTextSize=this.m_iTextSize;
		SpnM.setAdapter(adapterM);
		MySpinnerAdapter adapterD=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strD);
		adapterD.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterD.g_iTextSize=this.m_iTextSize;
		SpnD.setAdapter(adapterD);
		MySpinnerAdapter adapterH=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strH);
		adapterH.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterH.g_iTextSize=this.m_iTextSize;
		SpnH.setAdapter(adapterH);
		MySpinnerAdapter adapterMinute=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strMinute);
		adapterMinute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterMinute.g_iTextSize=this.m_iTextSize;
		SpnMinute.setAdapter(adapterMinute);
		MySpinnerAdapter adapterSheng=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strShengName);
		adapterSheng.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterSheng.g_iTextSize=this.m_iTextSize;
		SpnSheng.setAdapter(adapterSheng);
		
		String[] strClassName={"家人","亲戚","朋友","同事","网友","历史名人","社会名人","命理学者","科学家","影视明星","军事家","富商巨贾","高官显贵","特殊人才","临时保存"};
		MySpinnerAdapter adapterClass=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strClassName);
		adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterClass.g_iTextSize=this.m_iTextSize;
		SpnClassName.setAdapter(adapterClass);

		// Saved values are restored by position, so spinner order must match the indices stored in
		// TMlInfo and in the "className" extra.
		SpnClassName.setSelection(this.m_iClass);
		
		String[] strDanFu={"复姓","单姓"};
		MySpinnerAdapter adapterDanFu=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strDanFu);
		adapterDanFu.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterDanFu.g_iTextSize=this.m_iTextSize;
		SpnDanFu.setAdapter(adapterDanFu);
		SpnDanFu.setSelection(m_mlin.danfu);
		

		// Year 1985 selects index 85. Month and day are stored 1-based and shifted down; hour and
		// minute are stored 0-based and used directly.
		SpnY.setSelection((int)m_mlin.date[0]-1900);
		SpnM.setSelection((int)m_mlin.date[1]-1);
		SpnD.setSelection((int)m_mlin.date[2]-1);
		SpnH.setSelection((int)m_mlin.date[3]);
		SpnMinute.setSelection((int)m_mlin.date[4]);
		
		if(m_mlin.nlorgl)
			RdoNong.setChecked(true);
		else
			RdoGong.setChecked(true);
		
		ChkRun.setChecked(m_mlin.nlrun);

		if(m_mlin.sex)
		{
			RdoNan.setChecked(true);
		}
		else
		{
			RdoNv.setChecked(true);
		}
		EdtName.setText(String.valueOf(m_mlin.name).trim());
		
		SpnSheng.setSelection(m_mlin.sheng);

		if(this.m_selStyle==2)
		{
			TxtName.setVisibility(View.GONE);
			EdtName.setVisibility(View.GONE);
			SpnDanFu.setVisibility(View.GONE);
			TxtClass.setVisibility(View.GONE);
			SpnClassName.setVisibility(View.GONE);
		}
		
		
		// The listener is attached last. The spinner still reports its initial selection once laid
		// out, which builds the city list and restores the saved city while m_selCount is 1.
		SpnSheng.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id)
            {
				m_selCount++;
				ShengToShi(position);
            }
			@Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                return;
            }
        });
	}
	/**
	 * Rebuilds SpnShi for the currently selected province and refills m_jing/m_wei so their
	 * indices line up with the city positions.
	 */
	private void ShengToShi(int position)
	{
		String str;
		int i;
		int selFlag;

		selFlag=SpnSheng.getSelectedItemPosition();
		// Province 0 has no city table. Its own name is the only city, with fixed coordinates 120
		// and 30, the same ones GetInputData uses.
		if(selFlag==0)
		{
			str=Global.ProvName[0];
			String[] strShiName={str};

			MySpinnerAdapter adapter=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,strShiName);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			adapter.g_iTextSize=this.m_iTextSize;
			SpnShi.setAdapter(adapter);
			SpnShi.setSelection(0);

			m_jing[0]=120;
			m_wei[0]=30;
			
			return;
		}
		int id=0;
		// Provinces 1-34 map one-to-one to string resources id1..id34.
		switch(selFlag)
		{
		case 1:  id=R.string.id1;break;
		case 2:  id=R.string.id2;break;
		case 3:  id=R.string.id3;break;
		case 4:  id=R.string.id4;break;
		case 5:  id=R.string.id5;break;
		case 6:  id=R.string.id6;break;
		case 7:  id=R.string.id7;break;
		case 8:  id=R.string.id8;break;
		case 9:  id=R.string.id9;break;
		case 10: id=R.string.id10;break;
		case 11: id=R.string.id11;break;
		case 12: id=R.string.id12;break;
		case 13: id=R.string.id13;break;
		case 14: id=R.string.id14;break;
		case 15: id=R.string.id15;break;
		case 16: id=R.string.id16;break;
		case 17: id=R.string.id17;break;
		case 18: id=R.string.id18;break;
		case 19: id=R.string.id19;break;
		case 20: id=R.string.id20;break;
		case 21: id=R.string.id21;break;
		case 22: id=R.string.id22;break;
		case 23: id=R.string.id23;break;
		case 24: id=R.string.id24;break;
		case 25: id=R.string.id25;break;
		case 26: id=R.string.id26;break;
		case 27: id=R.string.id27;break;
		case 28: id=R.string.id28;break;
		case 29: id=R.string.id29;break;
		case 30: id=R.string.id30;break;
		case 31: id=R.string.id31;break;
		case 32: id=R.string.id32;break;
		case 33: id=R.string.id33;break;
		case 34: id=R.string.id34;break;
		default:id=0;break;
		}

		str=this.getResources().getString(id);
		ArrayAdapter<String> shiAdpt=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		shiAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// entries look like "name=deg:min*deg:min-" (longitude*latitude)
		int cur=0;
		String tt;
		// Each '-' ends one entry, and text after the last '-' is never read. An entry whose '='
		// is missing or comes first is skipped without using an array slot.
		for(i=0;i<str.length();i++)
		{
			if(str.charAt(i)=='-')
			{
				tt=str.substring(cur, i);
				cur=i+1;
				int t=tt.indexOf("=");
				if(t>0)
				{
					shiAdpt.add(tt.substring(0,t));
					// cc is the new item's position, so the coordinates land at the same index the
					// city will have in SpnShi.
					int cc=shiAdpt.getCount()-1;
					
					tt=tt.substring(t+1);
					int m,n,j;
					m=tt.indexOf(":");
					n=tt.indexOf("*");
					String strJ,strW;
					
					
					strJ=tt.substring(0,m);
					m_jing[cc]=Integer.parseInt(strJ);
					// Degrees plus minutes/60: for example "116:28" gives 116 + 28/60 ≈ 116.467.
					m_jing[cc]=(float) (m_jing[cc]+(Integer.parseInt(tt.substring(m+1, n))/60.0));
					
					
					strW=tt.substring(n+1);
					m=strW.indexOf(":");
					j=strW.length();
					
					m_wei[cc]=Integer.parseInt(strW.substring(0, m));
					m_wei[cc]=(float) (m_wei[cc]+(Integer.parseInt(strW.substring(m+1, j))/60.0));
				}
			}
		}
		// The ArrayAdapter only collects the names. They are copied into an array for
		// MySpinnerAdapter so the configured text size applies.
		int count=shiAdpt.getCount();
		String []sa=new String[count];
		
		for(int j=0;j<count;j++)
		{
			sa[j]=shiAdpt.getItem(j);
		}
		
		MySpinnerAdapter adapter=new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,sa);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.g_iTextSize=this.m_iTextSize;
		SpnShi.setAdapter(adapter);

		// The first call comes from restoring the record, so it reselects the saved city. Later
		// province changes start at the first city, because the saved index belongs to another
		// province.
		if(this.m_selCount>1)
			SpnShi.setSelection(0);
		else
			SpnShi.setSelection(this.m_mlin.shi);

	}

	@Override
	public void onClick(View v)
	{
		if(v==BtoCancel)
		{
			// Cancel hands back the launching intent without adding the edited record.
			setResult(RESULT_CANCELED,getIntent());
			finish();
		}

		if(v==BtoPai)
		{
			// An invalid form leaves the dialog open; GetInputData has already shown the reason as
			// a toast.
			if(!GetInputData())
				return;

			// The edited record and the possibly changed category index go into the launching
			// intent, replacing its earlier extras under the same keys.
			Intent it=getIntent();
			Bundle bu=new Bundle();
			
			bu.putSerializable("TMlInfo", m_mlin);
			bu.putInt("className", this.m_iClass);
			
			it.putExtras(bu);

			if(m_selStyle==1)
			{
				setResult(main.Ret_NameDec,it);
			}
			if(m_selStyle==2)
			{
				setResult(main.Ret_QiMingInfo,it);
			}

			
			finish();
		}
	}

	/**
	 * Validates the form and copies it into m_mlin. When the name check fails it returns false
	 * having changed only danfu.
	 */
	private boolean GetInputData()
	{
		String str,strName;

		m_mlin.danfu=(byte)SpnDanFu.getSelectedItemPosition();

		if(this.m_selStyle==1)
		{
			strName=EdtName.getText().toString().trim();
			int nameLength=strName.length(); 
			if(nameLength==0)
			{
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
				return false;
			}
			// danfu 1 (the second spinner item) allows 2-3 characters and danfu 0 allows 3-4. For
			// example, a 2-character name with danfu 0 is rejected.
			if((m_mlin.danfu==1 && (nameLength > 3 || nameLength < 2))  ||
				(m_mlin.danfu==0 && (nameLength > 4 || nameLength <= 2)))
			{
				Toast.makeText(this, "单姓时姓名长度在2-3个之间，复姓时姓名长度在3-4个之间！", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		else
		{
			// Without the name field, an empty name becomes a placeholder and no length check
			// applies.
			strName=EdtName.getText().toString().trim();
			if(strName.length()==0)
			{
				strName="某人";
			}
		}

		int i;

		// Clears the fixed char buffers (name 6, diname 21, className 7) so a shorter new text
		// leaves no characters from the old one. getChars then copies from index 0.
		for(i=0;i<21;i++)
		{
			m_mlin.diname[i]=0;
			if(i<6)	m_mlin.name[i]=0;
			if(i<7)m_mlin.className[i]=0;
		}
		strName.getChars(0, strName.length(), m_mlin.name, 0);
		
		// Inverse of the mapping in onCreate: position 85 of the year spinner stores 1985.
		m_mlin.date[0]=(short)(1900+SpnY.getSelectedItemPosition());
		m_mlin.date[1]=(short)(1+SpnM.getSelectedItemPosition());
		m_mlin.date[2]=(short)(1+SpnD.getSelectedItemPosition());
		m_mlin.date[3]=(short)(SpnH.getSelectedItemPosition());
		m_mlin.date[4]=(short)(SpnMinute.getSelectedItemPosition());
		
		m_mlin.sex=RdoNan.isChecked();
		m_mlin.nlorgl=RdoNong.isChecked();
		m_mlin.nlrun=ChkRun.isChecked();
		
		m_mlin.sheng=(short)SpnSheng.getSelectedItemPosition();
		m_mlin.shi=(short)SpnShi.getSelectedItemPosition();
		
		int n=m_mlin.shi;
		// Province 0 uses the same fixed coordinates ShengToShi assigns. Otherwise the city
		// position indexes the cached arrays.
		if(m_mlin.sheng==0)
		{
			
			m_mlin.jingdu=120;
			m_mlin.weidu=30;
		}
		else
		{
			m_mlin.jingdu=m_jing[n];
			m_mlin.weidu=m_wei[n];
		}
		
		
		
		

		// diname stores the province name and the city name joined by a dash.
		str=(String)SpnSheng.getItemAtPosition(SpnSheng.getSelectedItemPosition())+"-";
		str+=(String)SpnShi.getItemAtPosition(SpnShi.getSelectedItemPosition());
		str=str.trim();
		
		str.getChars(0, str.length(), m_mlin.diname, 0);

		// The category index is kept for the result intent, and its label text is also copied into
		// the record.
		this.m_iClass=SpnClassName.getSelectedItemPosition();

		str=(String)SpnClassName.getItemAtPosition(SpnClassName.getSelectedItemPosition());
		str.getChars(0, str.length(), m_mlin.className, 0);
		
		return true;
	}
	
	/**
	 * A stored size of 5, the default, keeps the layout sizes and leaves m_iTextSize at 0. Any
	 * other value is applied to the buttons, radio buttons, checkbox and text views here, and to
	 * the spinners later through their adapters.
	 */
	private void UiSetTextSize()
	{
		SharedPreferences settings=getSharedPreferences("xa_name",MODE_PRIVATE);
		
		this.m_iTextSize=0;
		int size=settings.getInt("uisize", 5);
		if(size==5)return;
		
		this.m_iTextSize=size;

		BtoPai.setTextSize(size);
		BtoCancel.setTextSize(size);
		
		RdoGong.setTextSize(size);
		RdoNong.setTextSize(size);
		RdoNan.setTextSize(size);
		RdoNv.setTextSize(size);
        ChkRun.setTextSize(size);
        EdtName.setTextSize(size);
        
        TxtName.setTextSize(size);
        TxtClass.setTextSize(size);
	}
}
