/*
 * Backs the timeframe list with a list of Timeframe objects and two sparse maps keyed by each
 * timeframe's idx. checkedItems holds each row's checkbox state, and selectedItems holds only the
 * idx values currently checked. Both maps are loaded from preferences at construction. They are
 * kept in step by a per-row ItemCheckedListener and by the insert, update and delete methods, and
 * are exposed through getSelectedItems. Rows are bound through a view holder that formats the
 * title, time range and repeat days, and refuses to show an invalid timeframe as checked.
 */
package com.talvito.eyedefender.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvito.eyedefender.R;
import com.talvito.eyedefender.vo.Timeframe;
import com.talvito.util.DebugUtils;
import com.talvito.util.eyedefender.TimeframeUtils;

import java.util.List;

final class TimeframeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Rows in display order; positions index this list while both maps use getIdx values, so a
     * position must be converted before touching a map.
     */
    List<Timeframe> timeframes = null;
    /**
     * checkedItems can hold false entries after an uncheck; selectedItems holds only true entries,
     * so its size is the number of checked rows.
     */
    SparseBooleanArray checkedItems, selectedItems;
    private Context context;
    final TimeframeActivity activity;

    /**
     * activity.type must already be set, because initSelected reads the preference file and key
     * named by it.
     */
    public TimeframeAdapter(TimeframeActivity activity, Context context, List timeframes,
            int layout, String[] from, int[] to) {
        super();
        this.activity = activity;
        this.context = context;
        this.timeframes = timeframes;
        inflater = LayoutInflater.from(context);
        checkedItems = new SparseBooleanArray(timeframes.size());
        selectedItems = new SparseBooleanArray();
        // Runs only after both maps exist, since it writes to each.
        initSelected();
        DebugUtils.printSparseBooleanArray(checkedItems);
        DebugUtils.printSparseBooleanArray(selectedItems);
    }

    /**
     * Converts a list position to the timeframe's idx, the key both maps use.
     */
    static int getIdxAt(TimeframeAdapter adapter, int position) {
        return adapter.timeframes.get(position).getIdx();
    }

    // Returns the timeframe with the given idx, or null if none matches
    static Timeframe findByIdx(TimeframeAdapter adapter, int idx) {
        int size = adapter.timeframes.size();
        for (int i = 0; i < size; i++) {
            // Linear scan; if two timeframes share an idx, the first in list order is returned.
            if (idx == adapter.timeframes.get(i).getIdx()) {
                return adapter.timeframes.get(i);
            }
        }
        return null;
    }

    static void printCheckedItems(TimeframeAdapter adapter) {
        DebugUtils.printSparseBooleanArray(adapter.checkedItems);
    }

    static void printSelectedItems(TimeframeAdapter adapter) {
        DebugUtils.printSparseBooleanArray(adapter.selectedItems);
    }

    /**
     * Fills a row's views from a timeframe. Because getView attaches the row's listener before
     * calling this, a setChecked here that changes the box also runs ItemCheckedListener and
     * updates both maps.
     */
    private void bindView(TimeframeViewHolder holder, Timeframe timeframe, boolean checked) {

        TextView titleLabel = holder.titleView;
        String title = timeframe.getTitle();
        titleLabel.setText(TimeframeUtils.getTitle(activity.properties, title));

        TextView timeView = holder.timeView;
        String start = timeframe.getStart();
        String end = timeframe.getEnd();
        // A null start shows the disabled text; otherwise the text is "start - end", for example
        // "08:00 - 12:00", since concatenation binds tighter than the conditional.
        timeView.setText(start == null ? activity.getString(R.string.tim_list_disable) : start
                + " - " + end);

        holder.repeatView.setText(getRepeatText(timeframe.getRepeat()));

        if (checked && !TimeframeActivity.isTimeframeValid(activity, timeframe, activity.type)) {
            TimeframeActivity.showInvalidTimeframeMessage(activity);
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(checked);
        }
    }

    /**
     * Builds display text from a comma-separated day string. "0" gives the never text, one day
     * gives its long name from properties, and seven days give the everyday text. Two to six days
     * give the short names joined by ", ", so "1,3" yields the short name of day 1, a comma and
     * space, then that of day 3.
     */
    private String getRepeatText(String repeat) {
        String repeatText = "";
        String[] repeatIndexes = repeat.split(",");
        switch (repeatIndexes.length) {
        case 1:
            // An empty repeat string splits into one empty entry, and Integer.valueOf then throws
            // NumberFormatException, as it does for any non-numeric single entry.
            if (Integer.valueOf(repeatIndexes[0]) == 0) {
                repeatText = activity.getString(R.string.tim_list_never);
            } else {
                repeatText = activity.properties.get("tim_list_week_long_"
                        + repeatIndexes[0]).toString();
            }
            break;
        case 7:
            repeatText = activity.getString(R.string.tim_list_everyday);
            break;
        default:
            StringBuffer buffer = new StringBuffer();
            int length = repeatIndexes.length - 1;
            for (int i = 0; i < length; i++) {
                buffer.append(activity.properties.get("tim_list_week_" + repeatIndexes[i]))
                        .append(", ");
            }
            // The last short name is appended after the loop, so the text ends without a trailing
            // separator.
            buffer.append(activity.properties.get("tim_list_week_" + repeatIndexes[length]));
            repeatText = buffer.toString();
            break;
        }
        return repeatText;
    }

    /**
     * Syncs the activity's save flag with whether any row is selected. Before the menu item
     * exists, only the flag is set. Afterwards the menu is invalidated whenever selections are
     * zero, and when selections exist only if the item is currently disabled.
     */
    public final void checkBoxClick() {
        if (activity.saveMenuItem == null) {
            activity.saveEnabled = selectedItems.size() != 0;
        } else if (selectedItems.size() == 0) {
            activity.saveEnabled = false;
            activity.invalidateOptionsMenu();
        } else if (!activity.saveMenuItem.isEnabled()) {
            activity.saveEnabled = true;
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Removes from the list and from both maps every timeframe whose idx is a key of array, then
     * redraws the list.
     */
    public final void deleteView(SparseBooleanArray array) {
        for (int i = array.size() - 1; i >= 0; i--) {
            // The list is searched by idx on each pass, so the order in which keys are taken does
            // not change which rows are removed.
            int idx = array.keyAt(i), remove = -1;
            List list = timeframes;
            int size = timeframes.size();
            for (int j = 0; j < size; j++) {
                if (idx == timeframes.get(j).getIdx()) {
                    remove = j;
                    break;
                }
            }
            // If no timeframe has the idx, remove stays -1 and List.remove(-1) throws
            // IndexOutOfBoundsException, so array must hold only idx values present in the list.
            list.remove(remove);
            checkedItems.delete(idx);
            selectedItems.delete(idx);
        }
        // Re-setting activity.adapter on the list view makes it rebuild its rows from the
        // shortened list.
        activity.listView.setAdapter(activity.adapter);
    }

    public final int getCount() {
        return timeframes.size();
    }

    public final List getData() {
        return timeframes;
    }

    public final Object getItem(int position) {
        return timeframes.get(position);
    }

    /**
     * The id is just the position, so ids shift when rows are inserted or removed.
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live map rather than a copy, so a caller that changes it changes this adapter's
     * selection.
     */
    public final SparseBooleanArray getSelectedItems() {
        DebugUtils.printSparseBooleanArray(selectedItems);
        return selectedItems;
    }

    /**
     * Reuses a recycled row through the holder in its tag, or inflates a new row and builds a
     * holder for it. It then binds the timeframe at this position with its checked state looked up
     * by idx.
     */
    public final View getView(int position, View view, ViewGroup parent) {
        TimeframeViewHolder holder;
        // reusing views
        if (view == null) {
            view = inflater.inflate(R.layout.list_tim_item, null);
            holder = new TimeframeViewHolder(activity);
            holder.titleView = (TextView)view.findViewById(R.id.tim_item_title);
            holder.timeView = (TextView)view.findViewById(R.id.tim_set_timeview);
            holder.repeatView = (TextView)view.findViewById(R.id.tim_set_repeat);
            holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);

            view.setTag(holder);
        } else {
            holder = (TimeframeViewHolder)view.getTag();
        }

        // A checked change listener so the checkbox and selection work properly
        holder.checkBox.setOnCheckedChangeListener(new ItemCheckedListener(this, position));

        Timeframe data = timeframes.get(position);
        if (data != null) {
            // An idx absent from checkedItems reads as false, so its box shows unchecked.
            bindView(holder, data, checkedItems.get(data.getIdx()));
        }
        return view;
    }

    /**
     * Loads the saved selection, a comma-separated list of idx values under "<type>.selected.tim",
     * and marks each as both checked and selected. A missing or empty selection marks none.
     */
    public final void initSelected() {
        // Each entry must be a decimal integer; for example "3,7" marks idx 3 and 7 in both maps,
        // and a non-numeric entry makes Integer.valueOf throw.
        String[] ids = TextUtils.split(activity.getSharedPreferences(activity.type, Context.MODE_PRIVATE)
                .getString(activity.type + ".selected.tim", ""), ",");
        int i = 0, length = ids.length;
        while (i < length) {
            checkedItems.put(Integer.valueOf(ids[i]), true);
            selectedItems.put(Integer.valueOf(ids[i]), true);

            i++;
        }
        DebugUtils.printSparseBooleanArray(checkedItems);
        DebugUtils.printSparseBooleanArray(selectedItems);
    }

    /**
     * Appends a timeframe, marks its idx checked and selected, refreshes the list and scrolls to
     * the new last position.
     */
    public final void insertView(Timeframe timeframe) {
        timeframes.add(timeframe);
        int position = timeframes.size() - 1, idx = timeframe.getIdx();
        View view = inflater.inflate(R.layout.list_tim_item, null);
        TimeframeViewHolder holder = new TimeframeViewHolder(activity);
        holder.titleView = (TextView)view.findViewById(R.id.tim_item_title);
        holder.timeView = (TextView)view.findViewById(R.id.tim_set_timeview);
        holder.repeatView = (TextView)view.findViewById(R.id.tim_set_repeat);
        holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);

        bindView(holder, timeframe, true);
        view.setTag(holder);
        checkedItems.put(idx, true);
        selectedItems.put(idx, true);
        // The data change is announced before setSelection, so the list knows the new last
        // position when scrolling to it.
        notifyDataSetChanged();
        activity.listView.setSelection(position);
    }

    public final void setData(List timeframes) {
        this.timeframes = timeframes;
    }

    /**
     * Rebinds the on-screen row at position with the edited timeframe, marks its idx checked and
     * selected, and replaces the list entry at that position.
     */
    public final void updateView(int position, Timeframe timeframe) {
        int visiblePosition = activity.listView.getFirstVisiblePosition();
        // getChildAt indexes visible children only, so position 12 with first visible 10 is child
        // 2. A row off screen gives null and findViewById then throws, so position must be
        // visible.
        View view = activity.listView.getChildAt(position - visiblePosition);
        TimeframeViewHolder holder = new TimeframeViewHolder(activity);
        holder.titleView = (TextView)view.findViewById(R.id.tim_item_title);
        holder.timeView = (TextView)view.findViewById(R.id.tim_set_timeview);
        holder.repeatView = (TextView)view.findViewById(R.id.tim_set_repeat);
        holder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);

        bindView(holder, timeframe, true);
        int idx = timeframe.getIdx();
        checkedItems.put(idx, true);
        selectedItems.put(idx, true);
        // Removing then adding at the same index keeps the list's size and order, with only that
        // entry replaced.
        timeframes.remove(position);
        timeframes.add(position, timeframe);
    }
}
