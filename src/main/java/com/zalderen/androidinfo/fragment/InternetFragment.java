/*
 * Reports the active network connection, with a banner ad. onCreateView asks ConnectivityManager
 * for the active network's type name. For mobile, it shows the network generation from
 * DeviceUtils. For Wi-Fi, it shows the SSID, each with its own status text and icon. Any other
 * type, or any failure while reading, shows a "No network Connected" status instead.
 */
package com.zalderen.androidinfo.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.DeviceUtils;
import com.zalderen.androidinfo.utils.Sample;

import io.fabric.sdk.android.Fabric;

public class InternetFragment extends Fragment {
    /**
     * Bound in onCreateView and filled once there; the screen is not refreshed if connectivity
     * changes later.
     */
    TextView connectionStatus,networkName;
    ImageView networkImage;

    public InternetFragment() {
        // Required empty public constructor
    }
    public static InternetFragment newInstance(Sample param1) {
        InternetFragment fragment = new InternetFragment();
        Bundle args = new Bundle();
        args.putSerializable("sample", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Fabric.with(getContext(), new Crashlytics());

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_internet, container, false);
        AdView adView =  rootView.findViewById(R.id.adViewInternet);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        connectionStatus = (TextView)rootView.findViewById(R.id.netConnection);
        networkName = (TextView)rootView.findViewById(R.id.netName);
        networkImage = (ImageView)rootView.findViewById(R.id.imgNetworkImage);
        // Uses the application context, so the system service is not tied to the activity's
        // lifetime.
        ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is null, the status text keeps its layout default.
        if (cm != null) {
            try {
                // getActiveNetworkInfo returns null when there is no default network. The
                // resulting NullPointerException is caught below and shown as "No network
                // Connected".
                String nwTypeStr = cm.getActiveNetworkInfo().getTypeName();

                // Type names such as "MOBILE" and "WIFI" are compared without regard to case.
                if (nwTypeStr.equalsIgnoreCase("mobile")) {
                    networkName.setText(DeviceUtils.getNetworkGeneration(getContext()));
                    connectionStatus.setText("Network Connected");
                    networkImage.setImageResource(R.drawable.mobile_network);
                } else if (nwTypeStr.equalsIgnoreCase("wifi") ){
                    networkName.setText(DeviceUtils.getWifiSsid(getContext()));
                    connectionStatus.setText("WI-FI Connected");
                    networkImage.setImageResource(R.drawable.wifi);
                } else {
                    // Any other type, such as ethernet, only updates the status; the name and icon
                    // keep their layout defaults.
                    connectionStatus.setText("No network Connected");
                }

            }
            catch (Exception e)
            {
                connectionStatus.setText("No network Connected");

            }
        }
        return rootView;
    }

}
