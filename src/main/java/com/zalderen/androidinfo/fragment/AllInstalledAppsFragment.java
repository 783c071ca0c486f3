/*
 * Lists the device's installed apps with live name search, three filter choices (all, system,
 * user), two sort orders, and a tap that opens the system's details screen for the tapped package.
 * onCreateView takes one snapshot of installed packages, wires the search box and list, then
 * starts LoadAppsTask, which builds the rows on a background thread and swaps them into allApps on
 * the UI thread. Search, sort and loading each build a new adapter in the static appAdapter and
 * attach it to appList. Taps read the row from whichever adapter the list holds at that moment.
 */
package com.zalderen.androidinfo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.crashlytics.android.Crashlytics;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.adapter.AppListAdapter;
import com.zalderen.androidinfo.model.InstalledAppModel;
import com.zalderen.androidinfo.utils.Sample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.fabric.sdk.android.Fabric;

public class AllInstalledAppsFragment extends Fragment {
    /**
     * The full row list for the current filter. onPostExecute replaces it with a new list, the
     * sort items reorder it in place, and the search box filters it.
     */
    private ArrayList<InstalledAppModel> allApps = new ArrayList<InstalledAppModel>();
    /**
     * One list reused by the search box: it is cleared and refilled on each non-empty query.
     */
    private ArrayList<InstalledAppModel> filteredApps = new ArrayList<>();
    /**
     * Package snapshot taken once per view creation with flags 0; every LoadAppsTask walks this
     * same list, so an app installed later appears only after the view is built again.
     */
    private List<PackageInfo> installedPackages;
    private EditText searchBox;
    private ListView appList;
    /**
     * Static, so it is shared by every instance of this fragment; each path that changes the shown
     * rows assigns it before calling setAdapter.
     */
    private static AppListAdapter appAdapter;
    private TextView notFoundView;
    /**
     * Written by doInBackground for each package on the background thread, so after a load it
     * holds the model built for the last package.
     */
    InstalledAppModel selectedApp;
    /**
     * The hosting activity, set in onCreateView; LoadAppsTask reads its package manager, so the
     * task has to start after this is set, as it does at the end of onCreateView.
     */
    private Context context;

