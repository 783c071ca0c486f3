/*
 * Marks the screen's density bucket by coloring one of six buttons and shaking it. onCreateView
 * inflates the layout, loads a banner ad, finds the buttons, reads the display density and picks
 * exactly one button through a chain of lower-bound tests, highest first.
 */
package com.zalderen.androidinfo.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.crashlytics.android.Crashlytics;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.Sample;

import io.fabric.sdk.android.Fabric;

public class ScreenDensityFragment extends Fragment {
    /**
     * The six bucket buttons; each one is looked up in onCreateView, and only one of them gets the
     * color and the animation.
     */
    Button lowButton, highButton, mediumButton, extraHighButton, xxHighButton, xxxHighButton;

    /**
     * Stores the Sample under "sample" in the arguments; this class never reads it.
     */
    public static ScreenDensityFragment newInstance(Sample sample) {
        Bundle args = new Bundle();
        args.putSerializable("sample", sample);
        ScreenDensityFragment fragment = new ScreenDensityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fabric.with(this.getActivity(), new Crashlytics());
        View v = inflater.inflate(R.layout.fragment_screen_density, container, false);

        //Admob add
        AdView mAdView = (AdView) v.findViewById(R.id.adViewScreenDensity);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        lowButton = (Button) v.findViewById(R.id.btnLow);
        highButton = (Button) v.findViewById(R.id.btnHigh);
        mediumButton = (Button) v.findViewById(R.id.btnMedium);
        extraHighButton = (Button) v.findViewById(R.id.btnExtraHigh);
        xxHighButton = (Button) v.findViewById(R.id.btnXXHigh);
        xxxHighButton = (Button) v.findViewById(R.id.btnXXXHigh);

        // Loaded once and started only on the chosen button.
        Animation animShake = AnimationUtils.loadAnimation(this.getActivity(), R.anim.shake);

        // The scale factor relative to a 160 dpi baseline: a 480 dpi screen gives 3.0 and so
        // selects the xxHigh button.
        DisplayMetrics displayMetrics = this.getActivity().getApplicationContext().getResources().getDisplayMetrics();
        double density = displayMetrics.density;

        // Order matters. Each test is a lower bound, so a density between buckets, such as 2.625
        // for 420 dpi, lands in the bucket below it. Anything under 1.0, such as 0.75, falls
        // through to the low button.
        if (density >= 4) {
            // Same color resource as the other branches, read here through the fragment's
            // resources instead of the activity's.
            xxxHighButton.setBackgroundColor(getResources().getColor(R.color.selected_btn_bg_color));
            xxxHighButton.startAnimation(animShake);
        } else if (density >= 3) {
            xxHighButton.setBackgroundColor(this.getActivity().getResources().getColor(R.color.selected_btn_bg_color));
            xxHighButton.startAnimation(animShake);
        } else if (density >= 2) {
            extraHighButton.setBackgroundColor(this.getActivity().getResources().getColor(R.color.selected_btn_bg_color));
            extraHighButton.startAnimation(animShake);
        } else if (density >= 1.5) {
            highButton.setBackgroundColor(this.getActivity().getResources().getColor(R.color.selected_btn_bg_color));
            highButton.startAnimation(animShake);
        } else if (density >= 1.0) {
            mediumButton.setBackgroundColor(this.getActivity().getResources().getColor(R.color.selected_btn_bg_color));
            mediumButton.startAnimation(animShake);
        } else {
            lowButton.setBackgroundColor(this.getActivity().getResources().getColor(R.color.selected_btn_bg_color));
            lowButton.startAnimation(animShake);
        }
        return v;
    }


    /**
     * Only calls through to the default behavior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
