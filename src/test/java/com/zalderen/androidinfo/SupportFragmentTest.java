/*
 * Checks how SupportFragment picks the screen it shows from its value: 7 shows
 * ScreenDensityFragment, 9 shows the toast Invalid selection and no screen, and a missing value
 * falls back to AndroidVersionFragment. Screens.open starts the activity with the value, and
 * Screens.shown gives the fragment on screen, null when there is none.
 */
package com.zalderen.androidinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalderen.androidinfo.fragment.AndroidVersionFragment;
import com.zalderen.androidinfo.fragment.ScreenDensityFragment;
import com.zalderen.androidinfo.fragment.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportFragmentTest {

    @Test
    public void valueShowsThatScreen() {
        assertEquals(ScreenDensityFragment.class, Screens.shown(Screens.open("7")).getClass());
    }

    @Test
    public void valueOutOfRangeShowsToastAndNoScreen() {
        SupportFragment activity = Screens.open("9");
        assertEquals("Invalid selection", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.shown(activity));
    }

    @Test
    public void missingValueShowsVersionScreen() {
        assertEquals(AndroidVersionFragment.class, Screens.shown(Screens.open(null)).getClass());
    }
}
