/*
 * Binds each row of a list to one map from an ArrayList of maps. The first two keys in the from
 * array fill two text views, the third target view gets a fixed drawable as its background, and
 * the fourth key holds a Boolean shown in a check box. Ticking the box writes the new state back
 * into the same map, so the caller's list keeps the user's choice. The public text-size field
 * resizes the two text views only when it is positive.
 */
package me.MelteNex.Name;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyListItemAdapterTwo extends BaseAdapter{
	private ArrayList<HashMap<String, Object>> mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private LayoutInflater mLayoutInflater;
	private Context context;
	public int g_iTextSize = 0;
	
	public MyListItemAdapterTwo(Context context, ArrayList<HashMap<String, Object>> data,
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
		// A fresh row is inflated on every call instead of reusing convertView, so each row starts
		// from the layout's defaults.
		View v = mLayoutInflater.inflate(mResource, parent, false);
        for (int i = 0; i < 2; i++) {	       	 
	        TextView tv = (TextView)v.findViewById(mTo[i]);
	        tv.setText(mData.get(position).get(mFrom[i]).toString());
	        
	        if (g_iTextSize > 0) {
	        	tv.setTextSize(g_iTextSize);
	        }
        }
        
        ImageView image = (ImageView)v.findViewById(mTo[2]);
        image.setBackgroundResource(R.drawable.word);

        final CheckBox checkBox = (CheckBox)v.findViewById(mTo[3]);
        // The value under the fourth key must be a Boolean: any other type fails the cast, and a
        // missing value fails on unboxing.
        checkBox.setChecked((Boolean)mData.get(position).get(mFrom[3]));
        
        //设置监听checkbox状态  
        checkBox.setOnClickListener(new View.OnClickListener(){  
            @Override  
            public void onClick(View v) {
            	mData.get(position).put(mFrom[3], checkBox.isChecked());
            }  
        });  
        
        return v;
	}
}
