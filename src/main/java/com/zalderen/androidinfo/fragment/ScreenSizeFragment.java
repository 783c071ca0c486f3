package com.zalderen.androidinfo.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.Sample;

import java.util.Locale;

/**
 * Shows the display's size in pixels and its diagonal in inches.
 */
public class ScreenSizeFragment extends Fragment {
    TextView resolutionText, diagonalText;

    public ScreenSizeFragment() {
        // Required empty public constructor
    }

    public static ScreenSizeFragment newInstance(Sample param1) {
        ScreenSizeFragment fragment = new ScreenSizeFragment();
        Bundle args = new Bundle();
        args.putSerializable("sample", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_screen_size, container, false);
        resolutionText = (TextView) rootView.findViewById(R.id.tvResolution);
        diagonalText = (TextView) rootView.findViewById(R.id.tvDiagonal);

        // The real metrics count the whole display, system bars included.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // xdpi and ydpi are the physical pixels per inch along each axis.
        double widthInches = metrics.widthPixels / metrics.xdpi;
        double heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        resolutionText.setText(metrics.widthPixels + " x " + metrics.heightPixels + " pixels");
        diagonalText.setText(String.format(Locale.US, "%.1f inches", diagonalInches));
        return rootView;
    }
}
