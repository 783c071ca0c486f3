/*
 * Robolectric tests for the individual info screens. Each one is opened through Screens.open with
 * the drawer index as the "Value" extra: 0 version, 2 memory, 3 internet, 4 RAM, 5 camera, 6
 * screen size, 7 density, 8 model. Each test sets shadow system state first, such as StatFs,
 * connectivity, memory info, display, Build fields, camera parameters or permissions, because the
 * screens read that state when their views are created. It then checks the texts, chart data or
 * dialogs that appear.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.zalderen.androidinfo.fragment.AndroidVersionFragment;
import com.zalderen.androidinfo.fragment.CameraFragment;
import com.zalderen.androidinfo.fragment.MemoryFragment;
import com.zalderen.androidinfo.fragment.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Application context used to reach and shadow the system services the screens query.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionScreenShowsCodenameAndLogoOfRunningApi() {
        SupportFragment activity = Screens.open("0");
        // The release and logo come from the SDK level the test runs on.
        assertEquals("Android " + Build.VERSION.RELEASE, Screens.text(activity, R.id.androidVersion));
        ImageView logo = activity.findViewById(R.id.imgVersionLogo);
        assertEquals(R.drawable.android_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void memoryScreenChartsInternalStorageAndHasNoExternal() {
        // 1,000,000 blocks of 4096 bytes, a quarter of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);
        // The memory screen is expected to chart these StatFs figures for the data directory.
        SupportFragment activity = Screens.open("2");
        PieChart internal = activity.findViewById(R.id.pieInternal);
        // 1,000,000 × 4096 = 4,096,000,000 bytes, which divided by 1024³ is about 3.81 GB.
        assertEquals("Total Space: 3.81 GB", internal.getDescription());
        List<Object> slices = new ArrayList<>();
        for (Entry entry : internal.getData().getDataSet().getEntries()) {
            slices.add(entry.getData());
        }
        // The free slice is 250,000 × 4096 bytes = 976.5625 MB, giving "976.56 MB". The used slice
        // is the remaining 3,072,000,000 bytes, about 2.86 GB.
        assertEquals(List.of("976.56 MB", "2.86 GB"), slices);
        // No external storage state is set here, and the screen must show the fallback text and
        // hide the external chart.
        assertEquals("External memory not available.", Screens.text(activity, R.id.tvExternal));
        assertEquals(View.GONE, activity.findViewById(R.id.pieExternal).getVisibility());
    }

    @Test
    public void internetScreenShowsWifiMobileOrNoNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        shadowOf(context.getSystemService(WifiManager.class).getConnectionInfo()).setSSID("HomeNet");
        // The Wi-Fi case: the screen is expected to report a Wi-Fi connection and show the SSID as
        // "HomeNet".
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        SupportFragment activity = Screens.open("3");
        assertEquals("WI-FI Connected", Screens.text(activity, R.id.netConnection));
        assertEquals("HomeNet", Screens.text(activity, R.id.netName));

        // A mobile connection shows its generation, so LTE must appear as "4G". The phone-state
        // permission is granted before the screen reads the type.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        activity = Screens.open("3");
        assertEquals("Network Connected", Screens.text(activity, R.id.netConnection));
        assertEquals("4G", Screens.text(activity, R.id.netName));

        // A null active network is the no-connection case.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Screens.open("3");
        assertEquals("No network Connected", Screens.text(activity, R.id.netConnection));
    }

    @Test
    public void ramScreenShowsTotalAndAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4L << 30;
        // 3L << 29 bytes is 1.5 × 2³⁰, so formatBytes shows "1.50 GB".
        memoryInfo.availMem = 3L << 29;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        SupportFragment activity = Screens.open("4");
        assertEquals("Total RAM: 4.00 GB", Screens.text(activity, R.id.tvTotalRam));
        assertEquals("Available RAM: 1.50 GB", Screens.text(activity, R.id.tvAvailableRam));
    }

    @Test
    public void screenSizeScreenShowsPixelsAndDiagonal() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // The real metrics include the system bars, so these values are the ones the screen reads.
        display.setRealWidth(1080);
        display.setRealHeight(1920);
        display.setXdpi(480);
        display.setYdpi(480);
        SupportFragment activity = Screens.open("6");
        assertEquals("1080 x 1920 pixels", Screens.text(activity, R.id.tvResolution));
        // 1080/480 = 2.25 inches wide and 1920/480 = 4 inches tall. The square root of (5.0625 +
        // 16) is about 4.59, which rounds to "4.6".
        assertEquals("4.6 inches", Screens.text(activity, R.id.tvDiagonal));
    }

    @Test
    public void modelScreenShowsManufacturerAndModel() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone X");
        SupportFragment activity = Screens.open("8");
        assertEquals("Manufacturer: Acme", Screens.text(activity, R.id.tvManufacturer));
        assertEquals("Model: Phone X", Screens.text(activity, R.id.tvModel));
    }

    /**
     * 420 dpi sits between the xhdpi (320) and xxhdpi (480) buckets, so only the extra-high button
     * should carry the selected colour.
     */
    @Test
    @Config(qualifiers = "420dpi")
    public void densityBetweenBucketsHighlightsTheBucketBelow() {
        SupportFragment activity = Screens.open("7");
        int selected = activity.getColor(R.color.selected_btn_bg_color);
        for (int id : new int[] {R.id.btnLow, R.id.btnMedium, R.id.btnHigh, R.id.btnExtraHigh, R.id.btnXXHigh, R.id.btnXXXHigh}) {
            Button button = activity.findViewById(id);
            boolean highlighted = button.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) button.getBackground()).getColor() == selected;
            // The button's text is the failure message, so a wrong highlight names the button
            // involved.
            assertEquals(button.getText().toString(), id == R.id.btnExtraHigh, highlighted);
        }
    }

    @Test
    public void cameraScreenShowsMegapixelsOnceGranted() {
        // Camera 0 is expected as the back camera and 1 as the front. 4000×3000 is 12 million
        // pixels, and 1600×1200 is 1.92 million, shown as "2 MP".
        setPictureSizes(0, "4000x3000,1920x1080");
        setPictureSizes(1, "1600x1200,640x480");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SupportFragment activity = Screens.open("5");
        assertEquals("Back 12 MP", Screens.text(activity, R.id.backCameraMP));
        assertEquals("Front 2 MP", Screens.text(activity, R.id.frontCameraMP));
    }

    @Test
    public void cameraScreenDeniedShowsPermissionDialog() {
        // The camera permission is not granted here, so opening the screen requests it. The test
        // then answers that request as denied.
        SupportFragment activity = Screens.open("5");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        Screens.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission Error", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.camera_permision_issue), shadowOf(dialog).getMessage().toString());
        // No megapixel text is written after a denial, so the label stays empty.
        assertEquals("", Screens.text(activity, R.id.backCameraMP));
    }

    @Test
    public void fullPageAdShowsNothingWhileNoneHasLoaded() {
        ((AndroidVersionFragment) Screens.shown(Screens.open("0"))).showFullPageAdd();
        ((MemoryFragment) Screens.shown(Screens.open("2"))).showFullPageAdd();
        ((CameraFragment) Screens.shown(Screens.open("5"))).showFullPageAdd();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A connected network of that type, named as the system names it. */
    private static NetworkInfo network(int type, String typeName) {
        // Arguments are the detailed state, type, subtype, available and connected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        // getTypeName() reads mTypeName, which is not among the arguments newInstance takes, so it
        // is set directly.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    private static void setPictureSizes(int cameraId, String sizes) {
        Camera camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        // Sizes go in through the "picture-size-values" parameter string. Releasing the camera
        // lets the screen open the same id later.
        parameters.set("picture-size-values", sizes);
        camera.setParameters(parameters);
        camera.release();
    }
}
