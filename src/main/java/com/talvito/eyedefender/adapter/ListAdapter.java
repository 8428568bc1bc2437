/*
 * Base list adapter whose rows are inflated from one layout and whose checkbox state is kept by
 * position. Subclasses supply the view holder, the selection map, the binding of views and the
 * filling of values. getView inflates or reuses a row, attaches a new CheckBoxClickListener for
 * the current position, and fills the row from the item at that position.
 */
package com.talvito.eyedefender.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.talvito.eyedefender.R;

import java.util.List;

public abstract class ListAdapter extends BaseAdapter {
	// 数据集合
	private List items = null;

	private LayoutInflater inflater;

	private Context context;

	// CheckBox选择监听事件
	OnCheckBoxClickListener checkBoxListener;

	// 记录每行的CheckBox选择状态
	public SparseBooleanArray selectedItems;

	// 存储控件的容器
	IViewHolder viewHolder;

	String[] titles;
	int[] ids;

	public ListAdapter(Context context, List listItem, int listViewId, String[] titles, int[] ids) {
		this.context = context;
		this.items = listItem;
		inflater = LayoutInflater.from(context);
		// getSelectedItems is a subclass method called from this constructor, so it runs before
		// the subclass's own field initialisers have run.
		selectedItems = getSelectedItems();
		this.titles = titles;
		this.ids = ids;
	}

	// setter 方法,把外部OnCheckBoxClickListener传进来
	public abstract void setOnCheckBoxClickListener(OnCheckBoxClickListener checkBoxListener);

	// 获取一个存储控件的容器
	public abstract IViewHolder getViewHolder();

	// 获得记录所有行,CheckBox状态的集合
	public abstract SparseBooleanArray getSelectedItems();

	// 把容器和控件进行绑定,绑定的操作由外部类提供
	public abstract void bindViewHolder(IViewHolder vh, String[] titles, int[] ids);

	// 填充View显示的内容,即设置控件
	public abstract void setViewHolderValues(IViewHolder vh, Object item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, matching the id that CheckBoxClickListener passes on.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 填充View，指定resource
			convertView = inflater.inflate(R.layout.list_tim_item, null);
			// A new row binds the current viewHolder and stores it as the view's tag, so reused
			// rows can restore it from getTag below.
			bindViewHolder(viewHolder, titles, ids);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IViewHolder) convertView.getTag();
		}
		// 每次都绑定当前行的位置，复用的View才不会记录到错误的行
		CheckBox c = (CheckBox) convertView.findViewById(viewHolder.getCheckBoxId());
		c.setOnClickListener(new CheckBoxClickListener(this, position));

		setViewHolderValues(viewHolder, items.get(position));

		return convertView;
	}

	public interface IViewHolder {
		int getCheckBoxId();

		int getListViewId();

	}

	public interface OnCheckBoxClickListener {
		// adapter 总为 null，其余参数交给外部类选择是否使用
		void onCheckBoxClick(AdapterView adapter, View select, int position, long id);
	}
}
