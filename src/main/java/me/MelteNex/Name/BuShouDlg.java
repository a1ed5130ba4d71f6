/*
 * Lets the user tick characters from the list returned by main.g_dict.AllBuShou() and returns the
 * ticked ones. onCreate finds the views, applies the saved text size, builds one row per character
 * and then ticks the rows whose character occurs in the "sSelPian" extra, each step using fields
 * the one before filled. OK returns the ticked characters under "sSelPian" with result code
 * main.Ret_Sel_PianPang, and Cancel finishes without setting a result.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class BuShouDlg extends Activity implements View.OnClickListener {

    private MyListItemAdapterTwo	m_ListAdapter;	// ListAdapter
    private CheckBox ChkAll;
    private Button BtoOk;
    private Button BtoCancel;

    private int m_iTextSize = 0;

    /**
     * One map per character, in the order AllBuShou returns them: "ItemTitle" holds the row index,
     * "ItemText" the one-character string and "ItemCheck" a Boolean tick; the adapter displays
     * these same maps.
     */
    private ArrayList<HashMap<String, Object>> m_ListData = new ArrayList<HashMap<String, Object>>();

    private ListView LstBuShou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bushou);

        // 尝试找到我们想操作的ListView对象
        LstBuShou = (ListView) findViewById(R.id.LstBuShou);

        //---------------------------------------------------------------------
        // Bind Button Events
        //---------------------------------------------------------------------
        BtoOk = (Button) findViewById(R.id.BtoOk_BuShou);
        BtoOk.setOnClickListener(this);

        BtoCancel = (Button) findViewById(R.id.BtoCancel_BuShou);
        BtoCancel.setOnClickListener(this);

        ChkAll = (CheckBox) findViewById(R.id.ChkAll);
        ChkAll.setOnClickListener(this);

        // Must run after the buttons are found, since it sets their text size, and before
        // ShowBuShou, which hands m_iTextSize to the new adapter.
        this.UiSetTextSize();

        // 显示部首
        this.ShowBuShou();

        // 获取传递的参数
        String buShou = this.getIntent().getExtras().getString("sSelPian");

        // 设置选中部首
        this.SetBuShou(buShou);
    }

    //---------------------------------------------------------------------
    // 显示部首
    //---------------------------------------------------------------------
    private void ShowBuShou()
    {
        //--------------------------------------------------------------------
        // 获取数据
        //--------------------------------------------------------------------
        String bushou = "";

        // AllBuShou is read from library 0, so the current library kind is saved and reopened
        // afterwards, leaving main.g_dict on the library it had before.
        int dictLib = main.g_dict.LibraryKind();
        main.g_dict.Open(0);
        bushou = main.g_dict.AllBuShou();
        main.g_dict.Open(dictLib);

        //--------------------------------------------------------------------
        // 加入列表
        //--------------------------------------------------------------------
        m_ListData.clear();
        // A three-character result gives rows 0, 1 and 2, each starting unticked; an empty result
        // gives an empty list.
        for (int i = 0; i < bushou.length(); i ++)
        {
            HashMap<String, Object> item = new HashMap<String, Object>();

            item.put( "ItemTitle", i );
            item.put( "ItemText", bushou.substring(i, i + 1) );
            item.put( "ItemCheck", false );

            m_ListData.add( item );
        }

        // 获取适配器
        m_ListAdapter = new MyListItemAdapterTwo(this, m_ListData, // 数据源
                R.layout.list_item_two, // ListItem的XML布局实体
                // 动态数组与ListItem对应的子项
                new String[] { "ItemTitle", "ItemText", "image", "ItemCheck" },
                // ListItem的XML文件里面对应的控件ID
                new int[] { R.id.ItemTitle, R.id.ItemText, R.id.image, R.id.ItemCheck });

        // 设置字体大小
        m_ListAdapter.g_iTextSize = m_iTextSize;

        // 添加并且显示
        LstBuShou.setAdapter(m_ListAdapter);
    }

    /**
     * Ticks a row when its character occurs anywhere in bushouString, so order and repeats there
     * do not matter; it needs the rows ShowBuShou built and a non-null string.
     */
    private void SetBuShou(String bushouString)
    {
        String BuShou;

        int i = 0;

        for (i = 0; i < m_ListData.size(); i++) {
            BuShou = (String) m_ListData.get(i).get("ItemText");

            m_ListData.get(i).put("ItemCheck", bushouString.indexOf(BuShou) >= 0);
        }
        m_ListAdapter.notifyDataSetChanged();
    }

    /**
     * Joins ticked characters in list order, not the order they were passed in; with rows 0 and 2
     * of three ticked the result is those two characters, and with none ticked it is empty.
     */
    private String GetSelect()
    {
        String bushou = "";

        for (int i = 0; i < m_ListData.size(); i ++)
        {
            if ((Boolean) m_ListData.get(i).get("ItemCheck"))
            {
                bushou += (String) m_ListData.get(i).get("ItemText");
            }
        }

        return bushou;
    }

    @Override
    public void onClick(View v) {
        if (v == ChkAll)
        {
            for (int i = 0; i < m_ListData.size(); i++) {
                m_ListData.get(i).put("ItemCheck", ChkAll.isChecked());
            }
            m_ListAdapter.notifyDataSetChanged();
        }

        if (v == BtoCancel)
        {
            finish();
        }

        // The result goes into the launching intent under the key it came in with, so the caller
        // reads it back as "sSelPian".
        if (v == BtoOk)
        {
            Intent intent = getIntent();

            intent.putExtra("sSelPian", this.GetSelect());

            this.setResult(main.Ret_Sel_PianPang, intent);
            finish();
        }
    }

    private void UiSetTextSize()
    {
        // 读取保存的设置，为所有的Obj设置合适的字体大小
        SharedPreferences uiSet = getSharedPreferences("xa_name", MODE_PRIVATE);

        m_iTextSize = 0;

        int iTextSize = uiSet.getInt("uisize", 5);
        float fTextSize = 0;

        // 5 is the stored default: the layout sizes stay and m_iTextSize remains 0; any other
        // value is applied in sp to these three controls and passed on to the adapter.
        if (iTextSize == 5) return ;

        m_iTextSize = iTextSize;

        fTextSize = iTextSize;

        ChkAll.setTextSize(fTextSize);
        BtoCancel.setTextSize(fTextSize);
        BtoOk.setTextSize(fTextSize);

    }
}
