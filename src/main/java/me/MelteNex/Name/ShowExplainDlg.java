/*
 * Shows the text passed in the "Name_Explain" extra. Return closes the screen, and copy puts the
 * trimmed text on the system clipboard and shows a toast. Text size follows the shared "uisize"
 * preference.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ShowExplainDlg extends Activity implements View.OnClickListener {
    private TextView TxtShow;
    private Button BtoCopy;
    private Button BtoRet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showexplain);
        BtoCopy = (Button) findViewById(R.id.BtoExplainCopy);
        BtoCopy.setOnClickListener(this);

        BtoRet = (Button) findViewById(R.id.BtoExplainReturn);
        BtoRet.setOnClickListener(this);

        TxtShow = (TextView) findViewById(R.id.TextExplainShow);

        // Sizing and the text are independent, so their order here does not matter.
        UiSetTextSize();
        TxtShow.setText(getIntent().getStringExtra("Name_Explain"));
    }

    @Override
    public void onClick(View v) {
        if(v==BtoRet) {
            finish();
        }
        if(v==BtoCopy) {
            String strBuf = TxtShow.getText().toString().trim();
            // Empty or whitespace-only text is not copied, and no toast is shown.
            if(strBuf.length()>0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("姓名分析", strBuf);
                clipboard.setPrimaryClip(mClipData);

                Toast.makeText(this, "复制完成！", Toast.LENGTH_LONG).show();
            }
            // Skips any further checks once the copy button has been handled.
            return;
        }

    }

    /**
     * 5 is the stored default and keeps the layout's own sizes.
     */
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
        int iTextSize = sharedPreferences.getInt("uisize", 5);
        if(iTextSize==5) return;
        BtoCopy.setTextSize(iTextSize);
        BtoRet.setTextSize(iTextSize);
        TxtShow.setTextSize(iTextSize);
    }
}
