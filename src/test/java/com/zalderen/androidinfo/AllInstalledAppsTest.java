/*
 * Robolectric tests for the installed-apps screen, opened through Screens.open with value "1".
 * Fake packages are registered with the shadow PackageManager before the screen opens. Menu clicks
 * then drive the filtering and sorting, and the search box narrows the list by text. names() reads
 * the label from each row the adapter builds. The second test holds each load's background work in
 * a list, so it can check what the list shows before a load ends, after it ends, and across
 * recreation.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalderen.androidinfo.fragment.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllInstalledAppsTest {
    private SupportFragment activity;
    private ListView list;

    @Test
    public void filtersSortsSearchesAndOpensTheTappedAppsSettings() {
        // Labels mix upper and lower case and both flag states, so the system/user filters and the
        // case-insensitive sort each have something to tell apart.
        install("com.acme.calculator", "calculator", true);
        install("com.acme.camera", "Camera", true);
        install("us.zoom", "Zoom", false);
        install("com.bank", "bank", false);
        activity = Screens.open("1");
        list = activity.findViewById(R.id.installedApp);
        // Uses containsAll instead of equality because the package manager may list other packages
        // beside these four.
        assertTrue(names().containsAll(List.of("calculator", "Camera", "Zoom", "bank")));

        menu(R.id.menu_system_app);
        assertTrue(names().containsAll(List.of("calculator", "Camera")));
        assertFalse(names().contains("Zoom") || names().contains("bank"));
        menu(R.id.menu_user_app);
        assertTrue(names().containsAll(List.of("Zoom", "bank")));
        assertFalse(names().contains("calculator") || names().contains("Camera"));

        menu(R.id.menu_all);
        // Returns to all apps before sorting, so both orders are checked over every label.
        menu(R.id.menu_sort_assending);
        List<String> ascending = new ArrayList<>(names());
        ascending.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(ascending, names());
        menu(R.id.menu_sort_desc);
        Collections.reverse(ascending);
        assertEquals(ascending, names());

        View notFound = activity.findViewById(R.id.tvNotFound);
        EditText search = activity.findViewById(R.id.etSearchApp);
        // Matching ignores case. "CA" keeps "Camera" and "calculator", still in the descending
        // order from the last sort, and the not-found view stays hidden.
        search.setText("CA");
        assertEquals(List.of("Camera", "calculator"), names());
        assertEquals(View.GONE, notFound.getVisibility());
        search.setText("qq");
        assertEquals(List.of(), names());
        assertEquals(View.VISIBLE, notFound.getVisibility());

        search.setText("zo");
        // Only Zoom matches "zo", so position 0 is Zoom, and the click must open its
        // application-details settings with a package: URI.
        list.performItemClick(null, 0, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:us.zoom"), settings.getData());
    }

    @Test
    public void aLoadKeepsTheShownListUntilItEndsAndEndsAfterRotation() {
        install("com.acme.camera", "Camera", true);
        activity = Screens.open("1");
        list = activity.findViewById(R.id.installedApp);
        List<String> all = names();
        // Each load's background part waits here until the test runs it.
        List<Runnable> background = new ArrayList<>();
        // Set after Screens.open has loaded the screen, so only loads started from here on are
        // held.
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        menu(R.id.menu_system_app);
        // Running the background part alone must leave the shown list unchanged. The new list
        // appears only after the looper runs the result step.
        background.remove(0).run();
        assertEquals(all, names());
        Screens.idle();
        assertEquals(List.of("Camera"), names());

        menu(R.id.menu_all);
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Recreates the activity while the load started by "All" is still held. Once all held work
        // runs and the looper idles, the dialog shown for that load must no longer be showing.
        activity.recreate();
        Screens.idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        Screens.idle();
        assertFalse(spinner.isShowing());
    }

    /**
     * The label is given as nonLocalizedLabel, so no resources are needed. FLAG_SYSTEM decides
     * which of the two filter menus lists the package.
     */
    private static void install(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * The assert fails if the click goes unhandled, for example with a wrong id. Idling then runs
     * the load that the item started.
     */
    private void menu(int id) {
        assertTrue(shadowOf(activity).clickMenuItem(id));
        Screens.idle();
    }

    /**
     * Takes the first TextView of each row, in adapter order, as that app's label.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(Screens.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return names;
    }
}
