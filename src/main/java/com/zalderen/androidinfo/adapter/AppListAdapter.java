/*
 * Shows a list of InstalledAppModel entries as list_row views carrying each app's name and icon,
 * recycling row views through a holder kept in the view tag. Callers use getApp to reach the model
 * at a position, since getItem only returns the position.
 */
package com.zalderen.androidinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.model.InstalledAppModel;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference rather than copied, so changes made to the caller's list appear here after
     * notifyDataSetChanged.
     */
    private ArrayList<InstalledAppModel> items;

    public AppListAdapter(Context context, ArrayList<InstalledAppModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the boxed position, not the model; getApp below returns the model.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Direct list lookup; a position outside zero to size minus one throws
     * IndexOutOfBoundsException.
     */
    public InstalledAppModel getApp(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New views are inflated and get a holder; recycled ones reuse the holder from their tag,
        // so only the text and icon are reset below.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.list_row, null, false);
            holder = new ItemViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textView1);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position).getAppName());
        // Sets the drawable instance held by the model, with no resource lookup.
        holder.icon.setImageDrawable(items.get(position).getAppIcon());


        return convertView;
    }

    private class ItemViewHolder {
        TextView label;
        ImageView icon;
    }
}
