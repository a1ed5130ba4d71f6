/*
 * Main activity of a Chinese name-analysis app, and the holder of the static state its dialogs
 * share (birth chart m_mlin, name settings m_setName, company input m_gongIn, generated names
 * g_lstName, registration m_chkSoft, searcher m_searchName). onCreate binds the widgets, sizes
 * their text and runs MyInit, which prepares the dictionary file on external storage, the fast
 * word list, default birth data and registration, and then opens the home dialog. Every dialog
 * reports back through onActivityResult, which switches on the returned code. It runs m_decName on
 * the chart and either shows text in EdtShow or passes the chart to m_searchName and lists the
 * generated names. m_panFlag must be true, from a successful decode, before the name settings can
 * be opened from the button. Find_InText records the list rows that match the search box, and the
 * Prev and Next buttons cycle through them.
 */
package me.MelteNex.Name;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Serves as both the screen and the single click listener: onClick compares the clicked view
 * against each button field.
 */
public class main extends Activity implements View.OnClickListener {

	/**
	 * Result codes the dialogs return; onActivityResult switches on these constants.
	 */
	public static final int Ret_AutoDec = 105;
	public static final int Ret_BtoNameCompany = 2502;
	public static final int Ret_BtoNameDec = 2500;
	public static final int Ret_BtoNameDictionary = 2503;
	public static final int Ret_BtoNameMake = 2501;
	public static final int Ret_BtoNameMenu = 2504;
	public static final int Ret_ClearFile = 810;
	public static final int Ret_Cus_Menu_One = 20000; // 自定义的菜单id
	public static final int Ret_ExitApp = 11666;
	public static final int Ret_FanTui = 103;
	public static final int Ret_GongSi = 106;
	public static final int Ret_MenuExit = 2600;
	public static final int Ret_NameDec = 100;
	public static final int Ret_PaiData = 101;
	public static final int Ret_PassWord_Error = 802;
	public static final int Ret_PassWord_Ok = 801;
	public static final int Ret_QiMingInfo = 107;
	public static final int Ret_QiMingSet = 108;
	public static final int Ret_RegOk = 104;
	public static final int Ret_Sel_PianPang = 111;
	public static final int Ret_SetYong = 102;
	public static final int Ret_Set_Ok = 110;

	/**
	 * Created at the end of MyInit; its m_nameCalc keeps the chart handed over after a name-input
	 * decode, which ShowExplain later reads back.
	 */
	public static MSearchName m_searchName = null;
	private Button BtoCopy,BtoWord,BtoCe,BtoGoHome; // 复制，字库，测算，首页
	private Button BtoShow; // 显示数据: 列表或文字框
	private TextView EdtShow; // 显示数据：文字显示内容
	private Button BtoNameSet,BtoExplain; // 起名设置，名字解释
	private Button BtoPrev,BtoNext;
	private EditText EdtInText; // 输入搜索条件
	private TextView TxtIn; // 显示文字:搜索用
	/**
	 * Created in MyInit; throughout this class a feature counts as registered only when ChkNumA,
	 * ChkNumB and ChkNumC all return true.
	 */
	public static CSoftReg m_chkSoft = null; // 软件注册信息
	private long mExitTime=0; // 退出时间
	/**
	 * Decides which dialog BtoCe reopens; set by the home-dialog result branches.
	 */
	private int m_iSelTools = 0; // 选择工具：0-测算,1-纠正，2-起公司名，3-字库书
	/**
	 * Size in scaled pixels, also handed to the list adapter so rows match the buttons.
	 */
	private int m_iTextSize = 0; // 文字大小，设置里面
	/**
	 * Stays -1 until onCreate reads EdtShow's layout size in pixels; UiSetTextSize falls back to
	 * it.
	 */
	private float m_defTextSize = -1f; // 默认的文字大小
	/**
	 * Cleared before every decode and set only after m_decName.run succeeds; BtoNameSet refuses to
	 * open settings while it is false.
	 */
	public static boolean m_panFlag = false; // 确定是否大排盘了一次
	public static boolean m_regFlag = false; // 注册标志
	public static String g_sdPath; // 保存数据的路径, SD卡
	public static MNameLibrary g_dict = null; // 字库文件
	public static MFastDict g_fastDict = null; // 快速词库
	/**
	 * Passed to InputDlg as "className" and read back from its result, so the choice survives
	 * between inputs.
	 */
	public static int m_iClass = 0;
	public static int m_selMingId = -1; // 记录被评语的名字的Id; -1 表示无记录
	public static TMlInfo		m_mlin = new TMlInfo(); // 命理信息，需要保存
	public static TInputGongSi  m_gongIn = new TInputGongSi(); // 取公司名用的输入信息，需要保存
	public static TTextEdit  	m_text = new TTextEdit(); // 显示文字编辑
	public static TSetName 		m_setName     = new TSetName(); // 取名，字库的设置
	private String				m_sClickName; // 点击列表选择的姓名
	/**
	 * Read by ShowNameList to build the rows and by QiMingFun to report how many names were found.
	 */
	public static LinkedList<TMakeNameItem> g_lstName = new LinkedList<TMakeNameItem>(); // 存放起名数据
	private MDecName  			m_decName; // 解析名字的对像
	private ListView LstName;
	/**
	 * One map per row: "ItemTitle" is the 1-based position, "ItemText" the '|'-joined fields with
	 * the name first, and "image" a fixed drawable.
	 */
	private ArrayList<HashMap<String, Object>> listItem = null;
	private MyListItemAdapter m_listItemAdapter = null;
	/**
	 * Row positions whose name contains the search text; m_iInIndex is the position within this
	 * list that Prev and Next step from.
	 */
	private ArrayList<Integer> m_vInText = new ArrayList<Integer>(); // 保存搜索到的要定位的列表项
	private int 		m_iInIndex = 0; // m_vInText的序号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call below, or every lookup returns
		// null.
		setContentView(R.layout.main);  
		
