/*
 * Checks that AnimatedListAdapter binds a title, its icon and a rotation animation into a row, and
 * binds a recycled row again with the data for the new position.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalderen.androidinfo.adapter.AnimatedListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimatedListAdapterTest {

    @Test
    public void bindsTitleAndIconAndSpinsTheIcon() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ListView list = new ListView(activity);
        // Position 2 ("RAM") is expected to show memory_icon, and position 0 ("Memory") the
        // android drawable.
        AnimatedListAdapter adapter = new AnimatedListAdapter(activity, new ArrayList<>(List.of("Memory", "Internet", "RAM")));
        View row = adapter.getView(2, null, list);
        assertEquals("RAM", Screens.texts(row).get(0));
        ImageView icon = row.findViewById(R.id.imageView1);
        assertEquals(R.drawable.memory_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(icon.getAnimation() instanceof RotateAnimation);

        // A recycled row is bound again, with its own icon and a fresh turn.
        View rebound = adapter.getView(0, row, list);
        assertEquals("Memory", Screens.texts(rebound).get(0));
        // icon still points to the ImageView inside the first row. The assertion therefore proves
        // the recycled view itself was bound again, not replaced by a new one.
        assertEquals(R.drawable.android, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
