/*
 * Activity where the user sets name-generation options and then runs the generation on a worker
 * thread while a progress bar tracks it. onCreate copies the fields of the shared settings object
 * main.m_setName into spinners, check boxes and edit texts. GetInput copies them back when OK is
 * pressed, and GenerateName hands the settings to main.m_searchName and starts the worker. The
 * worker reports through m_handler, whose end message closes the activity with a result code. The
 * m_bGenerate flag blocks Cancel, OK and the radical picker while a run is in progress.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class NameSetDlg extends Activity implements View.OnClickListener {
	private Button BtoOk,BtoCancel,BtoPian,BtoStop;
	private TextView TxtShow;
    private EditText EdtXing,EdtOneWord,EdtExclude;
    private Spinner SpnNameLen,SpnSex,SpnFormula,SpnCharset,SpnLibrary;
    private CheckBox ChkJi,ChkShui,ChkMu,ChkHou,ChkTu,ChkJin;
    /**
     * Six check boxes in the same order as the shuli array in the settings, with index i mirroring
     * shuli[i].
     */
    private CheckBox[] ChkWuGe = new CheckBox[6];
    private ProgressBar PrgGenerate;
    private Handler m_handler;
    private LinearLayout LayGenerate,LayNormal;
    /**
     * Refers to the same object as main.m_setName, so edits made here change what the rest of the
     * program sees.
     */
    private TSetName m_setName;
    /**
     * True from the start of a generation until the handler receives Generate_End.
     */
    private boolean m_bGenerate;
    /**
     * Text size in sp read from preferences, or 0 to keep the layout sizes; it is copied into
     * every spinner adapter.
     */
    private int m_iTextSize = 0;

    /**
     * Message codes the generation code sends to m_handler; arg1 carries the progress value or the
     * maximum.
     */
    public static final int Generate_Progress = 5000;
    public static final int Generate_MaxValue = 5001;
    public static final int Generate_End = 5002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nameset);
        
        m_setName = main.m_setName;
        
    	TxtShow = (TextView)findViewById(R.id.TxtBaZi);
    	SpnNameLen = (Spinner)findViewById(R.id.SpnNameLen);
    	SpnSex = (Spinner)findViewById(R.id.SpnSexSet);
    	SpnFormula = (Spinner)findViewById(R.id.SpnFormula);
    	SpnCharset = (Spinner)findViewById(R.id.SpnCharset);
    	ChkJi = (CheckBox)findViewById(R.id.ChkJiZi);
    	ChkShui = (CheckBox)findViewById(R.id.ChkShui);
    	ChkMu = (CheckBox)findViewById(R.id.ChkMu);
    	ChkHou = (CheckBox)findViewById(R.id.ChkHou);
    	ChkTu = (CheckBox)findViewById(R.id.ChkTu);
    	ChkJin = (CheckBox)findViewById(R.id.ChkJin);
     	EdtOneWord = (EditText)findViewById(R.id.EdtOneWord);
    	EdtXing = (EditText)findViewById(R.id.EdtNameOne);
    	BtoOk = (Button)findViewById(R.id.BtoSetNameOk);
    	BtoCancel = (Button)findViewById(R.id.BtoSetNameCancel);
    	BtoPian = (Button)findViewById(R.id.BtoPianPang_Set);
    	BtoOk.setOnClickListener(this);
    	BtoCancel.setOnClickListener(this);
    	BtoPian.setOnClickListener(this);
    	EdtExclude = (EditText)findViewById(R.id.EdtExclude);
    	LayGenerate = (LinearLayout)findViewById(R.id.LayoutGenerate);
    	BtoStop = (Button)findViewById(R.id.BtoStopGenerate);
    	BtoStop.setOnClickListener(this);

    	PrgGenerate = (ProgressBar)findViewById(R.id.PrgGenerate);
    	LayNormal = (LinearLayout)findViewById(R.id.LayoutNormal);

    	ChkWuGe[0] = (CheckBox)findViewById(R.id.ChkTianGe);
    	ChkWuGe[1] = (CheckBox)findViewById(R.id.ChkRenGe);
    	ChkWuGe[2] = (CheckBox)findViewById(R.id.ChkDiGe);
    	ChkWuGe[3] = (CheckBox)findViewById(R.id.ChkZongGe);
    	ChkWuGe[4] = (CheckBox)findViewById(R.id.ChkWaiGe);
    	ChkWuGe[5] = (CheckBox)findViewById(R.id.ChkSanCai);

    	SpnLibrary = (Spinner)findViewById(R.id.SpnLibrary);
    	
    	// Must run after the views above are found, because it resizes them. It must also run
    	// before the adapters are built, because each adapter copies m_iTextSize.
    	UiSetTextSize();
    	
    	String[] stringsNameLen = new String[] {"一字名", "二字名"};
    	MySpinnerAdapter adapterNameLen = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, stringsNameLen);
    	adapterNameLen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapterNameLen.g_iTextSize = m_iTextSize;
    	SpnNameLen.setAdapter(adapterNameLen);
    	// Stored lengths start at 1 while spinner positions start at 0, so wordlen 2 selects the
    	// second entry; GetInput adds the 1 back.
    	SpnNameLen.setSelection(m_setName.wordlen - 1);

    	String[] stringsLibrary = new String[] {"超级字库", "快速字库"};
    	MySpinnerAdapter adapterLibrary = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, stringsLibrary);
    	adapterLibrary.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapterLibrary.g_iTextSize = m_iTextSize;
    	SpnLibrary.setAdapter(adapterLibrary);
    	SpnLibrary.setSelection(m_setName.iLibrary);

    	String[] stringsSpinner= new String[] {"男用名", "女用名", "不区分"};
    	MySpinnerAdapter adapterSpinner = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, stringsSpinner);
        adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterSpinner.g_iTextSize = m_iTextSize;
        SpnSex.setAdapter(adapterSpinner);
        // Same offset as the name length: sex values 1 to 3 match positions 0 to 2.
        SpnSex.setSelection(m_setName.sex - 1);
        
        TxtShow.setText(m_setName.decStr);
        // The ji field is stored inverted: 0 means the box is ticked, and GetInput writes 0 for a
        // ticked box.
        ChkJi.setChecked((m_setName.ji == 0));
        
        String[] stringsFormula = new String[] {"最佳公式法", "优选公式法", "普通方式"};
    	MySpinnerAdapter adapterFormula = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, stringsFormula);
    	adapterFormula.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapterFormula.g_iTextSize = m_iTextSize;
    	adapterFormula.g_iColor = Color.RED;
    	SpnFormula.setAdapter(adapterFormula);
    	SpnFormula.setSelection(m_setName.iSel);

        String[] stringsCharset = new String[] {"查找:常用字", "查找:整个字库"};
    	MySpinnerAdapter adapterCharset = new MySpinnerAdapter(this, android.R.layout.simple_spinner_item, stringsCharset);
    	adapterCharset.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	adapterCharset.g_iTextSize = m_iTextSize;
    	SpnCharset.setAdapter(adapterCharset);
    	SpnCharset.setSelection(m_setName.iCharset);
    	
        // wuxing is a bit mask with one bit per check box, from ChkShui at bit 0 to ChkJin at bit
        // 4; a value of 9 ticks ChkShui and ChkTu.
        ChkShui.setChecked(((m_setName.wuxing >> 0) & 0x1) == 1);
        ChkMu.setChecked(((m_setName.wuxing >> 1) & 0x1) == 1);
        ChkHou.setChecked(((m_setName.wuxing >> 2) & 0x1) == 1);
        ChkTu.setChecked(((m_setName.wuxing >> 3) & 0x1) == 1);
        ChkJin.setChecked(((m_setName.wuxing >> 4) & 0x1) == 1);
        EdtOneWord.setText(m_setName.oneword);
        EdtXing.setText(m_setName.xing);
        EdtExclude.setText(m_setName.cExclude);

        for (int i = 0; i < 6; i++)
        	ChkWuGe[i].setChecked(m_setName.shuli[i] == 1);

        setTitle("起名需要几十秒---几分钟不等， 请耐心等待！");
        LayGenerate.setVisibility(View.GONE);
        m_bGenerate = false;
        
        // The extra options panel is shown only for the third formula entry, both here and
        // whenever the selection changes.
        LayNormal.setVisibility(m_setName.iSel == 2 ? View.VISIBLE : View.GONE);
        
        SpnFormula.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LayNormal.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });

        SpnCharset.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the second charset entry forces the sex spinner to its third entry,
				// which GetInput stores as sex 3.
				if (position == 1)
					SpnSex.setSelection(2);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
	    
	    // Created on the UI thread in onCreate, so messages the worker sends are handled on the UI
	    // thread, where the views may be touched.
	    m_handler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);            
	            switch (msg.what) {
	            case Generate_Progress:
	            	PrgGenerate.setProgress(msg.arg1);
	            	break;
	            case Generate_MaxValue:
	            	PrgGenerate.setMax(msg.arg1);
	            	break;
	            case Generate_End:
	            	m_bGenerate = false;
	            	LayGenerate.setVisibility(View.GONE);

	            	// Returns the intent this activity was started with, under main.Ret_QiMingSet,
	            	// so the caller can tell that a generation run completed.
	            	setResult(main.Ret_QiMingSet, getIntent());
	                finish();
	            	break;
	            default:
	            	break;
	            }
	        }
	    };	    
    }
    
	@Override
	public void onClick(View v) {
		// Cancel closes the activity only when no generation is running.
		if (v == BtoCancel) {
			if (m_bGenerate) {
				Toast.makeText(this, "请等待起名结束！", Toast.LENGTH_LONG).show();
				return;
			}
			finish();
		}
		if (v == BtoOk) {
			// OK and the radical button both require Global.CheckNameLibrary to pass first, then
			// refuse to act during a run.
			if (!Global.CheckNameLibrary(this)) {
				return;
			}
			
			if (m_bGenerate) {
				Toast.makeText(this, "请等待起名结束！", Toast.LENGTH_LONG).show();
				return;
			}

			// Generation starts only when GetInput accepts the form, which it refuses only for an
			// empty surname.
			if (GetInput()) {
				GenerateName();
			}
		}
		if (v == BtoPian) {
			if (!Global.CheckNameLibrary(this)) {
				return;
			}
			
			if (m_bGenerate) {
				Toast.makeText(this, "请等待起名结束！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Opens the radical picker with the current selection; the chosen value comes back
			// through onActivityResult.
			Intent intent = new Intent(this, BuShouDlg.class);
            intent.putExtra("sSelPian", m_setName.pian);
            this.startActivityForResult(intent, main.Ret_Sel_PianPang);
		}
		if (v == BtoStop) {
			// Asks the search object to stop; in this activity, the flag and the progress panel
			// change only when Generate_End arrives.
			main.m_searchName.StopGenerate();
		}
	}

	private void GenerateName() {
		m_bGenerate = true;
    	LayGenerate.setVisibility(View.VISIBLE);
		BtoOk.setEnabled(false);

		// If any of the three checks on main.m_chkSoft fails, the surname is replaced by a fixed
		// one before the settings are handed over.
		if (!main.m_chkSoft.ChkNumA() || !main.m_chkSoft.ChkNumB() || !main.m_chkSoft.ChkNumC())
			m_setName.xing = "易";
    	
		// Settings are handed over on the UI thread before the worker starts, so the worker sees
		// the values GetInput just stored.
		main.m_searchName.SetNameInit(m_setName);

		new Thread(new Runnable(){
			@Override
			public void run(){
				// The search fills progress through m_handler; on a false result, the error text
				// is captured from g_sErr on the worker before switching threads.
				if (!main.m_searchName.GenerateFormulaName(main.g_lstName, m_handler)) {
					// a Toast must be shown from the UI thread
					final String err = main.m_searchName.g_sErr;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(NameSetDlg.this, err, Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
		
		// Runs right after the worker starts, not when it ends; repeat presses during a run are
		// blocked by m_bGenerate instead.
		BtoOk.setEnabled(true);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Checks the result code, not the request code, against main.Ret_Sel_PianPang; the picker
    	// returns its choice under the same extra key used to send it.
    	if (resultCode == main.Ret_Sel_PianPang) {
            m_setName.pian = data.getExtras().getString("sSelPian");
    	}
    }
    
	private boolean GetInput() {
        // Only the surname is required; every other field is copied as it is, with text fields
        // trimmed.
        String s = EdtXing.getText().toString().trim();
        if (s.length() == 0) {
        	Toast.makeText(this, "请输入您的姓氏!", Toast.LENGTH_LONG).show();
    		return false;
    	}
        
        m_setName.xing = s;

        s = EdtOneWord.getText().toString().trim();
        m_setName.oneword = s;

        m_setName.wordlen = (byte)(SpnNameLen.getSelectedItemPosition() + 1);
        m_setName.sex = (byte)(SpnSex.getSelectedItemPosition() + 1);
        m_setName.ji = (byte)(ChkJi.isChecked() ? 0 : 1);
        m_setName.iSel = (byte)SpnFormula.getSelectedItemPosition();
        m_setName.iCharset = (byte)SpnCharset.getSelectedItemPosition();
        
        // The mask is rebuilt from zero so that unticked boxes clear their bits; with ChkShui and
        // ChkTu ticked it becomes 1 | 8 = 9.
        m_setName.wuxing = 0;
        if (ChkShui.isChecked())
	        m_setName.wuxing |= 1;
        if (ChkMu.isChecked())
	        m_setName.wuxing |= 2;
        if (ChkHou.isChecked())
	        m_setName.wuxing |= 4;
        if (ChkTu.isChecked())
	        m_setName.wuxing |= 8;
        if (ChkJin.isChecked())
	        m_setName.wuxing |= 0x10;

        for (int i = 0; i < 6; i++)
        	m_setName.shuli[i] = (byte)(ChkWuGe[i].isChecked() ? 1 : 0);

        m_setName.cExclude = EdtExclude.getText().toString().trim();
        
        m_setName.iLibrary = (byte)SpnLibrary.getSelectedItemPosition();
        
        return true;
	}
	
	private void UiSetTextSize(){
		// 5 is both the default and the value meaning keep the layout sizes, which leaves
		// m_iTextSize at 0 so the adapters keep their own sizes too.
		SharedPreferences preferences = this.getSharedPreferences("xa_name", MODE_PRIVATE);  
        m_iTextSize = 0;
        int iTextSize = preferences.getInt("uisize", 5);
        if (iTextSize == 5)
        	return;
        
        m_iTextSize = iTextSize;
        
    	TextView TextViewNameLen = (TextView)findViewById(R.id.TextViewNameLen);
    	TextView TextViewSex = (TextView)findViewById(R.id.TextViewSex);
    	TextView TextViewWuXing = (TextView)findViewById(R.id.TextViewWuXing);
    	TextView TextViewXing = (TextView)findViewById(R.id.TextViewXing);
    	TextView TextViewNameOne = (TextView)findViewById(R.id.TextViewNameOne);
    	TextView TextViewExclude = (TextView)findViewById(R.id.TextViewExclude);

    	// setTextSize with a plain number uses sp units, matching the unit the adapters apply.
    	TextViewNameLen.setTextSize(iTextSize);
    	TextViewSex.setTextSize(iTextSize);
    	TextViewWuXing.setTextSize(iTextSize);
    	TextViewXing.setTextSize(iTextSize);
    	TextViewNameOne.setTextSize(iTextSize);
    	TextViewExclude.setTextSize(iTextSize);
        TxtShow.setTextSize(iTextSize);
    	EdtXing.setTextSize(iTextSize);
    	EdtOneWord.setTextSize(iTextSize);
    	BtoOk.setTextSize(iTextSize);
    	BtoCancel.setTextSize(iTextSize);
        ChkJi.setTextSize(iTextSize);
        ChkShui.setTextSize(iTextSize);
        ChkMu.setTextSize(iTextSize);
        ChkHou.setTextSize(iTextSize);
        ChkTu.setTextSize(iTextSize);
        ChkJin.setTextSize(iTextSize);
        BtoPian.setTextSize(iTextSize);
        EdtExclude.setTextSize(iTextSize);
	    BtoStop.setTextSize(iTextSize);

        for (int i = 0; i < ChkWuGe.length; i++)
        	ChkWuGe[i].setTextSize(iTextSize);
	}
}
