package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;

import android.util.SparseBooleanArray;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void stringUtilsTrimJoinAndDropTheLastComma() {
        assertEquals("30", StringUtils.trimLeadingCharacter("0030", '0'));
        assertEquals("", StringUtils.trimLeadingCharacter("000", '0'));
        assertEquals("", StringUtils.trimLeadingCharacter("", '0'));
        assertEquals("105", StringUtils.trimLeadingCharacter("105", '0'));

        assertEquals("1,2", StringUtils.deleteLastComma(new StringBuffer("1,2,")));
        assertEquals("1,2", StringUtils.deleteLastComma("1,2"));
        assertEquals("", StringUtils.deleteLastComma(""));

        SparseBooleanArray ticked = new SparseBooleanArray();
        assertEquals("", StringUtils.join(",", ticked));
        ticked.put(5, true);
        ticked.put(3, true);
        assertEquals("3,5", StringUtils.join(",", ticked));
    }

    private static boolean fits(TimeframeActivity list, String type, String start, String end) {
        return TimeframeActivity.isTimeframeValid(list, new Timeframe(9, "t", start, end, 0, "0", 0), type);
    }

    @Test
    public void eachTypeAcceptsOnlyTimeframesItCanRingIn() throws Exception {
        MainActivity main = launch();
        EyeshieldActivity eye = open(main, R.id.main_eye, EyeshieldActivity.class);
        TimeframeActivity list = open(eye, R.id.eye_main_timselect, TimeframeActivity.class);
        assertFalse(fits(list, "eye", "09:00", "09:49"));
        assertTrue(fits(list, "eye", "09:00", "09:50"));
        assertTrue(fits(list, "eye", "23:40", "00:30"));

        assertTrue(fits(list, "hour", "10:20", "11:05"));
        assertTrue(fits(list, "hour", "10:00", "10:10"));
        assertFalse(fits(list, "hour", "10:05", "10:55"));
        assertTrue(fits(list, "hour", "23:30", "00:20"));

        assertTrue(fits(list, "half", "10:00", "10:30"));
        assertTrue(fits(list, "half", "10:40", "11:35"));
        assertFalse(fits(list, "half", "10:00", "10:29"));
        assertFalse(fits(list, "half", "10:40", "11:20"));

        CustActivity cust = open(main, R.id.main_cust, CustActivity.class);
        list = open(cust, R.id.cust_main_timselect, TimeframeActivity.class);
        assertFalse(fits(list, "cust", "09:00", "09:14"));
        assertTrue(fits(list, "cust", "09:00", "09:15"));
    }
}
