/*
 * Binds a list of title strings to list_row views, pairing each row with the icon at the same
 * index in iconResIds and spinning that icon with the clockwise animation every time the row is
 * bound. Row views are recycled through a holder stored in each view's tag.
 */
package com.zalderen.androidinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalderen.androidinfo.R;

import java.util.ArrayList;

public class AnimatedListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<String> titles;

    /**
     * Indexed by row position, with nine entries; a titles list longer than this makes getView
     * throw at position nine.
     */
    public static final int[] iconResIds = { R.drawable.android,
            R.drawable.search_icon, R.drawable.memory_icon,
            R.drawable.netwok, R.drawable.ram_icon, R.drawable.camera,
            R.drawable.screen_size, R.drawable.screen_density, R.drawable.about_icon };

    public AnimatedListAdapter(Activity context, ArrayList<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * Returns the position itself, boxed, not the title at that position.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        AnimatedViewHolder holder;
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only new views are inflated and searched for children; a recycled convertView reuses the
        // holder kept in its tag, so that tag must always be an AnimatedViewHolder.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.list_row, null, false);
            holder = new AnimatedViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textView1);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            holder = (AnimatedViewHolder) convertView.getTag();
        }

        holder.title.setText(titles.get(position));
        holder.icon.setImageResource(iconResIds[position]);

        // Loaded and started on every call, so an icon spins again each time its row scrolls back
        // into view or the list redraws.
        Animation rotation = AnimationUtils.loadAnimation(context, R.anim.clockwise);
        holder.icon.startAnimation(rotation);
        return convertView;
    }

    private class AnimatedViewHolder {
        TextView title;
        ImageView icon;
    }
}
