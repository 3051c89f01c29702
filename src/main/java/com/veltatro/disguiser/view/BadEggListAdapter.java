/*
 * Adapts date-grouped intruder photos to a sticky-header list. Each group's photos are packed into
 * rows of three (COLUMNS), and each group gets one header showing its creation date. A flat list
 * position is mapped to a group by subtracting each group's row count in turn, and to a row within
 * that group the same way. The row view then receives the group and the index of its first photo.
 * With no groups, a single empty-state row is shown instead.
 */
package com.veltatro.disguiser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltatro.component.view.stickyheaderlistview.StickyListHeadersAdapter;
import com.veltatro.disguiser.data.BadEggGroup;
import com.lorvaria.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class BadEggListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private final Context context;
	private List<BadEggGroup> groups;
	private final LayoutInflater inflater;
	private static final int COLUMNS = 3;

	public BadEggListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.context.getResources();
	}

	public void setData(List<BadEggGroup> data) {
		this.groups = data;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the same list object that was passed to setData, so the caller's list grows
	 * too; with no list yet it simply adopts data.
	 */
	public void addData(ArrayList<BadEggGroup> data) {
		if (groups != null) {
			groups.addAll(data);
			notifyDataSetChanged();
		} else
			setData(data);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// The total is the sum of every group's rows. The empty case reports 1 so that getView can
		// return the placeholder row.
		if(groups != null && groups.size() > 0) {
			int count = 0;
			for(int i = 0; i < groups.size(); i++) {
				count += getRowCount(i);
			}
			return count;
		} else {
			//当数据为空，view为空view
			return 1;
		}
		
	}
	/**
	 * Reports emptiness from the group list rather than getCount, which is 1 for the placeholder
	 * row; PageProtector uses this to hide its delete controls.
	 */
	public boolean isEmpty() {
		return groups == null || groups.size() <= 0;
	}
	
	/**
	 * Ceiling of photos divided by three: 7 photos give 6/3+1 = 3 rows, and 3 photos give 1 row. A
	 * group with no photos still counts as one row, since -1/3 is 0 in Java.
	 */
	private int getRowCount(int groupIndex) {
		return (groups.get(groupIndex).getInfos().size() - 1) / COLUMNS + 1;
	}
	/**
	 * Subtracts each group's rows until the position goes negative. With row counts [3, 2],
	 * position 4 becomes 1 and then -1, so it falls in group 1. Positions past the end fall back
	 * to group 0, and this value also serves as the header id.
	 */
	private int getGroupIndex(int position) {
		for(int i = 0; groups != null && i < groups.size(); i++) {
			int count = getRowCount(i);
			position -= count;
			if(position < 0) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * Mirrors getGroupIndex but returns the remainder. With rows [3, 2], position 4 gives row 1 of
	 * group 1, so getView starts that row at photo 1*3 = 3.
	 */
	private int getPositionInGroup(int position) {
		for(int i = 0; i < groups.size(); i++) {
			if(position < getRowCount(i)) {
				return position;
			}
			position -= getRowCount(i);
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position == 0 && (groups == null || groups.size() == 0)) {//空view
			ListEmtpyImageView emptyView = new ListEmtpyImageView(context);
			emptyView.initRes(R.drawable.protector_noimg, R.dimen.protect_list_empty_view_margin_top, R.string.disguiser_no_intruder);
			return emptyView;
		}
		
		BadEggGroup info = groups.get(getGroupIndex(position));
		BadAggPhotoLineLayout photoLayout = null;
		// Only a recycled photo-row view is reused; a recycled empty-state view is of another type
		// and is replaced by a fresh inflation.
		if(convertView instanceof BadAggPhotoLineLayout) {
			photoLayout = (BadAggPhotoLineLayout) convertView;
		} else {
			photoLayout = (BadAggPhotoLineLayout) this.inflater.inflate(R.layout.bad_egg_photo_line_layout, parent, false);
		}
		
		photoLayout.setGroupInfo(info, getPositionInGroup(position) * COLUMNS);
		return photoLayout;
	}
	/**
	 * Indexes groups directly, not by list row position.
	 */
	public BadEggGroup getGroupInfo(int position) {
		return groups.get(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if(position == 0 && (groups == null || groups.size() == 0)) {//空view
			return new LinearLayout(context);
		}
		BadEggGroup info = groups.get(getGroupIndex(position));
		LinearLayout headerLayout = null;
		TextView headerText = null;
		// The header's TextView is cached in the layout's tag. A convertView without that tag,
		// such as the bare LinearLayout returned for the empty state, gets a freshly inflated
		// header instead.
		if (convertView instanceof LinearLayout) {
			headerLayout = (LinearLayout) convertView;
			headerText = (TextView) headerLayout.getTag();
		}
		
		if(headerText == null) {
			headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.badegg_header_view, parent, false);
			headerText = (TextView) headerLayout.findViewById(R.id.bad_egg_date);
			headerLayout.setTag(headerText);
		}
		headerText.setText(info.getCreateDate());
		return headerLayout;
	}

	@Override
	public long getHeaderId(int position) {
		return getGroupIndex(position);
	}
}
