/*
 * Displays total RAM and currently available RAM. onCreateView inflates the layout and asks the
 * ActivityManager system service to fill a MemoryInfo. It then passes the totalMem and availMem
 * byte counts through DeviceUtils.formatBytes into the two labels. The values are a snapshot taken
 * when the view is created.
 */
package com.zalderen.androidinfo.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.DeviceUtils;
import com.zalderen.androidinfo.utils.Sample;

/**
 * Shows the device's total RAM and the part of it still available, from ActivityManager.
 */
public class RamFragment extends Fragment {
    TextView totalRamText, availableRamText;

    public RamFragment() {
        // Required empty public constructor
    }

    public static RamFragment newInstance(Sample param1) {
        RamFragment fragment = new RamFragment();
        Bundle args = new Bundle();
        args.putSerializable("sample", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ram, container, false);
        totalRamText = (TextView) rootView.findViewById(R.id.tvTotalRam);
        availableRamText = (TextView) rootView.findViewById(R.id.tvAvailableRam);

        // getContext() is used while onCreateView runs on an attached fragment, and the cast
        // depends on ACTIVITY_SERVICE returning an ActivityManager.
        ActivityManager activityManager =
                (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // formatBytes divides by 1024 until the number is below 1024, so 4L << 30 bytes shows as
        // "Total RAM: 4.00 GB" and 3L << 29 as "1.50 GB".
        totalRamText.setText("Total RAM: " + DeviceUtils.formatBytes(memoryInfo.totalMem));
        availableRamText.setText("Available RAM: " + DeviceUtils.formatBytes(memoryInfo.availMem));
        return rootView;
    }
}
