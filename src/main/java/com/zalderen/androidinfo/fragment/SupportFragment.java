/*
 * An activity that hosts one information fragment, picked by the "Value" string extra of its
 * starting intent. The extra is parsed to an int, with 0 when it is missing or not a number. On
 * Lollipop and up the chosen fragment gets a right-side slide for entering and a bounds change for
 * shared elements. The fragment then replaces the contents of frame_container in one committed
 * transaction. Any exception in this flow is caught and ignored.
 */
package com.zalderen.androidinfo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.zalderen.androidinfo.BaseActivity;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.Sample;

import io.fabric.sdk.android.Fabric;

public class SupportFragment extends BaseActivity {
    /**
     * Used only inside onCreate to build the one transaction.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is set up after the base activity's onCreate has run.
        Fabric.with(this, new Crashlytics());
        // Any exception from here through the commit is swallowed with no log, leaving the
        // activity without its fragment.
        try {
            Intent intent = getIntent();
            int selection = 0;
            try {
                // A missing extra gives null, and parseInt then throws, so it falls back to 0; "3"
                // selects the internet screen, and "abc" selects the Android version screen.
                selection = Integer.parseInt(intent.getStringExtra("Value"));
            } catch (Exception e) {
                selection = 0;
            }

            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();

            // One Sample, with a heading color and a label, is passed to whichever fragment is
            // chosen.
            Sample sample = new Sample(R.color.text_heading_color, "Shared Elements");
            // 0 through 8 pick AndroidVersionFragment through ModelManufacturerFragment in the
            // order of the cases below.
            switch (selection) {
                case 0:
                    AndroidVersionFragment androidVersionFragment = AndroidVersionFragment.newInstance(sample);
                    // Slide and ChangeBounds need API 21; below it the fragment is shown with no
                    // transitions set.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        // The shared-element bounds change uses the medium duration resource, and
                        // the slide uses the long one.
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));

                        androidVersionFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        androidVersionFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, androidVersionFragment);
                    break;
                case 1:
                    AllInstalledAppsFragment allInstalledAppsFragment = AllInstalledAppsFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        // Builds the slide as its own object first, with the same result as the
                        // chained form in the other cases.
                        Slide slide = new Slide(Gravity.RIGHT);
                        slide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));

                        allInstalledAppsFragment.setEnterTransition(slide);
                        allInstalledAppsFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, allInstalledAppsFragment);
                    break;
                case 2:
                    MemoryFragment memoryFragment = MemoryFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        memoryFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        memoryFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, memoryFragment);
                    break;
                case 3:
                    InternetFragment internetFragment = InternetFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        internetFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        internetFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, internetFragment);
                    break;
                case 4:
                    RamFragment ramFragment = RamFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        ramFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        ramFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, ramFragment);
                    break;
                case 5:
                    CameraFragment cameraFragment = CameraFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        cameraFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        cameraFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, cameraFragment);
                    break;
                case 6:
                    ScreenSizeFragment screenSizeFragment = ScreenSizeFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        screenSizeFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        screenSizeFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, screenSizeFragment);
                    break;
                case 7:
                    ScreenDensityFragment screenDensityFragment = ScreenDensityFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        screenDensityFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        screenDensityFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, screenDensityFragment);
                    break;
                case 8:
                    ModelManufacturerFragment modelManufacturerFragment = ModelManufacturerFragment.newInstance(sample);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration(getResources().getInteger(R.integer.anim_duration_medium));
                        modelManufacturerFragment.setEnterTransition(new Slide(Gravity.RIGHT).setDuration(getResources().getInteger(R.integer.anim_duration_long)));
                        modelManufacturerFragment.setSharedElementEnterTransition(changeBounds);
                    }
                    transaction.replace(R.id.frame_container, modelManufacturerFragment);
                    break;
                default:
                    // Out-of-range numbers show a toast and return before the commit, so this
                    // method adds no fragment.
                    Toast.makeText(this, "Invalid selection", Toast.LENGTH_SHORT).show();
                    return;
            }
            // Reached only from a matching case, after its replace call.
            transaction.commit();
        } catch (Exception e) {
            //do nothing
        }
    }


}
