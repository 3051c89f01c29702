/*
 * Shows a list of RecommendItem rows inflated from clean_result_recommend_item_layout, filling in
 * name, description and icon, and toggling four divider views according to position. setDataList
 * replaces the backing list and refreshes every row. onBindViewHolder stores each row's position
 * as the item view's tag. The click handler in ItemViewHolder reads that tag back, looks up the
 * item and passes its position and name to the registered OnItemClickListener. Every click is also
 * reported to SensorsDataAutoTrackHelper, whether or not a listener is set.
 */
package com.lorvaria.cleaner.cleanresult.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.cleanresult.RecommendItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
	/**
	 * The adapter's own list: setDataList copies items into it rather than keeping a reference to
	 * the caller's list.
	 */
	private List<RecommendItem> mDataList = new ArrayList<>();
	private OnItemClickListener mOnItemClickListener;

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.clean_result_recommend_item_layout, parent, false);
		return new ItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RecommendItem recommendItem = mDataList.get(position);
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		itemViewHolder.mNameTv.setText(recommendItem.getName());
		itemViewHolder.mDescriptionTv.setText(recommendItem.getDescription());
		itemViewHolder.mIconIv.setImageResource(recommendItem.getIconRes());
		// The click handler finds the item through this tag, so the tag must be rewritten on every
		// bind as recycled views move between positions.
		itemViewHolder.itemView.setTag(position);
		// The last two positions hide both bottom lines; otherwise parity picks one. With 5 items,
		// positions 3 and 4 hide both, 0 and 2 show mBottomLine1 and 1 shows mBottomLine2. With a
		// single item, size - 2 is -1, so only position 0 matches.
		if (position == mDataList.size() - 1 || position == mDataList.size() - 2) {
			// 最下两个，最后一个
			itemViewHolder.mBottomLine1.setVisibility(View.GONE);
			itemViewHolder.mBottomLine2.setVisibility(View.GONE);
		} else {
			// 中间的列表
			if (position % 2 == 0) {
				// 显示1
				itemViewHolder.mBottomLine1.setVisibility(View.VISIBLE);
				itemViewHolder.mBottomLine2.setVisibility(View.GONE);
			} else {
				itemViewHolder.mBottomLine2.setVisibility(View.VISIBLE);
				itemViewHolder.mBottomLine1.setVisibility(View.GONE);
			}
		}
		// mLine1 shows only at position 0, other even positions show mLine2, and odd positions
		// show neither: 0 gives mLine1, 2 gives mLine2, and 1 and 3 give none.
		if (position % 2 == 0) {
			if (position == 0) {
				itemViewHolder.mLine1.setVisibility(View.VISIBLE);
				itemViewHolder.mLine2.setVisibility(View.GONE);
			} else {
				itemViewHolder.mLine1.setVisibility(View.GONE);
				itemViewHolder.mLine2.setVisibility(View.VISIBLE);
			}
		} else {
			itemViewHolder.mLine1.setVisibility(View.GONE);
			itemViewHolder.mLine2.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	/**
	 * Clearing first means an empty list empties the adapter; a null list would make addAll throw
	 * after the clear has already run.
	 */
	public void setDataList(List<RecommendItem> dataList) {
		mDataList.clear();
		mDataList.addAll(dataList);
		notifyDataSetChanged();
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {

		public ImageView mIconIv;
		public TextView mNameTv;
		public TextView mDescriptionTv;
		public View mBottomLine1;
		public View mBottomLine2;
		public View mLine1;
		public View mLine2;

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			mIconIv = itemView.findViewById(R.id.icon_iv);
			mNameTv = itemView.findViewById(R.id.name_tv);
			mDescriptionTv = itemView.findViewById(R.id.description_tv);
			mBottomLine1 = itemView.findViewById(R.id.bottom_line1);
			mBottomLine2 = itemView.findViewById(R.id.bottom_line2);
			mLine1 = itemView.findViewById(R.id.l_line1);
			mLine2 = itemView.findViewById(R.id.l_line2);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					if(mOnItemClickListener != null){
						// The tag holds the position stored by onBindViewHolder, and the item is
						// fetched from the current list at click time.
						int position = (int) v.getTag();
						RecommendItem recommendItem = mDataList.get(position);
						mOnItemClickListener.onItemClick(position, recommendItem.getName());
					}
					// This runs on every click, even when no listener is registered.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			});
		}
	}

	/**
	 * Passing null turns the item callback off; tracking still happens.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, String appName);
	}
}
