/*
 * When the ringtone dialog is confirmed, stops the preview and reads the checked row of the
 * dialog's list. That row picks the name and the Music entry's data from the parallel names array
 * and music list. The ringtone type comes from Constants.RINGTONE at the index given at
 * construction. The label is refreshed and the choice saved under the activity's type.
 */
package com.talvito.eyedefender.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.talvito.eyedefender.Constants;
import com.talvito.eyedefender.vo.Music;

import java.util.List;

final class RingtoneSelectListener implements DialogInterface.OnClickListener {
    final RingerActivity activity;
    private final int index;
    private final String[] names;
    private final List musicList;

    RingtoneSelectListener(RingerActivity activity, int index, String[] names, List list) {
        this.activity = activity;
        this.index = index;
        this.names = names;
        musicList = list;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.previewPlayer.stop();
        int selected = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
        // With no row checked nothing is saved, though the preview has already been stopped.
        if (selected != ListView.INVALID_POSITION) {
            String type = Constants.RINGTONE.get(index), name = names[selected];
            String data = ((Music)musicList.get(selected)).getData();
            RingerActivity.refreshTypeLabel(activity, type, name);
            RingerActivity.saveRinger(activity, activity.type, type, name, data);
        }
    }
}