		// 复制，字库，首页，起名设置，测算
		BtoCopy =  (Button) findViewById(R.id.BtoCopy);  
		BtoWord = (Button) findViewById(R.id.BtoWord);
		BtoGoHome = (Button) findViewById(R.id.BtoGoHome);
		BtoNameSet = (Button) findViewById(R.id.BtoNameSet); 
		BtoCe = (Button) findViewById(R.id.BtoNameCe); 
		// 列表或文字显示切换
		BtoShow = (Button) findViewById(R.id.BtoShow); 
		// 文字显示：纠正姓名，起名
		EdtShow = (TextView) findViewById(R.id.EdtShow); 
		// 点击设置事件
		BtoNameSet.setOnClickListener(this); 
		BtoCopy.setOnClickListener(this);
		BtoWord.setOnClickListener(this);
		BtoGoHome.setOnClickListener(this);
		BtoCe.setOnClickListener(this);
		BtoShow.setOnClickListener(this);
		// 控件初始化
		// 前 后， 搜索内容描述， 输入搜索内容，姓名解释
		BtoPrev = (Button) findViewById(R.id.BtoInPrev);
		BtoPrev.setOnClickListener(this);
		BtoNext = (Button) findViewById(R.id.BtoInNext);
		BtoNext.setOnClickListener(this);
		BtoExplain = (Button) findViewById(R.id.BtoNameExplain);
		BtoExplain.setOnClickListener(this);
		EdtInText = (EditText) findViewById(R.id.EdtInText);
		TxtIn = (TextView) findViewById(R.id.TextInText);
		EdtShow.setText(""); 
		// 姓名列表控件
		LstName = (ListView) findViewById(R.id.LstName);
		
        // Read in pixels before UiSetTextSize changes EdtShow, so that a stored size of 5 can mean
        // "layout default".
        m_defTextSize = EdtShow.getTextSize(); //默认显示字体大小
        // 重设置显示的文字大小
		UiSetTextSize();

		// 初始化变量
        MyInit();

		// 显示首页
		startActivityForResult(new Intent(this, HomePageDlg.class), 2500);
		
