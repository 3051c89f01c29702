/*
 * Feeds the available disguise types to a grid, one DisguiserListItemView per entry of a
 * SparseArray, taken by index with valueAt rather than by key.
 */
package com.veltatro.disguiser.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veltatro.disguiser.data.DisguiserTypeInfo;
import com.lorvaria.cleaner.R;

class DisguiserListAdapter extends BaseAdapter {
	private SparseArray<DisguiserTypeInfo> infos;
	private Context context;
	public DisguiserListAdapter(Context context) {
		this.context = context;
	}
	public void setInfo(SparseArray<DisguiserTypeInfo> infos) {
		// Only a different array instance triggers a refresh; mutating the current array and
		// passing it in again does not notify the grid.
		if(this.infos != infos) {
			this.infos = infos;
			notifyDataSetChanged();
		}
	}
	/**
	 * Returns the live array; PageDisguiser looks entries up in it by key with get.
	 */
	public  SparseArray<DisguiserTypeInfo> getInfos() {
		return this.infos;
	}
	@Override
	public int getCount() {
		if(this.infos != null) {
			return this.infos.size();
		}
		return 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		DisguiserListItemView view = null;
		// Reuses the recycled view when it is an item view, otherwise inflates a new one without
		// attaching it to the parent.
		if(convertView != null && convertView instanceof DisguiserListItemView) {
			view = (DisguiserListItemView) convertView;
		} else {
			view =  (DisguiserListItemView) LayoutInflater.from(this.context).inflate(R.layout.disguiser_list_item_view, parent, false);
		}
		view.setInfo(this.infos.valueAt(position));
		return view;
	}
}
