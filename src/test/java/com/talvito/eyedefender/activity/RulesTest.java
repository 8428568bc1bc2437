/*
 * Checks TimeframeActivity's static validity rule for the eye, hour and half reminder types
 * against timeframes that run past midnight, with the list opened from the eyeshield screen.
 */
package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.vo.Timeframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule the timeframe list rests on: which timeframes each type can ring in. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Wraps start and end in a timeframe with idx 9 and asks the validator whether it suits the
     * type.
     */
    private static boolean fits(TimeframeActivity list, String type, String start, String end) {
        return TimeframeActivity.isTimeframeValid(list, new Timeframe(9, "t", start, end, 0, "0", 0), type);
    }

    @Test
    public void aTimeframeEndingAfterMidnightFitsEachType() throws Exception {
        MainActivity main = launch();
        EyeshieldActivity eye = open(main, R.id.main_eye, EyeshieldActivity.class);
        TimeframeActivity list = open(eye, R.id.eye_main_timselect, TimeframeActivity.class);
        assertTrue(fits(list, "eye", "23:40", "00:30"));
        assertTrue(fits(list, "hour", "23:30", "00:20"));
        assertTrue(fits(list, "half", "23:40", "00:35"));
    }
}
