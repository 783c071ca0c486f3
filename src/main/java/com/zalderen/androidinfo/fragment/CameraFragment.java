/*
 * Shows the megapixel ratings of the back and front cameras, plus a banner ad. After the activity
 * is created, the fragment either asks for the CAMERA permission or starts PictureSizeTask
 * directly. A granted permission result also starts the task. The task opens each camera on a
 * background thread, estimates megapixels from the largest supported picture size, and stores the
 * results in two fields. When it finishes, it writes those fields into the text views bound in
 * onCreateView and closes its progress dialog.
 */
package com.zalderen.androidinfo.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalderen.androidinfo.R;
import com.zalderen.androidinfo.utils.DeviceUtils;
import com.zalderen.androidinfo.utils.Sample;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;

public class CameraFragment extends Fragment {
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its own reply apart from
     * others.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 36;
    TextView frontMpText,backMpText;
    /**
     * Written by calculateMegapixels on the task's background thread and read by onPostExecute on
     * the UI thread; they stay 0 when nothing could be measured.
     */
    long frontMegapixels,backMegapixels;
    private InterstitialAd interstitialAd;

    public CameraFragment() {
        // Required empty public constructor
    }

    public static CameraFragment newInstance(Sample param1) {
        CameraFragment fragment = new CameraFragment();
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
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Fabric.with(getContext(), new Crashlytics());

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        frontMpText = (TextView) rootView.findViewById(R.id.frontCameraMP);
        backMpText = (TextView) rootView.findViewById(R.id.backCameraMP);
        AdView adView =  rootView.findViewById(R.id.adViewCamera);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(getContext());
        return rootView;
    }
    public void showFullPageAdd()
    {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }


    /**
     * Uses camera id 0 for the back camera and id 1 for the front. For each, it keeps the
     * supported picture size with the greatest height and turns its pixel count into whole
     * megapixels.
     */
    private void calculateMegapixels()
    {
        Camera.Size s;
        // Any exception is swallowed, for example when a camera id is missing or the camera is
        // busy. Values already stored stay as they were, and a camera opened before the failure is
        // not released here.
        try
        {
            //Calculate back camera
            Camera backCamera = Camera.open(0);
            List<Camera.Size> pictureSizes = backCamera.getParameters().getSupportedPictureSizes();

            ArrayList<Integer> backWidth = new ArrayList<>();
            ArrayList<Integer> backHeight = new ArrayList<>();
            // Tracks the size with the tallest height and takes the width from that same size; on
            // equal heights the first one wins because the comparison is strict.
            int maxHeight=0,maxWidth=0;
            for (int i=0;i<pictureSizes.size();i++)
            {
                s=pictureSizes.get(i);
                if(maxHeight < s.height)
                {
                    maxHeight = s.height;
                    maxWidth =s.width;
                }
                backWidth.add( s.width);
                backHeight.add( s.height);
                System.out.println("BACK PictureSize Supported Size Width: "+s.width +"\theight : "+s.height);
            }
            // With no supported sizes, the megapixel field is left unchanged rather than set to 0.
            if( backWidth.size() == 0 || backHeight.size()==0)
            {

            }
            else {
                // Divides by 1,024,000 and then rounds. Example: a 4000x3000 size gives 12,000,000
                // / 1,024,000 ≈ 11.72, stored as 12.
                double backMP =  maxHeight * maxWidth;
                backMP /=  1024.0 * 1000.0;

                backMegapixels = Math.round(backMP);
            }
            // Releases the back camera before opening the front one, so both are never held at the
            // same time.
            backCamera.release();
            // Clears the lists so the front camera's empty check below counts only front sizes,
            // since the same lists are reused.
            backWidth.clear();
            backHeight.clear();


            //Calculate front megapixels
            Camera frontCamera = Camera.open(1);
            pictureSizes = frontCamera.getParameters().getSupportedPictureSizes();

            // Resets the running maximum so the front result is not inflated by the back camera's
            // larger sizes.
            maxHeight=0;
            maxWidth=0;
            for (int j=0;j<pictureSizes.size();j++)
            {
                s=pictureSizes.get(j);
                if(maxHeight < s.height)
                {
                    maxHeight = s.height;
                    maxWidth =s.width;
                }
                backWidth.add( s.width);
                backHeight.add( s.height);
                System.out.println("FRONT PictureSize Supported Size: "+s.width+"height : "+s.height);
            }
            if( backWidth.size() == 0 || backHeight.size()==0)
            {

            }
            else {
                double frontMP =  maxHeight * maxWidth;
                frontMP /=  1024.0 * 1000.0;
                Log.v("Camera", "FRONT mp: "+frontMP);
                frontMegapixels = Math.round(frontMP);

            }
            frontCamera.release();


        }
         catch (Exception e)
        {

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Answers are matched by request code; results for other codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CAMERA) {
            // Request for camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The task only starts once the first grant result is PERMISSION_GRANTED. An empty
                // result array, which happens when the request is interrupted, takes the denial
                // path.
                new PictureSizeTask().execute();

            }
            else
            {
                // On denial, shows an error dialog and never starts the task, so the labels keep
                // their layout text.
                DeviceUtils.showDialog(getContext(),0,getString(R.string.permission_error), getString(R.string.camera_permision_issue),false,null);

            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the text views the task writes to are already bound.
        super.onActivityCreated(savedInstanceState);

        // Above LOLLIPOP the runtime CAMERA permission is checked first. At LOLLIPOP or below, the
        // task starts without a check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            {
                String[] permissions = {Manifest.permission.CAMERA};
                requestPermissions(permissions,PERMISSION_REQUEST_CAMERA);
            }
            else
            {
                new PictureSizeTask().execute();
            }
        }
        else {
            new PictureSizeTask().execute();
        }
    }

    /**
     * The pre, post and background steps run in AsyncTask order. The dialog appears on the UI
     * thread, the cameras are read off it, and the labels update back on it.
     */
    class PictureSizeTask extends AsyncTask<Void,Void,Void> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so both must run on the same
         * task instance.
         */
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... voids) {
            calculateMegapixels();
            return null;
        }



        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Reads the fields set in the background, e.g. "Back 12 MP"; a value of 0 means no
            // size was found or the measuring failed.
            backMpText.setText("Back "+backMegapixels +" MP");
            frontMpText.setText("Front "+frontMegapixels +" MP");

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a ProgessDialog
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Calculating...");

            // Set Cancelable as False
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);


            // Set Style
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }



    }
}
