/*
 * Asks for a startup password and reports the outcome to the caller only through a result code
 * before finishing. OK accepts the trimmed input if it equals the password stored under "chpass"
 * in the "xa_name" preferences or one built-in value, answering Ret_PassWord_Ok or
 * Ret_PassWord_Error. Text size follows the shared "uisize" preference.
 */
package me.MelteNex.Name;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class InputPassDlg extends Activity implements View.OnClickListener
{
	private Button BtoOk;
	private Button BtoCancel;
	private EditText EdtPass;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.inputpass);

		EdtPass=(EditText)findViewById(R.id.EdtPassIn);
		BtoOk=(Button)findViewById(R.id.BtoOkPass);
		BtoCancel=(Button)findViewById(R.id.BtoCancelPass);
		
		BtoOk.setOnClickListener(this);
		BtoCancel.setOnClickListener(this);
		
		EdtPass.setText("");
		
		this.UiSetTextSize();
	}
	
	
	@Override
	public void onClick(View v)
	{
		if(v==BtoCancel)
		{
			// Cancel returns the same code as a wrong password.
			setResult(main.Ret_PassWord_Error,getIntent());
			finish();
		}
		
		if(v==BtoOk)
		{
			SharedPreferences settings=getSharedPreferences("xa_name",MODE_PRIVATE);
			String pass=EdtPass.getText().toString().trim();
			
			// When "chpass" is unset, a built-in default stands in for it. The comparison is exact
			// and case-sensitive after trimming.
			if(settings.getString("chpass", "12").compareTo(pass)==0 ||"<MASTER_PASSWORD>".compareTo(pass)==0)
			{
				setResult(main.Ret_PassWord_Ok,getIntent());
			}
			else
			{
				Toast.makeText(this, "启动密码错误！", Toast.LENGTH_SHORT).show();
				setResult(main.Ret_PassWord_Error,getIntent());
			}
			finish();
		}
	}
	
	/**
	 * A size of 5, also the default, keeps the layout sizes. Any other value is applied in scaled
	 * pixels to the label, buttons and input field.
	 */
	private void UiSetTextSize()
	{
		SharedPreferences settings=getSharedPreferences("xa_name",MODE_PRIVATE);
		
		int size=settings.getInt("uisize", 5);
		if(size==5) return;
		
	    TextView tx=(TextView)findViewById(R.id.TextViewPassWord);
	    tx.setTextSize(size);
	    BtoOk.setTextSize(size);
	    EdtPass.setTextSize(size);
	    BtoCancel.setTextSize(size);
	}
}
