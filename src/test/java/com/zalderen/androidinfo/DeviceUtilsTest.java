/*
 * Robolectric tests for DeviceUtils byte formatting and the mapping from network type to
 * generation.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalderen.androidinfo.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void formatBytesPicksTheLargestUnitOfAtLeastOne() {
        assertEquals("0 B", DeviceUtils.formatBytes(0));
        assertEquals("1023 B", DeviceUtils.formatBytes(1023));
        assertEquals("1.00 KB", DeviceUtils.formatBytes(1024));
        // 3L << 19 is 1,572,864 bytes. Dividing by 1024 twice gives 1.5, which is below 1024, so
        // the unit stops at MB.
        assertEquals("1.50 MB", DeviceUtils.formatBytes(3L << 19));
        // 2^51 bytes would be 2 PB, but TB is the last unit, so the loop stops there and the
        // number stays above 1024.
        assertEquals("2048.00 TB", DeviceUtils.formatBytes(1L << 51));
    }

    @Test
    public void networkGenerationFollowsTheNetworkType() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        int[] types = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_NR, TelephonyManager.NETWORK_TYPE_UNKNOWN};
        String[] generations = {"2G", "3G", "5G", "Unknown"};
        for (int i = 0; i < types.length; i++) {
            shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkType(types[i]);
            assertEquals(generations[i], DeviceUtils.getNetworkGeneration(context));
        }
    }
}
