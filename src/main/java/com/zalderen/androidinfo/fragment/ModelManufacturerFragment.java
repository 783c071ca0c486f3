/*
 * Displays the device manufacturer and model from android.os.Build in two labels. newInstance puts
 * the given Sample in the argument Bundle under "sample". onCreateView then inflates the layout,
 * finds both TextViews and fills them. The text is set once each time the view is created and is
 * not refreshed after that.
 */
package com.zalderen.androidinfo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.Sample;

/**
 * Shows the device's manufacturer and model, as the build names them.
 */
public class ModelManufacturerFragment extends Fragment {
    TextView manufacturerText, modelText;

    public ModelManufacturerFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment through the empty constructor and passes the Sample in the arguments,
     * which the fragment framework restores when it recreates the fragment.
     */
    public static ModelManufacturerFragment newInstance(Sample param1) {
        ModelManufacturerFragment fragment = new ModelManufacturerFragment();
        Bundle args = new Bundle();
        args.putSerializable("sample", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_model_manufacturer, container, false);
        manufacturerText = (TextView) rootView.findViewById(R.id.tvManufacturer);
        modelText = (TextView) rootView.findViewById(R.id.tvModel);
        // Both Build fields are static and read at this moment, so a test that sets them to "Acme"
        // and "Phone X" first sees "Manufacturer: Acme" and "Model: Phone X".
        manufacturerText.setText("Manufacturer: " + Build.MANUFACTURER);
        modelText.setText("Model: " + Build.MODEL);
        return rootView;
    }
}
