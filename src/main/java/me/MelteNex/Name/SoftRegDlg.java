/*
 * A registration screen. When started with the "reg" extra true, it shows "已注册" in both fields.
 * Otherwise it shows the serial from main.m_chkSoft.Fsoftsn and waits for a 15-digit code. On OK
 * it validates the code, hands it to main.m_chkSoft for three checks, and returns result 104 with
 * a "reg" flag. On opening it also requests storage permission; if that is granted, the screen
 * ends with main.Ret_ExitApp.
 */
package me.MelteNex.Name;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.InputStream;

public class SoftRegDlg extends Activity implements View.OnClickListener {
	private EditText EdtSer;
	private EditText EdtReg;
	private Button BtoClose;
	private Button BtoOk;
	private Button BtoCopy;
	private Button BtoPaste;
	private boolean m_bFlag;
	private TextView TxtSoftReg;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.softreg);
		this.setTitle("示例姓名专家 3.5.20 ");
		// Whether the caller says the software is already registered; it becomes true after a
		// successful check below.
		m_bFlag = getIntent().getBooleanExtra("reg", false);

		BtoOk = (Button) findViewById(R.id.BtoRegOk);
		BtoClose = (Button) findViewById(R.id.BtoRegClose);

		EdtSer = (EditText) findViewById(R.id.EdtSerNum);
		EdtReg = (EditText) findViewById(R.id.EdtRegNum);
		BtoCopy = (Button) findViewById(R.id.BtoSerCopy);
		BtoPaste = (Button) findViewById(R.id.BtoRegPaste);

		BtoOk.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		BtoCopy.setOnClickListener(this);
		BtoPaste.setOnClickListener(this);

		if(m_bFlag) {
			EdtSer.setText("已注册");
			EdtReg.setText("已注册");
		}
		else {
			EdtSer.setText(main.m_chkSoft.Fsoftsn);
			EdtReg.setText("");
		}

		TxtSoftReg = (TextView) findViewById(R.id.TxtSoftReg);
		ShowText(R.raw.softreg, TxtSoftReg);

		UiSetTextSize();

		ChkStoragePermission();
	}

	/**
	 * Reads the whole raw resource in one read of about available() bytes and strips '\r'. Any
	 * exception shows an error message instead.
	 */
	private void ShowText(int nRawFile, TextView textView) {
		try {
			InputStream inStream = getResources().openRawResource(nRawFile);
			int iLen = inStream.available()+10;
			byte [] buff = new byte[iLen];
			for(int i=iLen-1; i>=0; i--) {
				buff[i]=0;
			}
			inStream.read(buff);
			String strRead = new String(buff);
			textView.setText(strRead.replace("\r", ""));

		}
		catch (Exception e) {
			textView.setText("文件丢失，无法读取！");
		}

		return;
	}

	@Override
	public void onClick(View v) {
		if(v==BtoClose) {
			// Close always reports RESULT_CANCELED, with no extras.
			setResult(RESULT_CANCELED);
			finish();
		}

		if(v==BtoCopy) {
			// Uses the text-only android.text.ClipboardManager API, not ClipData.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			String text = EdtSer.getText().toString();
			cmb.setText(text);

			Toast.makeText(this, "系列号复制完成！", Toast.LENGTH_LONG).show();
		}

		if(v==BtoPaste) {
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence clipText = cmb.getText();
			// an empty clipboard yields null
			if(clipText!=null) {
				String strBuf = clipText.toString().trim();
				EdtReg.setText(strBuf);
			}
		}

		if(v==BtoOk) {
			// When already registered, OK returns result code 0, which equals RESULT_CANCELED, and
			// carries no "reg" extra.
			if(m_bFlag) {
				setResult(0);
				finish();
				return;
			}

			String strBuf = EdtReg.getText().toString().trim();
			// Needs exactly 15 characters after trimming, each from '0' to '9'. For example,
			// "12345678901234" (14 characters) shows "请输入注册号", and "12345678901234A" shows "请输入数字"
			// and keeps the screen open.
			if(strBuf.length()==15) {
				for(int i=0; i<15; i++) {
					if(strBuf.charAt(i)<'0' || strBuf.charAt(i)>'9') {
						Toast.makeText(this, "请输入数字。", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// The code is assigned before the checks run and stays assigned even if they fail.
				main.m_chkSoft.Fregcode = strBuf;
				// && short-circuits, so the code is written only when ChkNumA, ChkNumB and ChkNumC
				// all return true.
				if(main.m_chkSoft.ChkNumA()!=false &&
						main.m_chkSoft.ChkNumB()!=false &&
						main.m_chkSoft.ChkNumC()!=false) {
					main.m_chkSoft.WriteRegCode(strBuf);
					m_bFlag = true;
					Toast.makeText(this, "注册成功！", Toast.LENGTH_LONG).show();
				}

				// Result 104 is returned whether or not the checks passed; the "reg" extra tells
				// the caller which.
				Intent intent = getIntent();
				intent.putExtra("reg", m_bFlag);
				setResult(104, intent);

				finish();
				return;
			}
			else {
				Toast.makeText(this, "请输入注册号。", Toast.LENGTH_LONG).show();
			}
			return;
		}
	}

	private void UiSetTextSize() {
		SharedPreferences sharedPreferences = getSharedPreferences("xa_name", Activity.MODE_PRIVATE);
		int iTextSize = sharedPreferences.getInt("uisize", 5);
		if(iTextSize==5) return;

		TextView TextViewXiLieHao = (TextView) findViewById(R.id.TextViewXiLieHao);
		TextView TextViewZhuCeHao = (TextView) findViewById(R.id.TextViewZhuCeHao);
		TextViewXiLieHao.setTextSize(iTextSize);
		TextViewZhuCeHao.setTextSize(iTextSize);
		TxtSoftReg.setTextSize(iTextSize);
		BtoOk.setTextSize(iTextSize);
		BtoClose.setTextSize(iTextSize);
		EdtSer.setTextSize(iTextSize);
		EdtReg.setTextSize(iTextSize);
		BtoCopy.setTextSize(iTextSize);
		BtoPaste.setTextSize(iTextSize);
	}

	/**
	 * Asks for WRITE_EXTERNAL_STORAGE with request code 1314 if it is not yet granted. The answer
	 * arrives in onRequestPermissionsResult.
	 */
	private boolean ChkStoragePermission() {
		boolean bRet = true;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1314);
			bRet = false;
		}
		return bRet;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request 1314 is handled. Denial keeps the screen open with a warning. A grant shows
		// a restart notice and finishes with main.Ret_ExitApp.
		if(requestCode==1314) {
			// the result array is empty when the request was interrupted
			boolean bGranted = grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED;
			if(!bGranted) {
				Toast.makeText(this, "没有开启存储权限，将影响软件注册！", Toast.LENGTH_LONG).show();
			}
			else {
				Toast.makeText(this, "已经开启存储权限，请重启软件！", Toast.LENGTH_LONG).show();
				setResult(main.Ret_ExitApp, getIntent());
				finish();
			}
		}
	}

}
