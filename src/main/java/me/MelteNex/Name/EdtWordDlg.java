/*
 * Lets the user look up one character in the shared dictionary `main.g_dict`, shows its stroke
 * count and five-element value in two spinners, and saves changed values. Search fills `m_data`
 * through `FindWord`. After a confirm dialog, OK writes `m_data` to the dictionary and also stores
 * a short text record in `main.g_fastDict.g_sEdtWord`, which is then saved to a file. A successful
 * dictionary edit sets `m_bModify`, so Cancel calls `UpdateGroup` before closing. `onCreate` opens
 * the dictionary and asks for storage write permission; if the user grants it, the activity
 * closes.
 */
package me.MelteNex.Name;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class EdtWordDlg extends Activity implements
View.OnClickListener{
    private EditText EdtIn;
    private Spinner SpnBiHua, SpnWuXing;
    private Button BtoSearch, BtoOk, BtoCancel;

    /**
     * `sWord` holds the word from the last successful search; when it is empty, both save methods
     * return without doing anything.
     */
    private TChineseWord m_data =  new TChineseWord();   //要修改的汉字结构

    /**
     * Set only after `EditWord` succeeds; Cancel reads it to decide whether the dictionary groups
     * must be recalculated.
     */
    private boolean m_bModify;
    /**
     * Also passed to both spinner adapters so their items match the other widgets.
     */
    private int     m_iTextSize = 0;    //界面文字大小 0=安卓默认大小

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edtword);
        setTitle("修改汉字后，返回时要等待字库更新完成！");  //让用户了解程序执行这需要等待什么动作

        EdtIn = (EditText)findViewById(R.id.EdtHanZi_Edt);
        SpnBiHua =(Spinner)findViewById(R.id.SpnBiHua_Edt);
        SpnWuXing =(Spinner)findViewById(R.id.SpnWuXing_Edt);
        BtoSearch = (Button)findViewById(R.id.BtoSearc_Edt);
        BtoOk = (Button)findViewById(R.id.BtoSet_Edt);
        BtoCancel = (Button)findViewById(R.id.BtoCancel_Edt);

        BtoSearch.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);
        BtoOk.setOnClickListener(this);

        UiSetTextSize();

        //笔画选项
        String[] bihua_items = new String[99];
        // Position p is labelled p+1 strokes, so the 99 entries cover 1 to 99 strokes;
        // `setSelection(5)` shows 6 strokes. Search converts with `iKxLen - 1` and saving converts
        // back with +1.
        for(int i=0; i<bihua_items.length; i++)
            bihua_items[i] = String.format("%d画",i+1);
        MySpinnerAdapter bihua = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,bihua_items);
        bihua.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bihua.g_iTextSize = m_iTextSize;
        SpnBiHua.setAdapter(bihua);
        SpnBiHua.setSelection(5);

        //五行
        String[] wuxing_items = new String[5];
        // The spinner position is used directly as the element value `iWx`, so the order here must
        // match `Global.WuXingJ`.
        for(int i=0; i<5; i++)
            wuxing_items[i] = Global.WuXingJ[i];
        MySpinnerAdapter wuxing = new MySpinnerAdapter(this,android.R.layout.simple_spinner_item,wuxing_items);
        wuxing.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wuxing.g_iTextSize = m_iTextSize;
        SpnWuXing.setAdapter(wuxing);
        SpnWuXing.setSelection(0);

        CheckStoragePermission();

        m_bModify = false;
        m_data.sWord = "";
        // Opened here so that the search and edit calls in `onClick` have data to work on.
        main.g_dict.Open(0);   //加载汉字库

    }

    @Override
    public void onClick(View v) {
        // The toast is shown before `UpdateGroup` because the recalculation may take a while;
        // groups are rebuilt only when a save succeeded.
        if (v == BtoCancel) {
            if(m_bModify){
                Toast.makeText(this, "数据库有改动，需要重新计算，请等待操作完成！", Toast.LENGTH_LONG).show();
                if(!main.g_dict.UpdateGroup()) Toast.makeText(this,main.g_dict.g_sInfo, Toast.LENGTH_LONG).show();
            }
            finish();
           }

        if (v == BtoSearch) {
            if(!Global.CheckNameLibrary(this)) return;  //检查是否有必要数据库
            String str = EdtIn.getText().toString().trim();

            // Checked before the length test, because "del" has three characters and would
            // otherwise be rejected; it clears both the dictionary and the fast edit file.
            if(str.compareTo("del")==0){  //清空字库
                main.g_dict.DeleteLibrary();
                main.g_fastDict.DeleteFile_EdtWord();
                Toast.makeText(this, "请完全关闭软件，再次打开才能生效！", Toast.LENGTH_LONG).show();
                return;
            }

            // `length()` counts UTF-16 units, so a character stored as a surrogate pair has length
            // 2 and is rejected here.
            if (str.length() != 1)  //长度必须是1个字
            {   Toast.makeText(this, "请输入一个汉字！", Toast.LENGTH_LONG).show();
                return;
            }

            // `FindWord` fills `m_data`. For example, 12 strokes selects position 11. On failure
            // `sWord` is cleared so that OK cannot save a word left over from an earlier search.
            if (main.g_dict.FindWord(str, m_data))  //在字库中搜索汉字笔画数、五行属性
            {   SpnBiHua.setSelection(m_data.iKxLen - 1);  //设置笔画、五行
                SpnWuXing.setSelection(m_data.iWx);
                Toast.makeText(this, "已经找到这个字的笔画数、五行！", Toast.LENGTH_LONG).show();
           }
            else
            { Toast.makeText(this, "找不到输入的文字信息！", Toast.LENGTH_LONG).show();
              m_data.sWord = "";
            }
        }

        // Both saves run one after the other after confirmation, and each reads the current
        // spinner positions itself.
        if (v == BtoOk) { //保存新的笔画和五行
            new AlertDialog.Builder(this).setTitle("保存")
                    .setMessage("确认要使用新的笔画数、五行吗!")
                    .setPositiveButton("　　确定　　", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 点击“确定”后的操作
                            Save_EdtWord();
                            Save_EdtWord_Fast();
                        }})
                    .setNegativeButton("　　取消　　", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 点击“取消”后没有任何操作
                        }}).show();
        }
    }  //end onClick

    public void Save_EdtWord(){  //保存修改的汉字
        if(!Global.CheckNameLibrary(this)) return;  //检查是否有字库
        if(m_data.sWord.length()==0) return;

        // The byte casts are in range, since positions run from 0 to 98 and from 0 to 4.
        m_data.iWx      = (byte)SpnWuXing.getSelectedItemPosition();
        m_data.iKxLen   = (byte)( SpnBiHua.getSelectedItemPosition()+1);

        if(main.g_dict.EditWord(m_data)){
            Toast.makeText(this, "修改成功！", Toast.LENGTH_LONG).show();
            m_bModify = true;   //字库数据修改，在退出界面时通知主程序对字库重新计算分组
        }
        else
        { Toast.makeText(this, "修改失败，请先打开软件需要的存储权限！", Toast.LENGTH_LONG).show();
        }
    }



    public void Save_EdtWord_Fast(){  //快速保存文字信息到外部文件
        if(m_data.sWord.length()==0) return;  //没有选择要修改的汉字，不执行保存操作，先用字典搜一下
        // Each record is the word, a two-digit stroke count and a one-digit element, which is four
        // characters for one character. An existing record is cut out at its match position and
        // the new one is added at the end, so each word appears once.
        int pos = main.g_fastDict.g_sEdtWord.indexOf(m_data.sWord);
        if(pos>=0){  //字符串搜到，剪切到搜到的地方，并把新的汉字放到末尾
            String s = main.g_fastDict.g_sEdtWord.substring(0, pos);
            s += main.g_fastDict.g_sEdtWord.substring(pos+4,main.g_fastDict.g_sEdtWord.length());
            main.g_fastDict.g_sEdtWord = s;
        }
        else
        if(main.g_fastDict.g_sEdtWord.length()>4000){
            // 4000 characters at four per record is about 1000 words. The limit is checked only
            // for new words, because replacing an existing record does not make the string longer.
            Toast.makeText(this, "最多只允许修改1000个汉字，已经超过无法修改！", Toast.LENGTH_LONG).show();
            return;
        }

        // `%02d` pads values such as 6 to "06", which keeps every record four characters long; the
        // largest value, 99, still fits in two digits.
        String s = String.format("%s%02d%d", m_data.sWord,SpnBiHua.getSelectedItemPosition()+1,SpnWuXing.getSelectedItemPosition());
        main.g_fastDict.g_sEdtWord += s;

        if(main.g_fastDict.SaveFile_EdtWord()){
            Toast.makeText(this, "保存成功！", Toast.LENGTH_LONG).show();
        }
        else
        { Toast.makeText(this, "保存失败，请先打开软件需要的存储权限！", Toast.LENGTH_LONG).show();
        }
    }

    private void UiSetTextSize(){
        SharedPreferences sharedPref = getSharedPreferences("xa_name", Context.MODE_PRIVATE);
        m_iTextSize = 0;
        // The stored value 5 means "keep Android default sizes": the method returns early and
        // `m_iTextSize` stays 0.
        int iTextSize   = sharedPref.getInt("uisize",5);
        if(iTextSize==5) return;
        m_iTextSize = iTextSize;
        TextView Ts_search = (TextView)findViewById(R.id.TextViewSearch_Edt);
        TextView Ts_bihua = (TextView)findViewById(R.id.TextViewBiHua_Edt);
        TextView Ts_wuxing = (TextView)findViewById(R.id.TextViewWuXing_Edt);
        BtoSearch.setTextSize(iTextSize);
        EdtIn.setTextSize(iTextSize);
        BtoOk.setTextSize(iTextSize);
        BtoCancel.setTextSize(iTextSize);
        Ts_search.setTextSize(iTextSize);
        Ts_bihua.setTextSize(iTextSize);
        Ts_wuxing.setTextSize(iTextSize);

    }
    private void CheckStoragePermission(){ //判断程序是否有存储器读写权限
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) { //没有权限申请一下
                // Request code 1314 is matched in `onRequestPermissionsResult`.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1314);
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Must match the request code used in CheckStoragePermission.
        if (requestCode == 1314) {
            // An empty result array is treated as a denial.
            boolean success = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if(!success)
                Toast.makeText(this,"没有开启存储权限，无法保存修改的汉字！",Toast.LENGTH_LONG).show();
            else {
                Toast.makeText(this,"已经开启存储权限，请重启软件！",Toast.LENGTH_LONG).show();
                // Closes the activity after the permission is granted, because the toast tells the
                // user to restart the app.
                this.finish();
            }
        }
    }
}  //end Class
