/*
 * Draws pie charts of free and used space for internal storage and, when one can be found, for an
 * external SD card. onCreateView resets the entry lists, measures the data directory with StatFs
 * and fills the internal chart. It then picks an external volume by SDK level and shows its chart
 * only if both used and total bytes come out positive. Each chart setup resets the shared legend,
 * appends two entries at index 0 (free) and 1 (used), and labels the slices with formatted byte
 * strings.
 */
package com.zalderen.androidinfo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.DeviceUtils;
import com.zalderen.androidinfo.utils.Sample;

import java.io.File;
import java.util.ArrayList;

import io.fabric.sdk.android.Fabric;

public class MemoryFragment extends Fragment {
    /**
     * Start at 0 and are set only when an external volume is measured; the positivity check in
     * onCreateView relies on that default.
     */
    long externalFreeBytes;
    long externalUsedBytes,externalTotalBytes;
    private InterstitialAd interstitialAd;
    PieChart internalChart,externalChart;

    /**
     * Shared by both charts and rebuilt by each setup call, so it always holds the two labels in
     * the same order as the entries.
     */
    ArrayList<String> legendLabels;
    ArrayList<Entry> internalEntries,externalEntries;
    PieDataSet internalDataSet,externalDataSet;
    PieData internalData,externalData;
    TextView titleText,internalText, externalText;;
    ProgressBar internalProgressBar, externalProgressBar;

