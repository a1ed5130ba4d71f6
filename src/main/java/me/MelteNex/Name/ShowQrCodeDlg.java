/*
 * Shows a QR code layout with one close button, sized from the "uisize" preference.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class ShowQrCodeDlg extends Activity implements View.OnClickListener {
    private Button BtoClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.showqrcode);

        BtoClose = (Button) findViewById(R.id.BtoQrClose);
        BtoClose.setOnClickListener(this);

        UiSetTextSize();
    }

    @Override
    public void onClick(View v) {
        if (v == BtoClose) {
            finish();
        }
    }

    /**
     * The value 5 is the default and leaves the close button at its layout size.
     */
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
        int iTextSize = sharedPreferences.getInt("uisize", 5);
        if(iTextSize==5) return;
        BtoClose.setTextSize(iTextSize);

    }
}
