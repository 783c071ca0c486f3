/*
 * Hosts a navigation drawer whose nine titles choose which information fragment fills the main
 * frame container. onCreate builds the toolbar, the title list and its DrawerListAdapter, a click
 * listener that swaps fragments, and an ActionBarDrawerToggle that switches the toolbar title
 * between drawerTitle and currentTitle as the drawer opens and closes. onPostCreate and
 * onOptionsItemSelected both use that toggle, so they rely on onCreate having built it first. The
 * order of menuTitles, the cases in the click switch and DrawerListAdapter's icon array must stay
 * aligned, because all three are indexed by the same list position.
 */
package com.zalderen.androidinfo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.zalderen.androidinfo.adapter.DrawerListAdapter;
import com.zalderen.androidinfo.fragment.AndroidVersionFragment;
import com.zalderen.androidinfo.fragment.AllInstalledAppsFragment;
import com.zalderen.androidinfo.fragment.CameraFragment;
import com.zalderen.androidinfo.fragment.InternetFragment;
import com.zalderen.androidinfo.fragment.MemoryFragment;
import com.zalderen.androidinfo.fragment.ModelManufacturerFragment;
import com.zalderen.androidinfo.fragment.RamFragment;
import com.zalderen.androidinfo.fragment.ScreenDensityFragment;
import com.zalderen.androidinfo.fragment.ScreenSizeFragment;
import com.zalderen.androidinfo.utils.DeviceUtils;

import java.util.ArrayList;

import io.fabric.sdk.android.Fabric;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set by setupToolbar and handed to the drawer toggle, which draws its indicator on it.
     */
    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Drawer row labels in display order; a row position indexes this list, the click switch and
     * DrawerListAdapter.iconResIds, so a new title needs a matching case and icon.
     */
    ArrayList<String> menuTitles;

    /**
     * Reassigned on every handled drawer click: each case begins a fresh transaction, and it is
     * committed once after the switch.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private CharSequence drawerTitle;
    /**
     * Name of the selected screen, set by drawer clicks and by setTitle, and put back on the
     * toolbar when the drawer closes.
     */
    private CharSequence currentTitle;

    /**
     * One per activity, built in onCreate; it holds this activity, so a static field would keep a
     * destroyed one alive.
     */
    DrawerListAdapter drawerAdapter;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes Crashlytics crash reporting through Fabric before any layout or view setup
        // runs.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_drawer_navigator);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Shown by the drawer toggle while the drawer is open.
        drawerTitle = getTitle();
        drawerList = findViewById(R.id.list_slidermenu);
        // Must run before the getSupportActionBar calls further down, which act on the toolbar
        // installed here.
        setupToolbar();
        
        // The number of entries must not exceed the nine icons in DrawerListAdapter.iconResIds,
        // because its getView indexes that array with the same position.
        menuTitles = new ArrayList<>();
        menuTitles.add(getString(R.string.text_android_version));
        menuTitles.add(getString(R.string.text_installedapp));
        menuTitles.add(getString(R.string.text_memory));
        menuTitles.add(getString(R.string.text_internet));
        menuTitles.add(getString(R.string.text_ram));
        menuTitles.add(getString(R.string.text_camera));
        menuTitles.add(getString(R.string.text_screen_size));
        menuTitles.add(getString(R.string.text_screen_density));
        menuTitles.add(getString(R.string.text_manufacturer_and_model));

        drawerAdapter = new DrawerListAdapter(BaseActivity.this, menuTitles);
        drawerList.setAdapter(drawerAdapter);
        // Example: tapping row 3 records the internet title as currentTitle, builds an
        // InternetFragment, replaces whatever is in frame_container and closes the drawer;
        // onDrawerClosed then shows that title on the toolbar.
        drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored before the switch so that onDrawerClosed, fired after the closeDrawers
                // call below, shows the name of the new screen.
                currentTitle = menuTitles.get(position);
                Fragment fragment;
                // Every case does the same work with a different fragment class: begin a
                // transaction, create the fragment, and on API 21 or higher attach a slide from
                // the right for entry plus a bounds change for shared elements.
                switch (position) {
                    case 0:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new AndroidVersionFragment();
                        // The transition classes come from android.transition, added in API 21, so
                        // older devices get the fragment with no transitions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            // The shared-element bounds change uses the medium duration resource
                            // while the slide uses the long one, so the two animations run for
                            // different lengths.
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 1:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new AllInstalledAppsFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 2:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new MemoryFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 3:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new InternetFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 4:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new RamFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 5:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new CameraFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 6:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new ScreenSizeFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 7:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new ScreenDensityFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    case 8:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragment = new ModelManufacturerFragment();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ChangeBounds  changeBounds = new ChangeBounds();
                            changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));


                            Slide slideBottom = new Slide(Gravity.RIGHT);
                            slideBottom.setDuration(getResources().getInteger(R.integer.anim_duration_long));


                            fragment.setEnterTransition(slideBottom);
                            fragment.setSharedElementEnterTransition(changeBounds);
                        }
                        break;
                    // A position with no case shows a toast and returns early, skipping the
                    // replace and commit so no fragment or transaction is used unset.
                    default:
                        Toast.makeText(BaseActivity.this, "Invalid selection", Toast.LENGTH_SHORT).show();
                        return;

                }

                // replace removes whatever fragment sits in frame_container and adds the new one;
                // commit schedules the change rather than running it immediately.
                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.commit();
                // Closing the drawer triggers onDrawerClosed, which sets the toolbar title to
                // currentTitle.
                drawerLayout.closeDrawers();
            }
        });
        // The home button becomes the toggle's indicator; its taps reach onOptionsItemSelected,
        // where the toggle handles them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                BaseActivity.this.getSupportActionBar().setTitle(drawerTitle);
                // Rebuilds the options menu, which calls onCreateOptionsMenu again.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                BaseActivity.this.getSupportActionBar().setTitle(currentTitle);
                invalidateOptionsMenu();
            }
        };
        // Registering the toggle as a drawer listener is what makes the open and close callbacks
        // above run and the indicator follow the drawer.
        drawerLayout.addDrawerListener(drawerToggle);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action to the toolbar; rerun after each invalidateOptionsMenu from the
        // drawer callbacks.
        getMenuInflater().inflate(R.menu.menu_navigation_drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toggle gets first look and consumes taps on the home indicator by opening or closing
        // the drawer; every other item falls through.
        if (drawerToggle.onOptionsItemSelected(menuItem))
            return true;

        // The share item hands off to DeviceUtils.shareApp and reports the item as handled.
        if (menuItem.getItemId() == R.id.action_share) {
            DeviceUtils.shareApp(BaseActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and any state restore, so the indicator matches whether the drawer
        // is open or closed.
        drawerToggle.syncState();
    }

    /**
     * Installs the layout's toolbar as the support action bar; the getSupportActionBar calls in
     * this class act on the toolbar set here.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Storing the title in currentTitle lets onDrawerClosed restore it instead of leaving the
     * drawer title showing.
     */
    @Override
    public void setTitle(CharSequence title) {
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

}