    /**
     * Puts the Sample into the arguments under "sample"; this class never reads it back.
     */
    public static AllInstalledAppsFragment newInstance(Sample sample) {
        Bundle args = new Bundle();
        args.putSerializable("sample", sample);
        AllInstalledAppsFragment fragment = new AllInstalledAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fabric.with(this.getActivity(), new Crashlytics());
        View v = inflater.inflate(R.layout.fragment_all_installed_app, container, false);
        this.context = this.getActivity();
        AdView mAdView = (AdView) v.findViewById(R.id.adViewInstalledApp);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Read before the task is started below, because doInBackground iterates this list and
        // needs it to be set.
        installedPackages = this.getActivity().getPackageManager().getInstalledPackages(0);
        appList = (ListView) v.findViewById(R.id.installedApp);
        searchBox = (EditText) v.findViewById(R.id.etSearchApp);
        notFoundView = (TextView) v.findViewById(R.id.tvNotFound);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Empty text restores the whole allApps list and hides the not-found message.
                if (!TextUtils.isEmpty(text)) {
                    filteredApps.clear();
                    for (int i = 0; i < allApps.size(); i++) {
                        String query = text.toString().toLowerCase();

                        // Case-insensitive prefix match on the display name: the query "cal"
                        // matches "Calculator" but not "My Calendar".
                        if (allApps.get(i).getAppName().toLowerCase().startsWith(query)) {
                            filteredApps.add(allApps.get(i));
                        }
                    }

                    // Both branches attach an adapter over filteredApps; only the not-found
                    // message differs, and an empty result still replaces the old rows with none.
                    if (filteredApps.size() != 0) {
                        notFoundView.setVisibility(View.GONE);
                        appAdapter = new AppListAdapter(AllInstalledAppsFragment.this.getActivity().getApplicationContext(), filteredApps);
                    } else {
                        notFoundView.setVisibility(View.VISIBLE);
                        appAdapter = new AppListAdapter(AllInstalledAppsFragment.this.getActivity().getApplicationContext(), filteredApps);
                    }

                } else {
                    notFoundView.setVisibility(View.GONE);
                    appAdapter = new AppListAdapter(AllInstalledAppsFragment.this.getActivity().getApplicationContext(), allApps);
                }
                appList.setAdapter(appAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hides the soft keyboard for whatever view in the activity holds focus; when no view has
        // focus nothing is hidden.
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the adapter attached to the list rather than a field, so the position maps
                // into the rows actually shown, whether filtered, sorted or freshly loaded.
                openAppSettings(AllInstalledAppsFragment.this.getActivity(), ((AppListAdapter) parent.getAdapter()).getApp(position).getPackageName());
            }
        });
        new LoadAppsTask().execute("All");
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before onCreateOptionsMenu gets called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_all_installed_app, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * The three filter items reload allApps on a background task. The two sort items reorder
     * allApps in place and reattach it. Names are compared ignoring case: "calculator" sorts before
     * "Zoom".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_all:
                new LoadAppsTask().execute("All");
                return true;
            case R.id.menu_system_app:
                new LoadAppsTask().execute("System");
                return true;
            case R.id.menu_user_app:
                new LoadAppsTask().execute("User");
                return true;
            // Sorting changes only allApps, so a filtered view on screen is replaced by the whole
            // sorted list, and a query typed afterwards filters in the new order.
            case R.id.menu_sort_assending:
                Collections.sort(allApps, new Comparator<InstalledAppModel>() {
                    @Override
                    public int compare(InstalledAppModel lhs, InstalledAppModel rhs) {
                        return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());
                    }
                });
                appAdapter = new AppListAdapter(this.getActivity().getApplicationContext(), allApps);
                appList.setAdapter(appAdapter);
                return true;
            case R.id.menu_sort_desc:
                Collections.sort(allApps, new Comparator<InstalledAppModel>() {
                    @Override
                    public int compare(InstalledAppModel lhs, InstalledAppModel rhs) {
                        return rhs.getAppName().compareToIgnoreCase(lhs.getAppName());
                    }
                });
                appAdapter = new AppListAdapter(this.getActivity().getApplicationContext(), allApps);
                appList.setAdapter(appAdapter);
                return true;
        }
        // Items this fragment does not handle go on to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new list from installedPackages off the UI thread; onPostExecute puts it in place of
     * allApps. The argument is compared ignoring case: "System" and "User" pick those apps, and any
     * other value takes all of them.
     */
    class LoadAppsTask extends AsyncTask<String, Integer, Void> {

        /**
         * Shown in onPreExecute and dismissed on both paths of onPostExecute.
         */
        ProgressDialog progressDialog;
        /**
         * A list of its own, so the background thread never changes the one the attached adapter
         * reads.
         */
        ArrayList<InstalledAppModel> loadedApps = new ArrayList<>();

        @Override
        protected Void doInBackground(String... params) {
            // Only the first argument is read.
            String param = params[0];
            for (int i = 0; i < installedPackages.size(); i++) {
                // The package name is set before the filter runs; a package that fails the filter
                // is simply not added to loadedApps.
                selectedApp = new InstalledAppModel();
                PackageInfo selectedPackage = installedPackages.get(i);
                selectedApp.setPackageName(selectedPackage.packageName);
                PackageManager pm = context.getPackageManager();

                if (param.equalsIgnoreCase("System")) {
                    try {
                        // Looks the package up again by name; if it is gone since the snapshot,
                        // NameNotFoundException is printed and that package is skipped.
                        ApplicationInfo appInfo = pm.getApplicationInfo(selectedPackage.packageName, 0);
                        // Tests the FLAG_SYSTEM bit: a package with that bit set is kept for
                        // "System" and left out for "User".
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            selectedApp.setAppName(selectedPackage.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            selectedApp.setAppIcon(selectedPackage.applicationInfo.loadIcon(context.getPackageManager()));
                            loadedApps.add(selectedApp);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (param.equalsIgnoreCase("User")) {
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(selectedPackage.packageName, 0);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            selectedApp.setAppName(selectedPackage.applicationInfo.loadLabel(context.getPackageManager()).toString());
                            selectedApp.setAppIcon(selectedPackage.applicationInfo.loadIcon(context.getPackageManager()));
                            loadedApps.add(selectedApp);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other argument keeps every package with no second lookup, so this branch
                    // has no skip path.
                    selectedApp.setAppName(selectedPackage.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    selectedApp.setAppIcon(selectedPackage.applicationInfo.loadIcon(context.getPackageManager()));
                    loadedApps.add(selectedApp);
                }

            }
            // Built on the background thread but attached to the list only in onPostExecute.
            appAdapter = new AppListAdapter(context.getApplicationContext(), loadedApps);
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AllInstalledAppsFragment.this.getActivity());
            progressDialog.setMessage("Loading...");
            // Not cancelable, so the spinner stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Once the fragment is detached (rotated or left while loading) only the spinner is
            // closed: its views and resources are gone.
            if (!isAdded()) {
                progressDialog.dismiss();
                return;
            }
            // Must come before setText below: clearing the text fires the text watcher, which
            // builds a new adapter over allApps, so allApps has to hold the new rows by then.
            allApps = loadedApps;
            appList.setAdapter(appAdapter);
            searchBox.setText("");
            searchBox.setHint(AllInstalledAppsFragment.this.getString(R.string.search_app_hint));
            progressDialog.dismiss();
        }
    }

    /**
     * API 9 and up use the app-details settings action with a "package:" URI; older levels name
     * the settings details activity directly, passing the package in an extra whose key depends on
     * the level.
     */
    public static void openAppSettings(final Context context, final String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            final String extraKey;
            // API 8 reads the package from "pkg"; levels below it use the longer key.
            if (apiLevel == Build.VERSION_CODES.FROYO) {
                extraKey = "pkg";
            } else {
                extraKey = "com.android.settings.ApplicationPkgName";
            }
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(extraKey, packageName);
        }
        // Started from the caller's context; the list click passes the fragment's activity.
        context.startActivity(intent);
    }

}
