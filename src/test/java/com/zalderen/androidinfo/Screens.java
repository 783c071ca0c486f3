package com.zalderen.androidinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.zalderen.androidinfo.fragment.SupportFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens screens as the app does and reads what they show. */
final class Screens {
    private Screens() {
    }

    /** SupportFragment started with the "Value" extra (none when null), its tasks run to the end. */
    static SupportFragment open(String value) {
        // Background tasks run on the main thread, so a test sees their result once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportFragment.class);
        if (value != null) {
            intent.putExtra("Value", value);
        }
        SupportFragment activity = Robolectric.buildActivity(SupportFragment.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps drawer row as a user would: the drawer opened, the row tapped, frames run until it closes. */
    static void tapRow(BaseActivity activity, int row) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ListView drawerList = activity.findViewById(R.id.list_slidermenu);
        drawer.openDrawer(GravityCompat.START, false);
        drawerList.performItemClick(null, row, row);
        // Robolectric draws no frames: run the drawer's scroll as each frame would.
        for (int frame = 0; frame < 120 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of every TextView below view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
