package me.MelteNex.Name;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * main 的姓名列表：把 data 中每个 map 绑定到一行，from[i] 的值放入 id 为 to[i] 的控件。
 * 序号 0、1 为文字控件，2 为图片控件（值为 drawable 的资源 id）。与 MyListItemAdapterTwo 相同，只是没有 checkbox。
 */
public class MyListItemAdapter extends SimpleAdapter {
	private int[] mTo;
	public int g_iTextSize = 0;

	public MyListItemAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.mTo = to;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// main.Find_InText 以 parent 为 null 调用本函数，并把返回的 View 当作 LinearLayout
		View v = super.getView(position, convertView, parent);
		if (g_iTextSize > 0) {
			for (int i = 0; i < 2; i++)
				((TextView) v.findViewById(mTo[i])).setTextSize(g_iTextSize);
		}
		return v;
	}
}