    /**
     * Read once when the instance is created and passed to the StatFs helpers to choose their API
     * path.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;
    RelativeLayout memoryLayout;

    public static MemoryFragment newInstance(Sample param1) {
        MemoryFragment fragment = new MemoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("sample", param1);
        fragment.setArguments(args);
        return fragment;
    }



    public MemoryFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after onCreateView has created internalEntries, because addInternalEntries appends
     * to that list.
     */
    private void setupInternalChart(long freeBytes, long usedBytes,long totalBytes) {
        this.legendLabels = new ArrayList();
        // The argument order swaps here: the method takes (used, free), while this one takes
        // (free, used).
        addInternalEntries(usedBytes,freeBytes);
        populateLegend();
        internalDataSet = new PieDataSet(this.internalEntries, "");
        // Slice labels come from legendLabels, so index 0 is "Free Memory" and index 1 is "Used
        // Memory", matching the entry indices.
        internalData = new PieData(this.legendLabels, internalDataSet);
        internalDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // Each slice shows its entry's data string, such as a formatted size, instead of the raw
        // megabyte float.
        internalDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return entry.getData().toString();
            }
        });
        internalChart.setData(internalData);
        internalChart.setDescription("Total Space: "+ DeviceUtils.formatBytes(totalBytes));
        internalChart.setDrawSliceText(false);
        internalChart.animateY(3000);
    }

    private void setupExternalChart(long freeBytes, long usedBytes,long totalBytes) {
        // Resets the shared labels so this chart gets exactly two, no matter what the internal
        // setup left behind.
        this.legendLabels = new ArrayList();
        addExternalEntries(usedBytes,freeBytes);
        populateLegend();
        externalDataSet = new PieDataSet(this.externalEntries, "");
        externalData = new PieData(this.legendLabels, externalDataSet);
        externalDataSet.setColors(ColorTemplate.PASTEL_COLORS);
        externalDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return entry.getData().toString();
            }
        });
        externalChart.setData(externalData);
        externalChart.setDescription("Total Space: "+ DeviceUtils.formatBytes(totalBytes));
        externalChart.setDrawSliceText(false);
        externalChart.animateY(3000);
    }


    @SuppressLint("NewApi")
    private static long getTotalBytes(String path, int sdk) {
        StatFs stat = new StatFs(path);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The older path multiplies block count by block size after a cast to long, so large
            // volumes do not overflow int.
            return (long) stat.getBlockCount() * stat.getBlockSize();
        } else {
            return stat.getTotalBytes();
        }
    }

    /**
     * Takes the same two paths as getTotalBytes; the newer path calls getFreeBytes.
     */
    @SuppressLint("NewApi")
    public static long getAvailableBytes(String path, int sdk) {
        StatFs stat = new StatFs(path);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return (long) stat.getAvailableBlocks() * stat.getBlockSize();
        } else {
            return stat.getFreeBytes();
        }
    }

    /**
     * Searches only the direct children of /storage and stops at the first name that contains
     * "sdcard1".
     */
    public static File findExternalSdCard() {
        File parent = null;
        String SD_PATH = "/storage";
        try {
            parent = new File(SD_PATH);
            // list() returns null when /storage cannot be listed. The loop then throws, and the
            // exception is caught, so the method returns null.
            String[] children = parent.list();
            for (String filename : children) {
                if (filename.contains("sdcard1")) {
                    if(new File(SD_PATH + "/" + filename).exists()) {
                        if(new File(SD_PATH + "/" + filename).canRead() && new File(SD_PATH + "/" + filename).canWrite())
                            return new File(SD_PATH + "/" + filename);
                        else Log.e("SD Card Lollipop Test", "Error: "+ SD_PATH + "/sdcard1 directory present but cannot be read");
                    }
                    else Log.e("SD Card Lollipop Test", "Error: "+ SD_PATH + "/sdcard1 directory not present");
                    // The first matching name decides the result: if that directory is missing or
                    // not both readable and writable, later children are not tried.
                    return null;
                }
            }}
        catch (Exception e) {e.printStackTrace();}
        return null;
    }
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Fabric.with(getContext(), new Crashlytics());

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_memory, container, false);
        externalText = (TextView)rootView.findViewById(R.id.tvExternal);
        internalChart = rootView.findViewById(R.id.pieInternal);
        externalChart = rootView.findViewById(R.id.pieExternal);
        // These lists are recreated on every view creation, so repeated onCreateView calls do not
        // pile extra entries onto a chart.
        legendLabels =new ArrayList<String>();
        internalEntries = new ArrayList<>();
        externalEntries = new ArrayList<>();
        AdView adView =  rootView.findViewById(R.id.adViewMemory);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(getContext());

        // Environment.getDataDirectory measures the internal chart, so its figures describe the
        // data partition.
        String filePath = Environment.getDataDirectory().getAbsolutePath();

        long freeBytes = getAvailableBytes(filePath,sdkVersion);
        long totalBytes = getTotalBytes(filePath,sdkVersion);
        // Used space is derived as total minus available. For example, 32,000,000,000 total and
        // 12,000,000,000 free gives 20,000,000,000 used.
        setupInternalChart(freeBytes,totalBytes - freeBytes,totalBytes);
        // If external storage is not writable, the external chart is hidden without any measuring.
        if (DeviceUtils.isExternalStorageWritable()) {
            try {
                // From LOLLIPOP on, external figures come from the directory found by
                // findExternalSdCard. Before that, primary external storage counts only if
                // it is removable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    File file = findExternalSdCard();
                    if (file != null) {
                        StatFs stat = new StatFs(file.getPath());
                        // Free bytes = block size x
                        // available blocks, done in long to avoid int overflow.
                        long blockSize = stat.getBlockSize();
                        long freeBlocks = stat.getAvailableBlocks();
                        // Casts before multiplying for the same overflow reason as the free-bytes
                        // line.
                        externalTotalBytes = (long) stat.getBlockSize() *  stat.getBlockCount();
                        externalFreeBytes = blockSize * freeBlocks;
                        externalUsedBytes = externalTotalBytes - externalFreeBytes;
                    }
                    else
                    {
                        externalChart.setVisibility(View.GONE);
                        externalText.setText("External memory not available.");
                    }

                }
                else {
                    String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // A non-removable primary volume, such as emulated storage, is treated as
                    // having no external memory.
                    if (Environment.isExternalStorageRemovable()) {
                        externalFreeBytes = getAvailableBytes(sdcardPath, sdkVersion);
                        externalTotalBytes = getTotalBytes(sdcardPath, sdkVersion);
                        externalUsedBytes = externalTotalBytes - externalFreeBytes;
                    } else {
                        externalChart.setVisibility(View.GONE);
                        externalText.setText("External memory not available.");
                    }
                }
                // Serves as the single gate for showing the external chart. If no volume was
                // measured, the fields stay 0 and the chart is hidden, even where a branch above
                // already hid it.
                if (externalUsedBytes > 0 && externalTotalBytes > 0) {
                    externalText.setText(getResources().getString(R.string.external_memory));
                    externalChart.setVisibility(View.VISIBLE);
                    // Arguments follow setupExternalChart's own (free, used, total) order.
                    setupExternalChart(externalFreeBytes,externalUsedBytes,externalTotalBytes);
                }
                else
                {
                    externalChart.setVisibility(View.GONE);
                    externalText.setText("External memory not available.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while measuring hides the title text as well as the chart, unlike
                // the other paths, which show a message.
                externalChart.setVisibility(View.GONE);
                externalText.setVisibility(View.GONE);

            }

        } else {
            externalChart.setVisibility(View.GONE);
            externalText.setText("External memory not available.");
        }

        return rootView;
    }
    /**
     * The label order must match the entry indices added in addInternalEntries and
     * addExternalEntries: index 0 is free, index 1 is used.
     */
    public void populateLegend() {
        this.legendLabels.add("Free Memory");
        this.legendLabels.add("Used Memory");

    }
    public void addInternalEntries(long usedBytes, long freeBytes) {
        // formatBytes output is split on spaces, and parts [0] and [1] are read, so that output
        // needs at least one space or indexing fails.
        String[] usedSpacePartsArray = DeviceUtils.formatBytes(usedBytes).split(" ");
        String[] freeSpacePartsArray = DeviceUtils.formatBytes(freeBytes).split(" ");

        // Each slice is sized by megabytes as a float and carries its number-and-unit text as
        // data, which the chart's value formatter displays.
        this.internalEntries.add( new BarEntry((float) DeviceUtils.bytesToMegabytes(freeBytes),0, freeSpacePartsArray[0] + " " + freeSpacePartsArray[1]));
        this.internalEntries.add( new BarEntry((float) DeviceUtils.bytesToMegabytes(usedBytes),1,  usedSpacePartsArray[0]+" "+usedSpacePartsArray[1]));
    }
    public void showFullPageAdd()
    {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Mirrors addInternalEntries but appends to externalEntries, which onCreateView must have
     * created first.
     */
    public void addExternalEntries(long usedBytes, long freeBytes){


        String[] usedSpacePartsArray = DeviceUtils.formatBytes(usedBytes).split(" ");
        String[] freeSpacePartsArray = DeviceUtils.formatBytes(freeBytes).split(" ");

        this.externalEntries.add( new BarEntry((float) DeviceUtils.bytesToMegabytes(freeBytes),0, freeSpacePartsArray[0] + " " + freeSpacePartsArray[1]));
        this.externalEntries.add(new BarEntry((float) DeviceUtils.bytesToMegabytes(usedBytes), 1, usedSpacePartsArray[0]+" "+usedSpacePartsArray[1]));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
