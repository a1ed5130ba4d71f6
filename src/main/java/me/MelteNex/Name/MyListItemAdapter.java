package me.MelteNex.Name;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * main 的姓名列表：把 mData 中每个 map 绑定到一行，mFrom[i] 的值放入 id 为 mTo[i] 的控件。
 * 序号 0、1 为文字控件，2 为图片控件（值为 drawable 的资源 id），所以两个数组至少各有三项。
 * 与 MyListItemAdapterTwo 相同，只是没有 checkbox。
 */
public class MyListItemAdapter extends BaseAdapter{
	private ArrayList<HashMap<String, Object>> mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mLayoutInflater;
	private Context context;
	public int g_iTextSize = 0;
	
	public MyListItemAdapter(Context context, ArrayList<HashMap<String, Object>> data,
			int resource, String[] from, int[] to) {
		this.context = context;
		this.mData = data;
		this.mResource = resource;
		this.mFrom = from;
		this.mTo = to;
		this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// main.Find_InText 以 parent 为 null 调用本函数，并把返回的 View 当作 LinearLayout
		View v = mLayoutInflater.inflate(mResource, parent, false);
        for (int i = 0; i < 2; i++) {	       	 
	        TextView tv = (TextView)v.findViewById(mTo[i]);
	        tv.setText(mData.get(position).get(mFrom[i]).toString());
	        
	        if (g_iTextSize > 0) {
	        	tv.setTextSize(g_iTextSize);
	        }
        }
        
        // 图片：map 中的 drawable id，没有时用 keli
        ImageView image = (ImageView)v.findViewById(mTo[2]);
        Object img = mData.get(position).get(mFrom[2]);
        image.setBackgroundResource((img instanceof Integer) ? (Integer) img : R.drawable.keli);
        
        return v;
	}
}
