/*
 * Spinner adapter over a plain string array that draws the closed spinner and each drop-down entry
 * the same way: centred text in a set color, optionally resized, with the row height set to twice
 * the text size. Callers assign the public text-size and color fields after construction and
 * before the spinner draws. A text size of zero or below keeps the layout's own size.
 */
package me.MelteNex.Name;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MySpinnerAdapter extends ArrayAdapter<String> {
    public String[] items = new String[] {};
    public Context context;
    public int g_iTextSize = 0;
    public int g_iColor = Color.BLACK;
    
    public MySpinnerAdapter (Context context, int textViewResourceId, 
                             String[] objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.context = context;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is passed; otherwise it inflates the platform's simple
        // spinner item, whose text view has the id text1.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(items[position]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(g_iColor);

        if (g_iTextSize > 0) {
            tv.setTextSize(g_iTextSize);
        }
        // getTextSize returns pixels, so a 20 px text gives a 40 px row; this line runs after any
        // resize, so the height follows the chosen size.
        tv.setHeight((int) (tv.getTextSize() * 2));
        
        return convertView;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(items[position]);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(g_iColor);

        if (g_iTextSize > 0) {
            tv.setTextSize(g_iTextSize);
        }
        tv.setHeight((int) (tv.getTextSize() * 2));
        
        return convertView;
    }
}
