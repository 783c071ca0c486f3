/*
 * Drives the app's first activity in Robolectric from system properties and prints a plain-text
 * account of what results. The single test runs its steps in a fixed order: open a screen, settle
 * any permission request, apply menu clicks, search text and a list tap, then report. Screens.idle
 * follows the opening, the permission answer and each menu click. The report walks the shown view
 * tree through the recursive print, which turns each visible leaf into one line, then adds the
 * latest toast, a showing dialog and each intent the activity started.
 */
package com.zalderen.androidinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The start command (README): launches BaseActivity under Robolectric as the launcher would, then
 * taps drawer row -Drow=N, or starts SupportFragment with -Dvalue=V instead, answers a permission
 * request as -Dpermission=grant or deny (the default) says, then, where given, taps the menu items
 * -Dmenu=id[,id...], types -Dsearch=text into the app search box and taps its list's row -Dtap=N,
 * and prints what the screen then shows.
 * Its name matches none of surefire's test patterns, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String value = System.getProperty("value");
        String row = System.getProperty("row");
        BaseActivity activity;
        if (value != null) {
            activity = Screens.open(value);
        } else {
            // Makes AsyncTask work run at once on the calling thread, so data loaded in the
            // background is in place before anything is printed; it is set only on this path.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // setup() takes the activity through create, start and resume and makes it visible, as
            // a launch from the launcher would.
            activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
            if (row != null) {
                Screens.tapRow(activity, Integer.parseInt(row));
            }
        }
        Screens.idle();
        // Null when the activity asked for no permission, in which case the answering step is
        // skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // Only the exact text grant grants; an absent property or any other text, such as
            // Grant, denies.
            boolean grant = "grant".equals(System.getProperty("permission"));
            System.out.println("Permission asked: " + Arrays.toString(request.requestedPermissions)
                    + (grant ? ", granted" : ", denied"));
            if (grant) {
                // Records the grant in the shadow application too, so permission checks the
                // activity makes afterwards agree with the answer passed below.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Robolectric does not answer the request itself, so the callback is invoked here with
            // one result per requested permission, all alike.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            Screens.idle();
        }

        // Hands the screen is then given, each only when asked for.
        for (String menu : System.getProperty("menu", "").split(",")) {
            if (!menu.isEmpty()) {
                // Each name is resolved to its id in the app's resources at run time, so menu
                // items are given by their resource id names, not numbers.
                shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(menu, "id", activity.getPackageName()));
                Screens.idle();
            }
        }
        if (System.getProperty("search") != null) {
            ((TextView) activity.findViewById(R.id.etSearchApp)).setText(System.getProperty("search"));
        }
        if (System.getProperty("tap") != null) {
            // performItemClick is given no row view and the position as the row id as well, so a
            // listener reading the view argument gets null.
            int position = Integer.parseInt(System.getProperty("tap"));
            ((ListView) activity.findViewById(R.id.installedApp)).performItemClick(null, position, position);
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        View screen = activity.findViewById(R.id.frame_container);
        // The container holds children only while a screen is shown in it; otherwise the drawer's
        // rows are printed instead.
        if (((ViewGroup) screen).getChildCount() > 0) {
            print(screen, "");
        } else {
            ListView drawerList = activity.findViewById(R.id.list_slidermenu);
            System.out.println("Drawer:");
            for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
                // Rows are built fresh from the adapter rather than read from the list, so they
                // print even when the list has not laid them out.
                print(drawerList.getAdapter().getView(i, null, drawerList), "  ");
            }
        }
        // This is the latest toast shown at any point in the run, not only during the last step.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog shown and then dismissed is still the latest one, so isShowing keeps it out.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Robolectric records a permission request as a started intent with this action; it is
            // left out because the request was reported above.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                System.out.println("Started: " + started.toUri(0));
            }
        }
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint in brackets, so an empty box with hint Search prints
            // [Search]; with no hint it prints [null].
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]";
            // Button is a TextView, so buttons print in this branch; one whose background is a
            // plain colour drawable, as setBackgroundColor gives, is marked.
            boolean highlighted = view instanceof Button && view.getBackground() instanceof ColorDrawable;
            System.out.println(indent + text + (highlighted ? "  <- highlighted" : ""));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // A drawable not made from a resource gives no positive id and prints as (image ).
            System.out.println(indent + "(image " + (resId > 0 ? view.getResources().getResourceEntryName(resId) : "") + ")");
        } else if (view instanceof PieChart && ((PieChart) view).getData() != null) {
            PieChart chart = (PieChart) view;
            StringBuilder slices = new StringBuilder();
            for (Entry entry : chart.getData().getDataSet().getEntries()) {
                // Each slice prints its x name and the object attached to its entry, not its
                // value: with x names [Used, Free] and an entry at x index 1 holding 2 GB, this
                // adds Free 2 GB; and the description closes the line.
                slices.append(chart.getData().getXVals().get(entry.getXIndex())).append(' ').append(entry.getData()).append("; ");
            }
            System.out.println(indent + "(pie chart: " + slices + chart.getDescription() + ")");
        } else if (view instanceof ListView) {
            Adapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                print(adapter.getView(i, null, (ListView) view), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Plain layouts add no indent, so only list rows step in.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
