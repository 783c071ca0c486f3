/*
 * Robolectric tests for the main activity's navigation drawer, toolbar title and share action,
 * with a fresh activity built before each test. The drawer is expected to hold nine rows whose
 * titles match TITLES in order. Tapping each row through Screens.tapRow must put the fragment
 * class at the same index into the frame container, close the drawer and set that title on the
 * toolbar. Sharing must start a chooser around a send intent.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalderen.androidinfo.fragment.AllInstalledAppsFragment;
import com.zalderen.androidinfo.fragment.AndroidVersionFragment;
import com.zalderen.androidinfo.fragment.CameraFragment;
import com.zalderen.androidinfo.fragment.InternetFragment;
import com.zalderen.androidinfo.fragment.MemoryFragment;
import com.zalderen.androidinfo.fragment.ModelManufacturerFragment;
import com.zalderen.androidinfo.fragment.RamFragment;
import com.zalderen.androidinfo.fragment.ScreenDensityFragment;
import com.zalderen.androidinfo.fragment.ScreenSizeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Drawer titles in row order. An index here matches both the row passed to tapRow and the
     * fragment class at that index in the next test.
     */
    private static final List<String> TITLES = Arrays.asList("Android Version", "Installed Apps", "Memory",
            "Internet", "RAM", "Camera", "Screen Size", "Screen Density", "Manufacturer and Model");

    private BaseActivity activity;
    private DrawerLayout drawer;
    private ListView drawerList;
    private Toolbar toolbar;

    @Before
    public void start() {
        // setup() takes the activity through create, start, resume and visible, so views, the
        // toolbar and the options menu exist before any test.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        drawerList = activity.findViewById(R.id.list_slidermenu);
        toolbar = activity.findViewById(R.id.toolbar);
    }

    @Test
    public void startShowsToolbarAndNineDrawerTitlesWithIcons() {
        assertNotNull(activity.getSupportActionBar());
        assertEquals(TITLES.size(), drawerList.getAdapter().getCount());
        for (int row = 0; row < TITLES.size(); row++) {
            View view = drawerList.getAdapter().getView(row, null, drawerList);
            assertEquals(TITLES.get(row), Screens.texts(view).get(0));
            // Only checks that each row has some drawable, not which one.
            assertNotNull(((ImageView) view.findViewById(R.id.imageView1)).getDrawable());
        }
    }

    @Test
    public void tappedRowShowsItsScreenClosesDrawerAndSetsTitle() {
        List<Class<?>> screens = Arrays.asList(AndroidVersionFragment.class, AllInstalledAppsFragment.class,
                MemoryFragment.class, InternetFragment.class, RamFragment.class, CameraFragment.class,
                ScreenSizeFragment.class, ScreenDensityFragment.class, ModelManufacturerFragment.class);
        for (int row = 0; row < screens.size(); row++) {
            // Rows are tapped in order on one activity, so each step also shows that the new
            // screen replaces the previous one.
            Screens.tapRow(activity, row);
            assertEquals(screens.get(row), Screens.shown(activity).getClass());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(TITLES.get(row), toolbar.getTitle().toString());
        }
    }

    @Test
    public void openDrawerShowsTheAppTitle() {
        // Opening without animation makes the drawer open at once. Idling lets its listener run,
        // which is expected to set the toolbar title to the app name.
        drawer.openDrawer(GravityCompat.START, false);
        Screens.idle();
        assertEquals("Android Info", toolbar.getTitle().toString());
    }

    @Test
    public void shareSendsTheAppsLink() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the text is checked: it must finish with the store link keyed by this
        // app's package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.zalderen.androidinfo"));
    }
}
