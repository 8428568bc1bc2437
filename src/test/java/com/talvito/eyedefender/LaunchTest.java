package com.talvito.eyedefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import com.talvito.eyedefender.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchSeedsTheAppAndShowsTheMainScreen() throws Exception {
        MainActivity main = Launcher.launch();

        assertFalse(main.getSharedPreferences("first_run", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertEquals("1,2", main.getSharedPreferences("eye", Context.MODE_PRIVATE).getString("eye.selected.tim", null));
        assertTrue(((CheckBox) main.findViewById(R.id.main_eye_cb)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.main_hour_cb)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.main_half_cb)).isChecked());
        assertFalse(((CheckBox) main.findViewById(R.id.main_cust_cb)).isChecked());
    }
}
