/*
 * Shows the device's Android release name, version string and a matching logo, with a banner ad
 * below. onCreateView inflates the layout and loads the banner. It then compares
 * Build.VERSION.SDK_INT against the platform version codes to pick one label and drawable. Levels
 * that match no branch fall to a generic label. showFullPageAdd uses the interstitial object that
 * onCreateView creates, so it only works after the view has been built.
 */
package com.zalderen.androidinfo.fragment;

import android.os.Build;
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
import com.google.android.gms.ads.InterstitialAd;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.Sample;

import io.fabric.sdk.android.Fabric;

public class AndroidVersionFragment extends Fragment {
    /**
     * Bound in onCreateView, so they are null until the view has been inflated.
     */
    TextView versionText;
    ImageView logoImage;
    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel in the arguments bundle, as newInstance does.
     */
    public AndroidVersionFragment() {
        // Required empty public constructor
    }


    /**
     * Created anew on every onCreateView; showFullPageAdd dereferences it, so calling that method
     * before the view exists fails on a null field.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stores param1 as a Serializable under the key "sample" in the arguments bundle, which the
     * framework keeps when it recreates the fragment.
     */
    public static AndroidVersionFragment newInstance(Sample param1) {
        AndroidVersionFragment fragment = new AndroidVersionFragment();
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



        // Starts Crashlytics through Fabric with the fragment's context each time the view is
        // built.
        Fabric.with(getContext(), new Crashlytics());
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_android_version, container, false);
        versionText = (TextView) rootView.findViewById(R.id.androidVersion);
        logoImage = (ImageView) rootView.findViewById(R.id.imgVersionLogo);
        AdView adView =  rootView.findViewById(R.id.adViewversion);
        // A plain request with no extra targeting options; the banner loads on its own once handed
        // this request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(getContext());
        // SDK_INT chooses the branch, while RELEASE is the human-readable version that gets
        // appended to the label.
        int currentapiVersion = Build.VERSION.SDK_INT;
        String android_version = Build.VERSION.RELEASE;
        // Each test groups every API level that shares a release name. For example, a LOLLIPOP_MR1
        // device reporting release "5.1.1" shows " Lolipop  5.1.1" with the Lollipop icon.
        if (currentapiVersion == Build.VERSION_CODES.LOLLIPOP || currentapiVersion == Build.VERSION_CODES.LOLLIPOP_MR1) {
            versionText.setText(" Lolipop  " +android_version);
            logoImage.setImageResource(R.drawable.lolipop_icon);
        } else if (currentapiVersion == Build.VERSION_CODES.KITKAT) {
            versionText.setText(" Kitkat  " +android_version);
            logoImage.setImageResource(R.drawable.kitkat_logo);
        }
        else if (currentapiVersion == Build.VERSION_CODES.JELLY_BEAN ||
                currentapiVersion == Build.VERSION_CODES.JELLY_BEAN_MR1||
                currentapiVersion == Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            versionText.setText(" Jelly Bean  " +android_version);
            logoImage.setImageResource(R.drawable.android_icon);

        }
        else if (currentapiVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH ||
                currentapiVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            versionText.setText(" Ice Cream Sandwich  " +android_version);
            logoImage.setImageResource(R.drawable.icecream_icon);

        }
        else if (currentapiVersion == Build.VERSION_CODES.HONEYCOMB ||
                currentapiVersion == Build.VERSION_CODES.HONEYCOMB_MR1  ||
                currentapiVersion == Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            versionText.setText(" Honeycomb  " +android_version);
            logoImage.setImageResource(R.drawable.honeycomb);

        }
        else if (currentapiVersion == Build.VERSION_CODES.GINGERBREAD ||
                currentapiVersion == Build.VERSION_CODES.GINGERBREAD_MR1 )
        {
            versionText.setText(" Gingerbread  " +android_version);
            logoImage.setImageResource(R.drawable.ginger_bread);

        }
        else if (currentapiVersion == Build.VERSION_CODES.M)
        {
            versionText.setText("Marshmallow  " +android_version);
            logoImage.setImageResource(R.drawable.marshmellow);

        }
        else if (currentapiVersion == Build.VERSION_CODES.N ||currentapiVersion == Build.VERSION_CODES.N_MR1)
        {
            versionText.setText("Nougat "+android_version);
            logoImage.setImageResource(R.drawable.ic_nougat);

        }
        else if (currentapiVersion == Build.VERSION_CODES.O ||currentapiVersion == Build.VERSION_CODES.O_MR1 )
        {
            versionText.setText("Oreo "+android_version);
            logoImage.setImageResource(R.drawable.ic_oreo);

        }

        else if (currentapiVersion == Build.VERSION_CODES.P )
        {
            versionText.setText("Pie "+android_version);
            logoImage.setImageResource(R.drawable.android_pie_logo);

        }
        else if (currentapiVersion == Build.VERSION_CODES.P )
        {
            versionText.setText("Android10 "+android_version);
            logoImage.setImageResource(R.drawable.android_icon);

        }

        else
        {
            // Reached by any level not listed above, such as one below GINGERBREAD or one newer
            // than P, giving "Android " plus the release string and the generic icon.
            versionText.setText("Android "+android_version);
            logoImage.setImageResource(R.drawable.android_icon);

        }

        return rootView;
    }
    public void showFullPageAdd()
    {

        // Shows the interstitial only if an ad has finished loading; otherwise the call does
        // nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }



}
