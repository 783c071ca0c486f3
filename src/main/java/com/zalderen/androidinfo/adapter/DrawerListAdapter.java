/*
 * Supplies the rows of BaseActivity's navigation drawer: each title goes into a drawer_list_item
 * view beside the icon at the same index in iconResIds. Views are recycled through a
 * DrawerViewHolder stored in the view tag, and unlike AnimatedListAdapter no animation runs when a
 * row is bound.
 */
package com.zalderen.androidinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderen.androidinfo.R;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<String> titles;

    /**
     * Order matches BaseActivity's menuTitles, so row n shows entry n; nine icons cover nine
     * titles, and a tenth title would make getView throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] iconResIds = { R.drawable.android,
            R.drawable.search_icon, R.drawable.memory_icon,
            R.drawable.netwok, R.drawable.ram_icon, R.drawable.camera,
            R.drawable.screen_size, R.drawable.screen_density, R.drawable.about_icon };

    public DrawerListAdapter(Activity context, ArrayList<String> titles) {
        super();
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Returns the boxed position, not the title; BaseActivity reads titles from its own list
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DrawerViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a null view is inflated and given a holder; a recycled view must already carry a
        // DrawerViewHolder in its tag.
        if (view == null) {
            view = inflator.inflate(R.layout.drawer_list_item, null, false);
            holder = new DrawerViewHolder();
            holder.title = (TextView) view.findViewById(R.id.textView1);
            holder.icon = (ImageView) view.findViewById(R.id.imageView1);
            view.setTag(holder);
        } else
            holder = (DrawerViewHolder) view.getTag();

        holder.title.setText(titles.get(position));
        // The icon is looked up by resource id on every bind, so a recycled view never keeps the
        // icon of its previous row.
        holder.icon.setImageResource(iconResIds[position]);
        return view;
    }

    private class DrawerViewHolder {
        TextView title;
        ImageView icon;
    }
}
