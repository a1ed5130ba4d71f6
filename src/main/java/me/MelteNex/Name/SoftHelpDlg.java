/*
 * A help screen that loads the raw "help" resource into a text view. It offers buttons to open a
 * web page in a browser, to show the QR code screen, or to close. The share button is hidden.
 * ShareApkFile can send the installed APK through the system share chooser, and UiSetTextSize
 * applies the "uisize" preference to every label and button.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

public class SoftHelpDlg extends Activity implements View.OnClickListener {
    private Button BtoClose;
    private TextView TxtHelp;
    private Button BtoCode;
    private Button BtoHome;
    private Button BtoShare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softhelp);
        BtoClose = (Button) findViewById(R.id.BtoHelpOk);
        TxtHelp = (TextView) findViewById(R.id.TxtHelp);
        BtoClose.setOnClickListener(this);

        BtoShare = (Button) findViewById(R.id.BtoShare);
        // The button is hidden but is still resized in UiSetTextSize.
        BtoShare.setVisibility(View.GONE);
        BtoCode = (Button) findViewById(R.id.BtoQrCode);
        BtoCode.setOnClickListener(this);
        BtoHome = (Button) findViewById(R.id.BtoHome);
        BtoHome.setOnClickListener(this);

        ShowText(R.raw.help, TxtHelp);

        UiSetTextSize();
    }

    @Override
    public void onClick(View v) {
        if(v==BtoHome) {
            Intent intent = new Intent();
            // An ACTION_VIEW intent with an http URI goes to whatever app handles web links.
            intent.setData(Uri.parse("http://www.namesoft.example/DownAnd/And.html"));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        }
        if(v==BtoCode) {
            startActivity(new Intent(SoftHelpDlg.this, ShowQrCodeDlg.class));
        }

        if(v==BtoClose) {
            finish();
        }
    }

    /**
     * Looks up the installed APK path for the package and returns true once the chooser has
     * started. It returns false if the package is not installed.
     */
    private boolean ShareApkFile(String packageName) {
        boolean bOk = false;
        String sourceApkFilePath;
        PackageManager pm = this.getPackageManager();

        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
            //得到安装后apk包的路径
            sourceApkFilePath = packageInfo.applicationInfo.sourceDir;
            File file = new File(sourceApkFilePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Uri apkUri = FileProvider.getUriForFile(this, packageName + ".fileProvider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                } catch (IllegalArgumentException e) {
                    // A failed URI lookup is only logged, and the share intent is still sent.
                    e.printStackTrace();
                }
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            shareIntent.setType("application/vnd.android.package-archive");
            // NEW_TASK lets the chooser start as a separate task.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(shareIntent, "Share to..."));
            bOk = true;
        } catch (PackageManager.NameNotFoundException e) {
            // package not installed: nothing to share
        }
        return bOk;
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * It strips '\r' so that CRLF line ends become LF. try-with-resources closes the stream, and
     * any exception puts an error message in place of the text.
     */
    private void ShowText(int nRawFile, TextView textView) {
        try (InputStream inStream = getResources().openRawResource(nRawFile)) {
            int iLen = inStream.available();
            byte [] buff = new byte[iLen+10];
            for(int i=iLen-1; i>=0; i--) {
                buff[i]=0;
            }
            inStream.read(buff);
            textView.setText(new String(buff).replace("\r", ""));

        }
        catch (Exception e) {
            textView.setText("文件丢失，无法读取！");
        }
    }

    /**
     * The value 5 is the default; any other value resizes the three labels, the help text and all
     * four buttons, including the hidden share button.
     */
    private void UiSetTextSize() {
        SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
        int iTextSize = sharedPreferences.getInt("uisize", 5);
        if(iTextSize==5) return;

        TextView TextViewShow0 = (TextView) findViewById(R.id.TextViewShow0);
        TextView TextViewShow1 = (TextView) findViewById(R.id.TextViewShow1);
        TextView TextViewShow2 = (TextView) findViewById(R.id.TextViewShow2);
        TextViewShow0.setTextSize(iTextSize);
        TextViewShow1.setTextSize(iTextSize);
        TextViewShow2.setTextSize(iTextSize);

        BtoClose.setTextSize(iTextSize);
        TxtHelp.setTextSize(iTextSize);

        BtoHome.setTextSize(iTextSize);
        BtoCode.setTextSize(iTextSize);
        BtoShare.setTextSize(iTextSize);
    }
}
