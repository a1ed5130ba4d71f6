/*
 * A settings screen that fills three spinners with fixed choices and loads the saved values from
 * the "xa_name" preferences into the spinners and checkboxes. On confirm it writes the values back
 * and returns main.Ret_Set_Ok to the caller. The font size is stored as spinner position plus 5,
 * so the "默认" entry at position 0 maps to 5, which UiSetTextSize treats as leaving the layout
 * sizes alone. A third button opens EdtWordDlg on top of this screen.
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
import android.widget.Spinner;
import android.widget.TextView;

public class SetDlg extends Activity implements View.OnClickListener {
    private Spinner SpnDate;
    private Spinner SpnBiHua;
    private Spinner SpnUiFontSize;
    private CheckBox ChkCongGe;
    private CheckBox ChkZiShi;
    private CheckBox ChkBianGe;
    private CheckBox ChkScore;
    private Button BtoSet;
    private Button BtoCancel;
    private Button BtoEdtWord;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        SpnDate = (Spinner) findViewById(R.id.SpnDate);
        SpnBiHua = (Spinner) findViewById(R.id.SpnBiHua);
        ChkCongGe = (CheckBox) findViewById(R.id.ChkCongGe);
        ChkZiShi = (CheckBox) findViewById(R.id.ChkZiShi);
        ChkBianGe = (CheckBox) findViewById(R.id.ChkBianGe);
        ChkScore = (CheckBox) findViewById(R.id.ChkScore);

        BtoSet = (Button) findViewById(R.id.BtoSet);
        BtoCancel = (Button) findViewById(R.id.BtoCancel);
        BtoSet.setOnClickListener(this);
        BtoCancel.setOnClickListener(this);

        BtoEdtWord = (Button) findViewById(R.id.BtoEdtWord);
        BtoEdtWord.setOnClickListener(this);

        // The position of each entry is what gets saved under "idate", so the order of these add
        // calls fixes what each stored number means.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); //还可以根据条目的类型进行填充
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("使用北京时间");
        adapter.add("使用真太阳时");
        adapter.add("使用地方时");
        SpnDate.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); //还可以根据条目的类型进行填充
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("康熙笔画");
        adapter.add("简体笔画");
        SpnBiHua.setAdapter(adapter);

        SpnUiFontSize = (Spinner) findViewById(R.id.SpnUiFontSize);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item); //还可以根据条目的类型进行填充
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("默认");
        // Position 0 is the default and positions 1 to 95 hold sizes 6 to 100, so position p
        // stands for size p+5.
        for(int i=6; i<=100; i++)
            adapter.add(String.format("%d号", i));
        SpnUiFontSize.setAdapter(adapter);

        SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);

        int iUiFontSize = sharedPreferences.getInt("uisize", 5);
        // This reverses the +5 mapping: a stored 12 selects position 7 ("12号"), and the default 5
        // selects position 0.
        SpnUiFontSize.setSelection(iUiFontSize-5);
        ChkZiShi.setChecked(sharedPreferences.getBoolean("zishi", false));
        SpnDate.setSelection(sharedPreferences.getInt("idate", 0));
        // Saved under "iwordlen" as a plain spinner index: 0 is the first stroke-count entry and 1
        // is the second.
        SpnBiHua.setSelection(sharedPreferences.getInt("iwordlen", 0));
        ChkBianGe.setChecked(sharedPreferences.getBoolean("biange", true));
        ChkScore.setChecked(sharedPreferences.getBoolean("score", true));
        ChkCongGe.setChecked(sharedPreferences.getBoolean("congGe", false));

        // Sizes are read from the saved preference, not from the spinner, so a newly picked size
        // only shows the next time a screen opens.
        UiSetTextSize();
    }

    @Override
    public void onClick(View v) {
        // Cancel writes nothing and sets no result, so the caller gets the default canceled
        // result.
        if(v==BtoCancel) finish();
        if(v==BtoSet) {
            SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putInt("uisize", SpnUiFontSize.getSelectedItemPosition()+5);
            editor.putBoolean("zishi", ChkZiShi.isChecked());
            editor.putInt("idate", SpnDate.getSelectedItemPosition());
            editor.putInt("iwordlen", SpnBiHua.getSelectedItemPosition());
            editor.putBoolean("biange", ChkBianGe.isChecked());
            editor.putBoolean("score", ChkScore.isChecked());
            editor.putBoolean("congGe", ChkCongGe.isChecked());
            // commit writes synchronously, so the values are stored before the result reaches the
            // caller.
            editor.commit();

            // Returns the launching intent unchanged; only the result code tells the caller that
            // settings were saved.
            setResult(main.Ret_Set_Ok, getIntent());
            finish();
        }

        if(v==BtoEdtWord) {
            // This screen stays open underneath the word editor.
            startActivity(new Intent(SetDlg.this, EdtWordDlg.class));
        }
    }

    /**
     * Resizes only a fixed set of labels, checkboxes and the two main buttons; the spinners and
     * BtoEdtWord keep their layout sizes.
     */
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
        int iTextSize = sharedPreferences.getInt("uisize", 5);
        if(iTextSize==5) return;

        TextView TextViewUiFont = (TextView) findViewById(R.id.TextViewUiFont);
        TextView TextViewBiHua = (TextView) findViewById(R.id.TextViewBiHua);
        ChkZiShi.setTextSize(iTextSize);
        ChkBianGe.setTextSize(iTextSize);
        ChkScore.setTextSize(iTextSize);

        TextViewUiFont.setTextSize(iTextSize);
        TextViewBiHua.setTextSize(iTextSize);

        ChkCongGe.setTextSize(iTextSize);
        BtoSet.setTextSize(iTextSize);
        BtoCancel.setTextSize(iTextSize);
    }
}
