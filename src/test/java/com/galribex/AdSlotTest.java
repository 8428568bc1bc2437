/*
 * Robolectric test that the main screen from Launcher and an alarm popup built with a time extra
 * each hold a visible AdViewStream under R.id.adview, and that onClosedAd hides it.
 */
package com.galribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talvito.eyedefender.Launcher;
import com.talvito.eyedefender.R;
import com.talvito.eyedefender.activity.AlarmPopupActivity;
import com.talvito.eyedefender.activity.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    @Test
    public void mainScreenAndEyeRestPopupHoldTheAdViewAndCloseIt() throws Exception {
        RootActivity main = Launcher.launch();
        // The popup gets the current time as a Calendar extra before setup.
        RootActivity popup = Robolectric.buildActivity(AlarmPopupActivity.class,
                new Intent().putExtra("time", Calendar.getInstance())).setup().get();
        for (RootActivity screen : new RootActivity[] {main, popup}) {
            View slot = screen.findViewById(R.id.adview);
            assertTrue(slot instanceof AdViewStream);
            assertEquals(View.VISIBLE, slot.getVisibility());
            // Called directly, as a closed ad would; the slot must then be GONE.
            screen.onClosedAd();
            assertEquals(View.GONE, slot.getVisibility());
        }
    }
}
