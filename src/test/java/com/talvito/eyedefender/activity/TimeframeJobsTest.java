/*
 * Robolectric tests cover the timeframe list opened from the eyeshield or custom screen. They tick
 * a selection and save it, add and edit a timeframe through AddEditTimActivity, delete ticked rows
 * and check the messages for refused input. The list starts with three timeframes whose idx values
 * are 1, 2 and 3 in list order, and a saved selection is the comma-joined idx values of the ticked
 * rows. The edit screen is started for a result, so saveAndReturn hands its result back to the
 * list. TimeframeDAO reads the database directly to check what was stored.
 */
package com.talvito.eyedefender.activity;

import static com.talvito.eyedefender.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.dao.TimeframeDAO;
import com.talvito.eyedefender.service.AlarmService;
import com.talvito.eyedefender.vo.Timeframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The timeframe list, add, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class TimeframeJobsTest {

    /**
     * Each helper launches the app afresh and walks to the list through that type's screen.
     */
    private static TimeframeActivity eyeList() throws Exception {
        EyeshieldActivity eye = open(launch(), R.id.main_eye, EyeshieldActivity.class);
        return open(eye, R.id.eye_main_timselect, TimeframeActivity.class);
    }

    private static TimeframeActivity custList() throws Exception {
        CustActivity cust = open(launch(), R.id.main_cust, CustActivity.class);
        return open(cust, R.id.cust_main_timselect, TimeframeActivity.class);
    }

    /** The list row at the position, scrolled into view. */
    private static View row(TimeframeActivity list, int position) {
        // Idling first lets the list lay out its rows, so the visible range read below is current.
        shadowOf(Looper.getMainLooper()).idle();
        // A position outside the visible rows is scrolled to and laid out again before its child
        // is taken.
        if (position < list.listView.getFirstVisiblePosition() || position > list.listView.getLastVisiblePosition()) {
            list.listView.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Children are indexed from the first visible row: position 3 with row 1 at the top is
        // child 2.
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    private static CheckBox tick(TimeframeActivity list, int position) {
        return (CheckBox) row(list, position).findViewById(R.id.checkbox);
    }

    /** Opens the add/edit screen that the list started for its result. */
    private static AddEditTimActivity editScreen(IntentForResult request) {
        return Robolectric.buildActivity(AddEditTimActivity.class, request.intent).setup().get();
    }

    /**
     * Saving must finish the edit screen; its result code and data are then delivered to the list
     * together with the intent that started it.
     */
    private static void saveAndReturn(AddEditTimActivity edit, TimeframeActivity list, IntentForResult request) {
        shadowOf(edit).clickMenuItem(R.id.tim_add_edit_item_save);
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static void typeTitle(AddEditTimActivity edit, String title) {
        edit.findViewById(R.id.tim_add_edit_title).performClick();
        ((EditText) dialog().findViewById(R.id.tim_input_editText)).setText(title);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void pickTime(AddEditTimActivity edit, int row, int hour, int minute) {
        edit.findViewById(row).performClick();
        TimePicker picker = dialog().findViewById(R.id.tim_timepicker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static List<Timeframe> rows(TimeframeActivity list) {
        // Reads the stored timeframes straight from the database, apart from the list's adapter.
        return new TimeframeDAO(list).select();
    }

    @Test
    public void listTicksTheSelectionRefusesUnfitTimeframesAndSavesIt() throws Exception {
        MainActivity main = launch();
        // Enables the custom reminder from the main screen's checkbox before its screen opens.
        main.findViewById(R.id.main_cust_cb).performClick();
        CustActivity cust = open(main, R.id.main_cust, CustActivity.class);
        // Sets the custom reminder's interval to 240 through its input dialog; the list is opened
        // afterwards under that setting.
        cust.findViewById(R.id.ringer_adjust_interval).performClick();
        ((EditText) dialog().findViewById(R.id.input)).setText("240");
        press(DialogInterface.BUTTON_POSITIVE);
        TimeframeActivity list = open(cust, R.id.cust_main_timselect, TimeframeActivity.class);
        // Row 0 comes ticked from the saved selection.
        assertTrue(tick(list, 0).isChecked());
        assertFalse(tick(list, 1).isChecked());
        assertFalse(tick(list, 2).isChecked());
        assertEquals("Work hours", text(row(list, 0), R.id.tim_item_title));
        assertEquals("09:00 - 18:00", text(row(list, 0), R.id.tim_set_timeview));

        // With that interval, ticking row 1 is undone and the custom-type error toast is shown,
        // while row 2 is accepted.
        tick(list, 1).performClick();
        assertFalse(tick(list, 1).isChecked());
        assertEquals(list.getString(R.string.tim_main_valid_cust_error_message), ShadowToast.getTextOfLatestToast());
        tick(list, 2).performClick();
        assertTrue(tick(list, 2).isChecked());
        assertTrue(list.saveMenuItem.isEnabled());

        // Clearing earlier services leaves the one started by saving as the next started service.
        clearServices(list);
        shadowOf(list).clickMenuItem(R.id.menu_tim_save);
        // Rows 0 and 2 are stored by their idx values, 1 and 3.
        assertEquals("1,3", prefs(list, "cust").getString("cust.selected.tim", null));
        Intent service = shadowOf(list).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // Saving also starts AlarmService with action 5 and closes the list.
        assertEquals("5", service.getAction());
        assertTrue(list.isFinishing());
    }

    @Test
    public void addInsertsTheRowAndBringsItBackTickedUnderItsNewIdx() throws Exception {
        TimeframeActivity list = eyeList();
        shadowOf(list).clickMenuItem(R.id.menu_tim_add);
        IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddEditTimActivity.class.getName(), request.intent.getComponent().getClassName());
        AddEditTimActivity add = editScreen(request);
        // A new timeframe has no title yet, so the title label is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.tim_add_edit_title_label).getVisibility());

        typeTitle(add, "Lunch");
        pickTime(add, R.id.tim_add_edit_start, 12, 0);
        pickTime(add, R.id.tim_add_edit_end, 14, 5);
        add.findViewById(R.id.tim_add_edit_repeat).performClick();
        // Confirming the repeat dialog without taps keeps every day, stored below as
        // 1,2,3,4,5,6,7.
        press(DialogInterface.BUTTON_POSITIVE);
        saveAndReturn(add, list, request);
        assertEquals(4, list.listView.getCount());

        Timeframe saved = rows(list).get(3);
        // The new row gets idx 4, after the three existing ones.
        assertEquals(4, saved.getIdx());
        assertEquals("Lunch 12:00 14:05 1,2,3,4,5,6,7", saved.getTitle() + " " + saved.getStart() + " "
                + saved.getEnd() + " " + saved.getRepeat());
        assertEquals("Lunch", text(row(list, 3), R.id.tim_item_title));
        assertEquals("12:00 - 14:05", text(row(list, 3), R.id.tim_set_timeview));
        assertTrue(tick(list, 3).isChecked());
        shadowOf(list).clickMenuItem(R.id.menu_tim_save);
        // The new row comes back ticked, so the eye selection grows from 1,2 to 1,2,4.
        assertEquals("1,2,4", prefs(list, "eye").getString("eye.selected.tim", null));
    }

    @Test
    public void editOpensTheRowFilledAndSavesItToTheDatabaseAndTheList() throws Exception {
        TimeframeActivity list = eyeList();
        // Clicking row 0 opens the edit screen filled from that timeframe.
        list.listView.performItemClick(row(list, 0), 0, 0);
        IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        AddEditTimActivity edit = editScreen(request);
        assertEquals("Work hours", text(edit, R.id.tim_add_edit_title_label));
        assertEquals("09:00", edit.startView.getText().toString());
        assertEquals("18:00", edit.endView.getText().toString());
        // Repeat tags 2 to 6 read as Mon to Fri.
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(edit, R.id.tim_add_edit_repeat_label));

        typeTitle(edit, "Office");
        edit.findViewById(R.id.tim_add_edit_wholeday).performClick();
        // Whole day greys the end label.
        assertEquals(edit.getColor(R.color.disabled), edit.endLabel.getCurrentTextColor());
        edit.findViewById(R.id.tim_add_edit_repeat).performClick();
        // Item 0 is Sunday, tag 1, so the repeat becomes Sunday to Friday.
        choose(0);
        press(DialogInterface.BUTTON_POSITIVE);
        saveAndReturn(edit, list, request);

        Timeframe saved = new TimeframeDAO(list).select(1);
        // Whole day stores 00:00 to 23:59 with the flag set to 1, the tags become 1 to 6, and
        // initial stays 0.
        assertEquals("Office 00:00 23:59 1 1,2,3,4,5,6 0", saved.getTitle() + " " + saved.getStart() + " "
                + saved.getEnd() + " " + saved.getWholeday() + " " + saved.getRepeat() + " " + saved.getInitial());
        assertEquals("Office", text(row(list, 0), R.id.tim_item_title));
        assertEquals("00:00 - 23:59", text(row(list, 0), R.id.tim_set_timeview));
        assertEquals("Sun, Mon, Tue, Wed, Thu, Fri", text(row(list, 0), R.id.tim_set_repeat));
    }

    @Test
    public void deleteRemovesTheTickedRowsOnceConfirmed() throws Exception {
        TimeframeActivity list = custList();
        // Each tap toggles that row's tick before the delete is confirmed.
        tick(list, 0).performClick();
        tick(list, 2).performClick();
        shadowOf(list).clickMenuItem(R.id.meni_tim_del);
        press(DialogInterface.BUTTON_POSITIVE);

        // After confirming, the database and the adapter both hold two rows, with Evening second.
        assertEquals(2, rows(list).size());
        assertEquals(2, list.adapter.getCount());
        assertEquals("Evening", text(row(list, 1), R.id.tim_item_title));
    }

    @Test
    public void deleteIsRefusedForATimeframeInUse() throws Exception {
        TimeframeActivity list = custList();
        tick(list, 0).performClick();
        tick(list, 2).performClick();
        String[] types = {"eye", "hour", "half"};
        int[] titles = {R.string.main_eye_title, R.string.main_hour_title, R.string.main_half_title};
        for (int i = 0; i < 3; i++) {
            // Makes this type's selection idx 3, the idx of row 2, so the delete is refused with a
            // toast naming the type.
            prefs(list, types[i]).edit().putString(types[i] + ".selected.tim", "3").commit();
            shadowOf(list).clickMenuItem(R.id.meni_tim_del);
            press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(
                    "in use by " + list.getString(titles[i]) + " and cannot be deleted"));
            // Points the type back at idx 1 before the next type is tried.
            prefs(list, types[i]).edit().putString(types[i] + ".selected.tim", "1").commit();
        }
        // No refused round removed anything.
        assertEquals(3, rows(list).size());
        assertEquals(3, list.adapter.getCount());
    }

    @Test
    public void aTypeWithNoSelectionSavedListsNothingTickedAndStillDeletesAndSaves() throws Exception {
        // Removes the eye selection before the list opens, so no row starts ticked.
        prefs(launch(), "eye").edit().remove("eye.selected.tim").commit();
        TimeframeActivity list = eyeList();
        for (int i = 0; i < 3; i++) {
            assertFalse(tick(list, i).isChecked());
        }

        tick(list, 2).performClick();
        shadowOf(list).clickMenuItem(R.id.meni_tim_del);
        press(DialogInterface.BUTTON_POSITIVE);
        // Ticked row 2 is deleted even with no selection saved.
        assertEquals(2, rows(list).size());
        tick(list, 0).performClick();
        shadowOf(list).clickMenuItem(R.id.menu_tim_save);
        // The only tick left is row 0, idx 1.
        assertEquals("1", prefs(list, "eye").getString("eye.selected.tim", null));
    }

    @Test
    public void eachEmptyFieldIsRefusedWithItsMessage() throws Exception {
        TimeframeActivity list = eyeList();
        shadowOf(list).clickMenuItem(R.id.menu_tim_add);
        AddEditTimActivity add = editScreen(shadowOf(list).getNextStartedActivityForResult());
        int[] messages = {R.string.tim_add_edit_validate_title_message, R.string.tim_add_edit_validate_start_message,
                R.string.tim_add_edit_validate_end_message, R.string.tim_add_edit_validate_repeat_message};
        // Each save attempt names the first empty field, in the order title, start, end, repeat,
        // and keeps the screen open; the loop then fills that field, except after the repeat
        // message.
        for (int i = 0; i < 4; i++) {
            shadowOf(add).clickMenuItem(R.id.tim_add_edit_item_save);
            assertEquals(add.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
            if (i == 0) {
                typeTitle(add, "Lunch");
            } else if (i < 3) {
                // Round 1 fills start and round 2 fills end, both with 12:00.
                pickTime(add, i == 1 ? R.id.tim_add_edit_start : R.id.tim_add_edit_end, 12, 0);
            }
        }
        // No refused save reached the database.
        assertEquals(3, rows(list).size());
    }

    @Test
    public void repeatDaysGiveTheirTextAndTag() throws Exception {
        TimeframeActivity list = eyeList();
        shadowOf(list).clickMenuItem(R.id.menu_tim_add);
        IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        AddEditTimActivity add = editScreen(request);
        TextView repeat = add.findViewById(R.id.tim_add_edit_repeat_label);
        // The dialog keeps the previous round's choices: tapping all seven clears the default full
        // week to Only today with tag 0, tapping Monday gives tag 2, adding Wednesday gives
        // Mon,Wed with 2,4, and tapping Wednesday again takes it back out.
        int[][] taps = {{0, 1, 2, 3, 4, 5, 6}, {1}, {3}, {3}};
        String[][] expected = {{"Only today", "0"}, {"Monday", "2"}, {"Mon,Wed", "2,4"}, {"Monday", "2"}};
        for (int i = 0; i < taps.length; i++) {
            add.findViewById(R.id.tim_add_edit_repeat).performClick();
            for (int item : taps[i]) {
                choose(item);
            }
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(expected[i][0], repeat.getText().toString());
            assertEquals(expected[i][1], repeat.getTag());
        }
        // Saving the state into a bundle and rebuilding the screen from it checks that the Monday
        // choice survives the recreation.
        Bundle turned = new Bundle();
        add.onSaveInstanceState(turned);
        add = Robolectric.buildActivity(AddEditTimActivity.class, request.intent).setup(turned).get();
        typeTitle(add, "Lunch");
        // Whole day fills in the times, leaving the title as the only field to type.
        add.findViewById(R.id.tim_add_edit_wholeday).performClick();
        saveAndReturn(add, list, request);
        // The new row shows Monday, while the existing rows keep their own repeat texts.
        assertEquals("Monday", text(row(list, 3), R.id.tim_set_repeat));
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(row(list, 0), R.id.tim_set_repeat));
        assertEquals("Every day", text(row(list, 1), R.id.tim_set_repeat));
    }
}