		// 姓名列表搜索---------------------------------------------------
		// 搜索内容改变
		EdtInText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit rescans the whole list; text that trims to empty returns at once and
				// keeps the previous matches and counters.
				Find_InText(s.toString().trim());
			}
			@Override
			public void beforeTextChanged(CharSequence s,
											int start,
											int count, 
											int after){
				
			}
			@Override
			public void onTextChanged(CharSequence s,
										int start, 
										int before,
										int count) {
			} 
      } );   
		// 列表点击
		LstName.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,
										View view,
										int position,
										long id) {
				// The list's tag keeps the last highlighted row, so only one row stays coloured at
				// a time.
				ListView lst = (ListView) parent;
				// 恢复前一次的背景颜色
				if( lst.getTag()!=null ){
					((View)lst.getTag()).setBackgroundDrawable(null);
				}
				lst.setTag(view); // 保存
				// 为点击的列表项设置背景颜色
				view.setBackgroundColor(Color.rgb(0x00, 0x98, 0xd7)); // #0098d7
				if( position >= 0 ){
					HashMap<String, Object> item = listItem.get(position);
					String txt = String.valueOf( item.get("ItemText") );
					// ItemText starts with the name and then '|', e.g. "张三|木火|..." gives index 2
					// and name "张三"; index 0, an empty name, is skipped.
					int index = txt.indexOf("|");
					if( index > 0 ) {
						m_sClickName = txt.substring(0, index);
						// 将选择的姓名复制到剪贴板
						ClipboardManager cmb = (ClipboardManager) 
								getSystemService(CLIPBOARD_SERVICE);
						cmb.setText(m_sClickName);
					}
				}
			}
		});
    }//onCreate() end
    
    /**
     * Scans every adapter row, takes the text before the first '|' as the name and records the
     * positions that contain txt. It then jumps to the first hit and shows the 1-based current
     * position and the total on the Prev and Next buttons. Returns false only for empty text.
     */
    public boolean Find_InText( String txt ){
    	if( txt.length() < 1 )
    		return false;
    	CharSequence s;
        // i and j advance together, so i is always the row position passed to setSelection.
        int j = 0,i = 0; // i 记录列表项目，从0开始
        ListAdapter adapter = LstName.getAdapter(); // 得到list的适配器Adapter
        m_vInText.clear();

        while(adapter != null && j<adapter.getCount()) //adapter.getCount()返回ListView的非重用的Item数
        {
            // Passing a null convertView makes the adapter build a fresh row for each position, so
            // the cost grows with the number of names.
            LinearLayout itemLayout=(LinearLayout)adapter.getView(j, null, null);//得到指定Item的布局根容器
            TextView tv = (TextView)itemLayout.findViewById(R.id.ItemText);
            s = tv.getText(); // ItemText内容
            String str = s.toString();
            // Each row is built by ShowNameList with a '|' after the name, so the cut leaves only
            // the name.
            str = str.substring(0, str.indexOf("|"));
            if( str.indexOf(txt)>= 0 )
            	m_vInText.add(i);
            j++;
            i++;
        }
        // 载入第一个数据
        int cnt = 0;
        // With matches, e.g. three, the buttons read "1<<" and ">>3"; with none, both read 0 and a
        // toast is shown.
        if( m_vInText.size() > 0 ){
        	LstName.setSelection( m_vInText.get(0) );
        	cnt = m_vInText.size();
        	m_iInIndex = 0;
        	i = 1;
        } else {
        	Toast.makeText(main.this, "没有包含输入文字的姓名！", Toast.LENGTH_LONG).show(); 
        	i = 0;
        	cnt = i;
        }
        BtoPrev.setText(String.format("%d<<", i));
        BtoNext.setText(String.format(">>%d", cnt));
        return true;
    }
    
    // 显示名字列表
    private void ShowNameList() {
        // 生成动态数组，加入数据
    	String sjx[] = {"凶","平","吉"};
	    // Rebuilds listItem from g_lstName on every call and binds a new adapter. sjx turns the
	    // rating values 0, 1 and 2 in iSanCai and iWuGe into 凶, 平 and 吉, so those values must stay
	    // within 0..2.
	    listItem.clear();
        int j = 0;
        String s; // 显示字段
		TMakeNameItem item;
        while( j < g_lstName.size() ){
        	item = g_lstName.get( j );
        	s = "";
        	// 1.名字
			s = s + item.cName + "|";
        	// 2.属性，且前4字的属性
        	String tmp=""; // 存放属性
        	// Only the first four characters count; a code of 10 marks an unused position, and any
        	// other code indexes Global.WuXingJ.
        	for(int i=0;i<4;i++){
        		if( item.iWuXing[i] != 10 ){
        			tmp = tmp + String.format("%s", Global.WuXingJ[item.iWuXing[i]] );
        		}
        	}
			s = s + tmp + "|";
        	// 3.三才吉凶
			s = s + sjx[item.iSanCai] + "|";
        	// 4.五格吉凶
        	tmp = "";
        	// All five grades are always printed, one rating character each.
        	for(int i=0;i<5;i++){
        		tmp = tmp + String.format("%s", sjx[item.iWuGe[i]]);
        	}
			s = s + tmp + "|";
        	// 5.各字的iWordLen
        	tmp = "";
        	// Zero lengths are skipped; others print as two zero-padded digits and a space, e.g. 7
        	// and 12 give "07 12 ".
        	for(int i=0;i<4;i++){
        		if( item.iWordLen[i] != 0 )
        			tmp = tmp + String.format("%02d ", item.iWordLen[i] );
        	}
			s = s + tmp + "|";
			// 6.总分
			s = s + String.format("%d分", item.iScore);

	        HashMap<String, Object> map = new HashMap<String, Object>();
	        // The title is 1-based while listItem and setSelection use 0-based positions.
	        map.put("ItemTitle",j+1);
	        map.put("ItemText", s);
	        map.put("image", R.drawable.keli);
	        listItem.add(map);
        	j++;
        }
        // 生成适配器的Item和动态数组对应的元素
	    m_listItemAdapter = 
	    		new MyListItemAdapter(this,listItem,
	        // ListItem的XML实现
	        R.layout.list_item, 
	        // 动态数组与ImageItem对应的子项        
	        new String[] {"ItemTitle","ItemText","image"}, 
	        // ListItem的XML文件里面的TextView ID
	        new int[] {R.id.ItemTitle,R.id.ItemText,R.id.image} 
	        );
	    // The size is given to the new adapter before it is bound, so the rows are built with the
	    // current setting.
	    m_listItemAdapter.g_iTextSize = m_iTextSize; //设置字体大小
	    // 绑定适配器
	    LstName.setAdapter(m_listItemAdapter);  
    }
    
    // 制作名字字符串----------------------------------------------------------
    // 利用m_mlin解读名字
    public String GetName_String(String name) {
		// Writes name into m_mlin, runs the decoder and returns its info string; on failure it
		// shows the error and returns "". On success it also copies name to the clipboard and
		// leaves m_panFlag true.
		String s;
		int i;
		// 生命信息
		for(i=0;i<6;i++) m_mlin.name[i] = '\0';
		// The first six chars are cleared first so a shorter name leaves no tail of the previous
		// one; getChars throws if name is longer than the array.
		i = name.length();
		name.getChars(0, i, m_mlin.name, 0);
		// 正常的排盘设置
    	m_mlin.danfu = (byte)((m_setName.xing.length()==1) ? 1:0);
    	// 未注册软件：固定出生年份和姓名
	    if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
	    	// 未注册软件的设置: 李明易/1999
			m_mlin.date[0] = 1999;
			s = "李明易";
			s.getChars(0, s.length(), m_mlin.name, 0);
	    }

		// The flag is cleared before the run so a failed decode never leaves an older success
		// showing as valid.
		m_panFlag = false; //先设成未排盘过
		
		if( !m_decName.run(m_mlin) ){
			Toast.makeText(main.this, m_decName.m_errMsg, Toast.LENGTH_LONG).show();
			return "";
		}
		
		m_panFlag = true; //排盘过

		s = m_decName.GetNameStringInfo();
		// 将选择的姓名复制到剪贴板
		ClipboardManager cmb =
				(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(name);
			
		Toast.makeText(main.this, "选择的姓名已经复制！", Toast.LENGTH_LONG).show();
    	
    	return s;
    }
    
    // 生成词库文件path
    private String DictFilePath(){
        String dbpath = "";
        // 判断是否存在SD卡
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
            // The path stays empty when external storage is not mounted, and MakeDictFile treats
            // an empty path as failure.
            dbpath = Environment.getExternalStorageDirectory().getPath() + "/DemoSoft/ChiWord.db"; 
        }
        return dbpath;
    }
    // 生成名字文件
    private boolean MakeDictFile() {
        // Copies the bundled raw word database to the external path unless a current copy is
        // already there; returns true when a usable file exists afterwards.
        String path = DictFilePath();
        if(0 == path.length())
        	return false;

        // 已存在且不是旧版本则直接使用; 旧版本删除后重新创建
		File f = new File(path); // 文件路径(路径+文件名)
		// An existing file is kept unless RemoveOld deletes it as too old; only then is it written
		// again.
		if( f.exists() ){ // 检测是否有文件存在
			if( !RemoveOld(path) )
				return true;
		}
        boolean success = false;

		// 得到资源中的Raw数据流，写入文件
		byte [] buffer = new byte[2048*5];
		int count = 0; //循环写出
		try (InputStream isr = getResources().openRawResource(R.raw.chiword);
			OutputStream fos = new FileOutputStream(path)) {
            // Copies in 10240-byte chunks until read returns -1; try-with-resources closes both
            // streams once more after the explicit closes.
            while( (count=isr.read(buffer) ) != -1 )
                fos.write(buffer,0,count);
            fos.flush();
            fos.close();
            isr.close();
            success = true;
		} catch (Exception e) {
			// Any I/O error removes the partial file, so the next start tries the copy again
			// instead of opening a truncated database.
			f.delete(); // 不完整的词库文件不能留下
		} // 写入失败返回false
		return success;
    }
    
    // 判断并删除旧的词库
    private boolean RemoveOld(String path) {
    	// Opens the library on a fresh object and reads its version; deletes the file only when
    	// the version is below 1001. Returns true only when the file was deleted, so an open
    	// failure keeps the existing file.
    	MNameLibrary dict = new MNameLibrary(this);
    	boolean mflag = dict.Open( 0 ); //超级字库
    	if( !mflag ) return false;
    	// 版本
    	int ver = dict.LibraryVersion();
    	if( ver < 1001 ){
			return new File(path).delete(); // 文件路径(路径+文件名)
    	}
    	return false;
    }
    // 程序初始参数
    private void MyInit() {
    	// Runs once from onCreate. The order matters: storage and dictionary first, then default
    	// chart and settings, then registration, and last the decoder and searcher that the result
    	// handlers need.
    	SharedPreferences sp = getSharedPreferences("xa_name", MODE_PRIVATE);
     	// 得到储存权限
    	boolean iStor = ChkStoragePermission();   	
        listItem = new ArrayList<HashMap<String, Object>>();
        // 创建快速词库
        g_fastDict = new MFastDict();
        g_sdPath = ""; // SD卡数据的路径
    	boolean status = false;
		// 判断是否存在SD卡
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
			// status becomes true only when storage is mounted and the DemoSoft folder exists or
			// was created.
			g_sdPath = Environment.getExternalStorageDirectory().getPath()+"/";
			String sDir = Environment.getExternalStorageDirectory().getPath()+"/DemoSoft/";
			File myPath = new File(sDir);
			if( myPath.exists() ){
				status = true;
			}else {
				status = myPath.mkdirs();
			}
		}
		
		// SD不能操作时的内部文件路径
		if(!status){
			String sPath = getFilesDir().getAbsolutePath() + "/";
		}

        // 创建字库
		if(iStor && status){
			// 创建词库文件到sd卡
			if( !MakeDictFile() ){
				// 创建失败，提示用户
				Toast.makeText(main.this, "没有姓名字库，无法使用软件功能！", Toast.LENGTH_LONG).show();
			}else{
				// 已经创建, 打开字库
				g_dict = new MNameLibrary(this);
				// Open errors are only reported; g_dict stays assigned even when opening fails.
				// OpenBase is opened and then closed here as a check.
				if( !g_dict.Open( 0 ) ){
					Toast.makeText(main.this, g_dict.g_sInfo, Toast.LENGTH_LONG).show();
				}
				if( !g_dict.OpenBase() ){
					Toast.makeText(main.this, g_dict.g_sInfo, Toast.LENGTH_LONG).show();
				}
				g_dict.CloseBase();
			}
		}
		
     	// 导出词库目录
    	if( g_sdPath.length() >= 1 ){
    		// The export folder is used only when storage was mounted, i.e. g_sdPath is non-empty.
    		String sExportDir = g_sdPath + "AoMi_Export";
    		File exportDir = new File(sExportDir);
    		status = true;
    		if( !exportDir.exists() ){
    			status = exportDir.mkdirs();
    		}
    		// The edited-word file path must be set before ReadFile_EdtWord, which loads earlier
    		// edits from it.
    		if( status ){
    			// 导出字典的文件路径
        		g_fastDict.g_EdtWordPath = String.format("%s/Name_Edt.txt", sExportDir);
        		// 读取之前的字库记录
        		g_fastDict.ReadFile_EdtWord();
    		}
    	}
     	
    	// 设置时间
    	TMlInfo mlin = m_mlin;
    	// Resets the shared chart and fills defaults: current time, both flags false, sex true,
    	// longitude 120 and latitude 30, a sample name and place, one-character surname.
    	mlin.ZeroData();
    	Global.GetNow( mlin.date );
    	mlin.nlorgl = false;
    	mlin.nlrun = false;
    	mlin.sex = true;
 		// 起名排盘设置,设置上次保存的地点
		mlin.sheng = (short) sp.getInt("sheng", 0);
		mlin.shi = (short) sp.getInt("shi", 0);
		// 经纬度
		mlin.jingdu = 120.0f;
		mlin.weidu = 30.0f;
		String s = "李四一";
		s.getChars(0, s.length(), mlin.name, 0);
		s = "未知地";
		s.getChars(0, s.length(), mlin.diname, 0);
		mlin.danfu = 1; // 单姓
		// 这里设置默认的三个界面的设置
		TInputGongSi gong = m_gongIn;
		gong.strEnd = "";
		gong.strStart = "";
		gong.iMiddleLen = 2;
		gong.iWu = 0;
		TSetName sn = m_setName;
		sn.ji = 0;
		sn.iSel = 0;
		sn.iCharset = 0;
		sn.iShow = 0; // 显示列表
		sn.pian = "";
		sn.cExclude = "";
		sn.oneword = "";
		for(int i=0;i<6;i++) sn.shuli[i] = 0;
		// 点击列表选择的姓名，初始设置
		m_sClickName = "";

        // 系统注册信息-------------------------------------------
        // 需要在程序开始，读取注册文件
		m_regFlag = false;
		// 初始化软件注册信息
		m_chkSoft = new CSoftReg(this);
		String path = getFilesDir().getAbsolutePath() + "/"; // 存放数据
		String regpath = path + "reg.dat"; // 保存软件注册信息
        m_chkSoft.Create( regpath ); // 初始工作;路径
        // 软件系列号
		if( m_chkSoft.Fsoftsn.length() == 0 ) {
			Toast.makeText(main.this, "无法取得软件系列号,软件无法使用!", 1).show();
		}
		// 注册码
		if(m_chkSoft.ChkNumA() && m_chkSoft.ChkNumB() && m_chkSoft.ChkNumC() ){
			// The title is the same in both branches; only m_regFlag and the start-up toast
			// differ.
			setTitle("示例姓名专家3.5");
			m_regFlag = true; // 设置通过注册
		} else {
			setTitle("示例姓名专家3.5");
			// 未注册，提示
			Toast.makeText(main.this, getResources().getString(R.string.Id_StartInfo), 1).show();
		}
		// 创建解读对像
		m_decName = new MDecName( this );

		// Created last; onActivityResult, onClick, ShowExplain and QiMingFun all call these
		// without null checks.
		m_searchName = new MSearchName(this); // 姓名搜索算法
		m_text.isText = 0;
		// 搜索用的变量清空
		m_vInText.clear();
		m_iInIndex = 0;
		return;
	}// MyInit
    // 建立菜单，id 与 onOptionsItemSelected 对应
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The item ids 2, 3, 6, 7 and 1 must match the cases in onOptionsItemSelected; the fourth
        // argument sets the display order.
        menu.add(0, 2, 1, "设置");
        menu.add(0, 3, 2, "百家姓");
        menu.add(0, 6, 3, "软件注册");
        menu.add(0, 7, 4, "帮助");
        menu.add(0, 1, 5, "退出");
        return true;
    }
    // 菜单选择中操作
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);  
        Intent myIntent;
        // Ids without a case fall through and are still reported as handled.
        switch(item.getItemId()){
        // 退出
        case 1: {
        		finish();
        	}
        	break;
        // 设置
        case 2:
			myIntent = new Intent(this, SetDlg.class);
			startActivityForResult(myIntent, Ret_Set_Ok);
        	break;
        // 百家姓
        case 3:
			startActivity( new Intent(this, BjxDlg.class) );
        	break;
        // 软件注册
        case 6: {
				myIntent = new Intent(this, SoftRegDlg.class);
				myIntent.putExtra( "reg", m_regFlag ); // 设置
				// Request code 104 equals Ret_RegOk; onActivityResult switches on the result code,
				// so only the code the dialog returns matters.
				startActivityForResult(myIntent, 104);
	        }
        	break;
        // 帮助
        case 7:
			startActivity(new Intent(this, SoftHelpDlg.class));
        	break;
        }
        return true;
    }
    
    // 按对话框的返回结果处理
    @Override
    protected void onActivityResult(int requestCode, //请求码
										int resultCode, //结果码
										Intent intent) //返回的数据
    {
		// One bundle is shared by the branches that reopen InputDlg with the chart, class and
		// input style.
		Bundle bundle = new Bundle();
		// Branches on resultCode, not requestCode, so the code a dialog returns picks the branch.
		switch (resultCode) {
		// 输入设置返回值: 解读排盘--------------------------------------------------------------------
		case Ret_NameDec:
	    	// 没有姓名库，不能使用软件
	    	if( !Global.CheckNameLibrary( this ) ) break; 
			// 得到输入的八字参数
			m_mlin = (TMlInfo) intent.getSerializableExtra("TMlInfo");
			bundle = intent.getExtras(); 
			m_iClass = bundle.getInt("className"); //取得类别
		    if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
		    	// 未注册软件的设置: 李明易/1999
				m_mlin.date[0] = 1999;
				String s = "李明易";
				s.getChars(0, s.length(), m_mlin.name, 0);
		    }
			// 大排盘开始-------------------------
			m_panFlag = false; //先设成未排盘过
			if( !m_decName.run(m_mlin) ){
				Toast.makeText(main.this, m_decName.m_errMsg, Toast.LENGTH_LONG).show();
			}else {
				m_panFlag = true; //排盘过
				EdtShow.setText( m_decName.m_strOut );
				// 设置取名界面的条件
				String s = String.valueOf(m_mlin.name);
				s = s.trim(); // 去空格，比较长度还用
				int len = s.length();
				byte wordlen = 1;
				// Given-name length is name length minus surname length: e.g. danfu 1 with "王明"
				// gives wordlen 1, while danfu 1 with "王小明" gives 2.
				if( (m_mlin.danfu==0&&len==3) || (m_mlin.danfu==1&&len==2) )
					wordlen = 1;
				else
					wordlen = 2;
				m_setName.wordlen = wordlen;
				m_setName.sex = (byte)((m_mlin.sex) ? 1:2);
				// 姓
				if( m_mlin.danfu == 0 )
					m_setName.xing = s.substring(0, 2);
				else
					m_setName.xing = s.substring(0, 1);
				// 取得喜用神（五行）
				m_setName.wuxing = m_decName.GetXiYong();
				m_setName.decStr = m_decName.BaZiDecString();
				// 清空文字编辑区---------
				m_text.isText = 0;
				// A new decode resets the selected-name id and rewrites PingYu.txt with the
				// starter text; write errors are ignored.
				m_selMingId = -1; // 无记录的评语
		        // 写上评语的初始内容
		    	try {
		    		//私有数据  
		    		FileOutputStream fos = openFileOutput("PingYu.txt", MODE_PRIVATE);  
		    		String sWt = "写上你的评语：";  
		    		fos.write(sWt.getBytes());  
		    		fos.flush();
		    		fos.close();  
		    	} catch (Exception e) {  

		    	}
			}
			break;

		// 起公司名返回-----------------
		case Ret_GongSi: {
			// One-element array used as an output flag by MakeGongSiName.
			boolean[] bOk = new boolean[1];
			String s = m_decName.MakeGongSiName(m_gongIn.strStart, m_gongIn.strEnd,
					m_gongIn.iWu, m_gongIn.iMiddleLen, bOk);
			if( !bOk[0] ){
				Toast.makeText(main.this, m_decName.m_errMsg, Toast.LENGTH_LONG).show();
				break;
			}
			EdtShow.setText( s );
			break;
		}

		// 起名输入返回: 排盘后进入起名设置-----------------
		case Ret_QiMingInfo: {
			// Same decode as Ret_NameDec, except only the year is fixed when unregistered, and the
			// result feeds name generation instead of the text view.
			if( !Global.CheckNameLibrary( this ) ) break;
			m_mlin = (TMlInfo) intent.getSerializableExtra("TMlInfo");
			m_iClass = intent.getExtras().getInt("className");
			if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
				m_mlin.date[0] = 1999;
			}
			m_panFlag = false; //先设成未排盘过
			if( !m_decName.run(m_mlin) ){
				Toast.makeText(main.this, m_decName.m_errMsg, Toast.LENGTH_LONG).show();
				break;
			}
			m_panFlag = true; //排盘过
			String s = String.valueOf(m_mlin.name).trim();
			int len = s.length();
			byte wordlen;
			if( (m_mlin.danfu==0&&len==3) || (m_mlin.danfu==1&&len==2) )
				wordlen = 1;
			else
				wordlen = 2;
			m_setName.wordlen = wordlen;
			m_setName.sex = (byte)((m_mlin.sex) ? 1:2);
			// 姓
			if( m_mlin.danfu == 0 )
				m_setName.xing = s.substring(0, 2);
			else
				m_setName.xing = s.substring(0, 1);
			m_setName.wuxing = m_decName.GetXiYong();
			m_setName.decStr = m_decName.BaZiDecString();
			// 将排盘结果交给起名计算
			TBaZiInfo bazi = new TBaZiInfo();
			TMlInfo ming = new TMlInfo();
			TSetNamePan pan = new TSetNamePan();
			// GetInfo fills the three new objects from the last run, and Init must happen before
			// NameSetDlg returns Ret_QiMingSet, which triggers QiMingFun.
			m_decName.GetInfo(bazi, ming, pan);
			m_searchName.m_nameCalc.Init(bazi, ming, pan);
			startActivityForResult(new Intent(this, NameSetDlg.class), Ret_QiMingSet);
			break;
		}

		// 起名设置返回
		case Ret_QiMingSet:
			QiMingFun();
			break;
			
		// 软件设置返回值：重刷新
		case Ret_Set_Ok:
			UiSetTextSize(); //UI大小调正
			break;

		// Any of these three returned codes closes the main screen.
		case Ret_ClearFile:
		case Ret_ExitApp:
		case Ret_MenuExit:
			finish(); // 关闭本程序
			break;
			
		// Switches to list mode and sets tool 1, so BtoCe later reopens InputDlg with style 2 and
		// request Ret_QiMingInfo.
		case Ret_BtoNameMake: // 首页: 起名
			m_setName.iShow = 0; // 显示列表
			BtoShow.setText("表");
			BtoNameSet.setVisibility( View.VISIBLE );
			BtoShow.setVisibility( View.VISIBLE );
			LstName.setVisibility( View.VISIBLE );
			TxtIn.setVisibility( View.VISIBLE );
			EdtInText.setVisibility( View.VISIBLE );
			BtoPrev.setVisibility( View.VISIBLE );
			BtoNext.setVisibility( View.VISIBLE );
			BtoExplain.setVisibility( View.VISIBLE );
			EdtShow.setVisibility( View.GONE );
			m_iSelTools = 1;
			intent = new Intent(this, InputDlg.class);
			bundle.putSerializable("TMlInfo", m_mlin); 
			bundle.putInt("className", m_iClass); 
			bundle.putInt("selStyle", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, Ret_QiMingInfo);
			break;
			
		// The tool is set before the registration check, so BtoCe later routes to the company
		// dialog and repeats the same check.
		case Ret_BtoNameCompany: // 起公司名
			m_iSelTools = 2;
			if( !m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() || !m_chkSoft.ChkNumC() ){
				Toast.makeText(main.this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
				break;
			}
			m_setName.iShow = 1; // 显示文字
			BtoShow.setText("文本");
			BtoNameSet.setVisibility( View.GONE );
			BtoShow.setVisibility( View.GONE );
			LstName.setVisibility( View.GONE );
			TxtIn.setVisibility( View.GONE );
			EdtInText.setVisibility( View.GONE );
			BtoPrev.setVisibility( View.GONE );
			BtoNext.setVisibility( View.GONE );
			BtoExplain.setVisibility( View.GONE );
			EdtShow.setVisibility( View.VISIBLE );
			startActivityForResult(new Intent(this, InGongSi.class), Ret_GongSi);
			break;
			
		// Text mode with tool 0; InputDlg gets style 1 and its result is handled by Ret_NameDec.
		case Ret_BtoNameDec: // 首页: 姓名测算
			m_setName.iShow = 1; // 显示文字
			BtoShow.setText("文");
			BtoNameSet.setVisibility( View.GONE );
			BtoShow.setVisibility( View.GONE );
			LstName.setVisibility( View.GONE );
			TxtIn.setVisibility( View.GONE );
			EdtInText.setVisibility( View.GONE );
			BtoPrev.setVisibility( View.GONE );
			BtoNext.setVisibility( View.GONE );
			BtoExplain.setVisibility( View.GONE );
			EdtShow.setVisibility( View.VISIBLE );
			m_iSelTools = 0;
			intent = new Intent(this, InputDlg.class);
			bundle.putSerializable("TMlInfo", m_mlin); 
			bundle.putInt("className", m_iClass); 
			bundle.putInt("selStyle", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, Ret_NameDec);
			break;
			
		case Ret_BtoNameMenu: // 点击首页的 菜单
			openOptionsMenu();
			// 下一帧重建菜单面板：列表式的菜单面板关闭后不再重建内容，不重建就打不开第二次
			invalidateOptionsMenu();
			break;
			
		// Only BtoNameSet is hidden here; the other views keep the state left by the previous
		// mode.
		case Ret_BtoNameDictionary: // 点击首页的 字库
			m_iSelTools = 3;
			if( !m_chkSoft.ChkNumA() || !m_chkSoft.ChkNumB() || !m_chkSoft.ChkNumC() ){
				Toast.makeText(main.this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
				break;
			}
			BtoNameSet.setVisibility( View.GONE );
			startActivity(new Intent(this, WordBookDlg.class)); //以对话框显示字库
			break;
			
		}// Switch
    }
    
    // 操作事件处理
    @Override
    public void onClick(View v) {

		// Each branch below tests a different button, so a click runs the one branch whose field
		// equals v.
		Bundle bundle = new Bundle();
    	Intent intent;
    	
		if(v == BtoGoHome) { // 首页
			intent = new Intent(this, HomePageDlg.class);
			// Request code 2500 matters less than the code the home dialog returns, since
			// onActivityResult switches on resultCode.
			startActivityForResult(intent, 2500);
		}
    	// 显示列表和文字 切换--------------------------------------------
		if(v == BtoShow){
			// 切换显示列表和文字
			m_setName.iShow = (byte)(1-m_setName.iShow);
			if(m_setName.iShow == 0){
				// 显示列表
				BtoShow.setText("表");
				LstName.setVisibility( View.VISIBLE );
				TxtIn.setVisibility( View.VISIBLE );
				EdtInText.setVisibility( View.VISIBLE );
				BtoPrev.setVisibility( View.VISIBLE );
				BtoNext.setVisibility( View.VISIBLE );
				BtoExplain.setVisibility( View.VISIBLE );
				EdtShow.setVisibility( View.GONE );
			} else {
				// 显示文字
				BtoShow.setText("文");
				EdtShow.setVisibility( View.VISIBLE );
				LstName.setVisibility( View.GONE );
				TxtIn.setVisibility( View.GONE );
				EdtInText.setVisibility( View.GONE );
				BtoPrev.setVisibility( View.GONE );
				BtoNext.setVisibility( View.GONE );
				BtoExplain.setVisibility( View.GONE );
			}
		}
		
		// 复制 按键--------------------------------------------
		if(v== BtoCopy) {
			ClipboardManager cmb = 
				(ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(EdtShow.getText().toString());
			
			Toast.makeText(main.this, "复制完成！", Toast.LENGTH_LONG).show();
		}
		if(v== BtoWord) {  //字库
			if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
				Toast.makeText(main.this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
				return;
			}
			startActivity(new Intent(this, WordBookDlg.class));
		}
		
		// 设置起名条件-------------------------------------------------
		if(v== BtoNameSet){
			// Settings need a chart from a successful decode; m_panFlag is false after start-up
			// and after any failed run.
			if( !m_panFlag ){
				Toast.makeText(main.this, "请返回首页，点“个人起名”按钮输入出生时间！", Toast.LENGTH_LONG).show();
				return;
			}
			intent = new Intent(this, NameSetDlg.class);
			startActivityForResult(intent, Ret_QiMingSet);
		}
		
		// ----------------- 按当前工具重新输入
		if(v== BtoCe){
			// Reopens the input for the current tool; the unregistered tools 2 and 3 stop with a
			// toast before opening anything.
			switch( m_iSelTools ) {
			case 0: // 测算
				intent = new Intent(this, InputDlg.class);
				bundle.putSerializable("TMlInfo", m_mlin); 
				bundle.putInt("className", m_iClass); 
				bundle.putInt("selStyle", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent, Ret_NameDec);
				break;
			case 1: // 纠正
				intent = new Intent(this, InputDlg.class);
				bundle.putSerializable("TMlInfo", m_mlin); 
				bundle.putInt("className", m_iClass); 
				bundle.putInt("selStyle", 2);
				intent.putExtras(bundle);
				startActivityForResult(intent, Ret_QiMingInfo);
				break;
			case 2: // 公司名
				if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
					Toast.makeText(main.this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
					return;
				}
				startActivityForResult(new Intent(this, InGongSi.class), Ret_GongSi);
				break;
			case 3: // 字库书-----
				if(! m_chkSoft.ChkNumA() || ! m_chkSoft.ChkNumB() || ! m_chkSoft.ChkNumC() ){
					Toast.makeText(main.this, "未注册，无法使用此功能！", Toast.LENGTH_LONG).show();
					return;
				}
				startActivity(new Intent(this, WordBookDlg.class));
				break;
			}
		}
		
		// 搜索名字, 前一个
		if(v== BtoPrev){
			int cnt = m_vInText.size();
			if( cnt < 1 ) return;
			// Steps back with wrap-around, e.g. with three matches and index 0 it gives (3+0-1)%3
			// = 2; the button labels are not updated here.
			m_iInIndex = (cnt+m_iInIndex-1)%cnt;
			LstName.setSelection( m_vInText.get(m_iInIndex) );
		}
		// 搜索名字, 后一个
		if(v== BtoNext) {
			int cnt = m_vInText.size();
			if( cnt < 1 ) return;
			// Steps forward with wrap-around, e.g. index 2 of three goes to 0.
			m_iInIndex = (m_iInIndex+1)%cnt;
			LstName.setSelection( m_vInText.get(m_iInIndex) );
		}
		
		// 解释选择的姓名
		if(v== BtoExplain) {  // 姓名解释
			// m_sClickName is set only by a list click on a row with a name, and QiMingFun clears
			// it after each new search.
			if( m_sClickName.length() == 0 ){
				Toast.makeText(main.this, "请先点击选择一个姓名！", Toast.LENGTH_LONG).show();
				return;
			}
			// 开始解析姓名
			ShowExplain();
		}
		
    }// Button事件 end

    // 单独解释一个名字
    private void ShowExplain() {
		// Fills a fresh chart from the name calculator's stored data and puts the clicked name in
		// it, then decodes it and passes m_decName.m_strOut to ShowExplainDlg.
		TMlInfo ming = new TMlInfo();
    	m_searchName.m_nameCalc.GetMingData(ming);
		// 开始解读
		String str = m_sClickName; 
		// Only the name's own length is copied; the rest of the name array keeps whatever
		// GetMingData put there.
		str.getChars(0, str.length(), ming.name, 0);
		if( !m_decName.run(ming) ){
			Toast.makeText(main.this, m_decName.m_errMsg, Toast.LENGTH_LONG).show();
			return;
		}
    	// 显示解释
    	Intent intent = new Intent(this, ShowExplainDlg.class);
    	intent.putExtra("Name_Explain", m_decName.m_strOut);
    	startActivity(intent);

    }
    
    // 起名功能---------------------------------------------
    private void QiMingFun() {

		// 列表显示结果
		ShowNameList();
		// Builds the list first, then the text view: search conditions, the hint from
		// MakeName_Hint, and each line of g_strText, split by dashed rules.
		String text = m_searchName.Good_Formula(m_setName); // 条件
		text = text + "--------------------------------------\n"; 
		text += MakeName_Hint();
		text = text + "\n--------------------------------------\n"; 
		for(int i=0;i<m_searchName.g_strText.size();i++){
			text += m_searchName.g_strText.get(i);
			text += "\n";
		}
		// The old match positions no longer fit the rebuilt rows; clearing the search box fires
		// afterTextChanged, which returns early on empty text.
		m_vInText.clear();
		// 搜索范围改为了姓名
		BtoPrev.setText("0<<");
		BtoNext.setText(">>0");
		EdtInText.setText("");
        //--------------------------------------------------
		EdtShow.setText( text );
		// Unlike the other mode switches, BtoExplain's visibility is not changed here.
		if( m_setName.iShow == 0 ) {
			// 列表显示
			LstName.setVisibility( View.VISIBLE );
			TxtIn.setVisibility( View.VISIBLE );
			EdtInText.setVisibility( View.VISIBLE );
			BtoPrev.setVisibility( View.VISIBLE );
			BtoNext.setVisibility( View.VISIBLE );
			EdtShow.setVisibility( View.GONE );
		}else{
			EdtShow.setVisibility( View.VISIBLE );
			LstName.setVisibility( View.GONE );
			TxtIn.setVisibility( View.GONE );
			EdtInText.setVisibility( View.GONE );
			BtoPrev.setVisibility( View.GONE );
			BtoNext.setVisibility( View.GONE );
		}
		// 提示找到的名字数量
		if( g_lstName.size()<1 ) 
			text = "请点”起名设置“按钮修改起名条件，重新查找适合条件的名字！";
		else
			text = String.format("共找到 %d 个可用姓名！", g_lstName.size());
		// Zero names gives advice to change the settings; otherwise the count is shown.
		Toast.makeText(main.this, text, Toast.LENGTH_SHORT).show();
		// 清空选择的姓名
		m_sClickName = "";
    }

    // 名字起名-------------------------------------------------------------------------
    // 起名附加提示
    private String MakeName_Hint() {
    	// Builds the hint text from three resource arrays: a surname note, one line per favoured
    	// element, and a zodiac line.
    	String str = "★起名附加提示★\n\n";
		ArrayAdapter<CharSequence> adapter;
		adapter = ArrayAdapter.createFromResource( this, R.array.id1400, android.R.layout.simple_spinner_item);
		int index = 0;
		String sName = (String)adapter.getItem(0); // 百家姓
		// Item 0 of id1400 is a string of surnames; the entry after the found position holds the
		// note, e.g. a match at char 0 uses item 1.
		index = sName.indexOf( m_setName.xing );
		if( index >= 0 ){
			str += "●" + (String)adapter.getItem(++index) + "\n\n";
		}
    	// 添加五行喜用
    	int yong = m_setName.wuxing;
    	if( yong > 0 ){
    		adapter = ArrayAdapter.createFromResource( this, R.array.id1790, android.R.layout.simple_spinner_item);
    		for(int i=0;i<5;i++){
    			// Bit i picks item i of id1790, e.g. yong 5 (binary 101) adds items 0 and 2.
    			if(((yong>>i)&0x01)!=0){
    				str += "◆" + (String)adapter.getItem(i) + "\n";
    			}
    		}
    	}
    	// 再添加生肖重用字
    	adapter = ArrayAdapter.createFromResource( this, R.array.id1310, android.R.layout.simple_spinner_item );
    	// The zodiac index from the last decode selects the entry of id1310.
    	int sx = m_decName.GetShengXiao();
    	str += "\n●" + (String)adapter.getItem( sx );
    	
    	return str;
    }

    
    @Override
    protected void onDestroy() {  
    	// Closes the dictionary base and saves province and city, which MyInit reads back on the
    	// next start.
    	super.onDestroy();
    	// 关闭字库
    	if( g_dict != null)
    		g_dict.CloseBase();
    	m_panFlag = false;
    	// 保存上次的地点
        SharedPreferences.Editor et = getSharedPreferences("xa_name", MODE_PRIVATE).edit();   
        et.putInt("sheng", m_mlin.sheng);
        et.putInt("shi", m_mlin.shi);
        // commit writes synchronously, so the values are stored before the activity is gone.
        et.commit();
    }
    
    // 动态修改文字大小
    public void UiSetTextSize(){
    	SharedPreferences sp = getSharedPreferences("xa_name", MODE_PRIVATE);
        // A stored "uisize" of 5, also the default, means "use the layout size": e.g. 42 px at
        // scale 3 gives 14.5, rounded to 14.
        float scale = getResources().getDisplayMetrics().scaledDensity;  
        m_iTextSize = 0;
        int iset = sp.getInt("uisize", 5);
        // setTextSize(float) takes scaled pixels, so the pixel default is divided by scaledDensity
        // first.
        if( iset == 5 ) iset = (int)(m_defTextSize/scale + 0.5f);
        m_iTextSize = iset;
        float textSize = m_iTextSize;
        BtoNameSet.setTextSize( textSize );
        BtoCopy.setTextSize( textSize );
        BtoWord.setTextSize( textSize );
        BtoGoHome.setTextSize( textSize );
        BtoCe.setTextSize( textSize ); 
        BtoShow.setTextSize( textSize );
        EdtShow.setTextSize( textSize );
        BtoPrev.setTextSize( textSize );
        BtoNext.setTextSize( textSize );
        BtoExplain.setTextSize( textSize );
        EdtInText.setTextSize( textSize );
        TxtIn.setTextSize( textSize );
    }
    
	// 保存文本到文件
	public boolean saveFile(String s, String sFile) {

		// Returns true only when the write finished; any exception is swallowed and the bytes use
		// the platform default charset.
		boolean status = false;
    	try (FileOutputStream fos = new FileOutputStream(sFile)) {
    		fos.write(s.getBytes());  
    		fos.close();
    		status = true;	
    	} catch (Exception e) {

    	}
    	
		return status;
	}

	// Button按下退出------------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode,
								KeyEvent event) {
		// 按下返回键的处理
	    if( keyCode == KeyEvent.KEYCODE_BACK) {
	    	// mExitTime starts at 0, so the first Back press always shows the hint; a second press
	    	// within 3000 ms finishes the activity.
	    	if(System.currentTimeMillis()-mExitTime > 3000) {
	            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
	            mExitTime = System.currentTimeMillis();
	        }else {
	            finish();
	        }
	        return true;    
	    }
	    return super.onKeyDown(keyCode, event);    
	} 
	
	// 申请存储权限
	// 如果已经开启，不会有任何弹出提示，直接返回true
	private boolean ChkStoragePermission() {
		// Returns false right after asking, because the user's answer arrives later in
		// onRequestPermissionsResult.
		boolean bOk = true;
		if(ContextCompat.checkSelfPermission( 
				this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE )
				!= PackageManager.PERMISSION_GRANTED ) {
			// 请求存储权限
			ActivityCompat.requestPermissions( 
					this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
					1314 );
			bOk = false;
		}
		return bOk;
	}
	// 存储权限申请结果; 同意后提示用户重启软件并退出
	@Override
	public void onRequestPermissionsResult(int requestCode,
									String[] permissions,
									int[] grantResults){
		if(requestCode==1314){
			// An empty result array, e.g. when the request was cancelled, counts as denied.
			boolean bOk = (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED);
			if(!bOk)
				Toast.makeText(this, "必须开启存储权限，才能使用软件的全部功能！", Toast.LENGTH_LONG).show();
			else { // 需要重启
				Toast.makeText(this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
				// Closes after a grant so that the next launch runs MyInit again with storage
				// available.
				finish();
			}
		}
	}
}
