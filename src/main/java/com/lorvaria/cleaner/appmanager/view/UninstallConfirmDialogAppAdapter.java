/*
 * Feeds the uninstall confirmation dialog a row of app items, each showing an app's icon and size
 * text taken from an AppInfoBean. setDatas hands over the list, and each bind reads the bean at
 * that position and sets the item's side padding by where it sits in the row.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.view.recycler.BaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class UninstallConfirmDialogAppAdapter extends BaseAdapter<UninstallConfirmDialogAppAdapter.AppViewHolder> {
	
	private Context mContext;
	private int mPadding;

	/**
	 * The dialog's side margin becomes the base padding. Icon options fall back to the launcher
	 * icon while loading, for an empty URI and on failure.
	 */
	public UninstallConfirmDialogAppAdapter(Context context) {
        mContext = context;
        mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.app_manage_uninstall_appinfo_dialog_margin_left);
        mOptions = new DisplayImageOptions.Builder()
	            .cacheInMemory(true)
	            .showImageOnLoading(R.mipmap.ic_launcher)
	            .showImageForEmptyUri(R.mipmap.ic_launcher)
	            .showImageOnFail(R.mipmap.ic_launcher)
	            .build();
    }
    
    class AppViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView icon;
        private TextView sizeText;

        public AppViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon = root.findViewById(R.id.item_img);
            sizeText = root.findViewById(R.id.item_size);
        }
    }
    
    /**
     * Set by setDatas; binding reads it by position, so it must be non-null whenever getItemCount
     * is above zero.
     */
    private ArrayList<AppInfoBean> mDatas;

    public ArrayList<AppInfoBean> getDatas() {
		return mDatas;
	}

	public void setDatas(ArrayList<AppInfoBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getItemCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is inflated from the dialog item layout through the context passed to the
        // constructor.
        return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.app_manage_uninstall_confirm_dialog_app_item, null));
    }
    
    DisplayImageOptions mOptions;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        AppInfoBean bean = mDatas.get(position);
        if (bean != null) {
        	AppIconUrls.loadAppIcon(bean.getPackageName(), viewHolder.icon, mOptions);
        	viewHolder.sizeText.setText(bean.getAppSizeString());
        }
        // End items get half padding on their outer side. With mPadding 20, the first item gets
        // 10/20, middle items 20/20 and the last 20/10; a single item takes the first branch.
        if (position == 0) {
        	viewHolder.root.setPadding(mPadding / 2, 0, mPadding,  0);
        } else if (position == mDatas.size() - 1) {
        	viewHolder.root.setPadding(mPadding, 0, mPadding / 2,  0);
        } else {
        	viewHolder.root.setPadding(mPadding, 0, mPadding,  0);
        }
    }
}
