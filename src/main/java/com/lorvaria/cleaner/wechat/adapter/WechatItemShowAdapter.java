/*
 * Shows a grid of thumbnails from a list of file path strings, loading each one through the shared
 * image loader, and puts a video badge on every item when the type given to setData is 2.
 */
package com.lorvaria.cleaner.wechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.imageloader.ImageLoaderManager;

import java.util.List;

public class WechatItemShowAdapter extends RecyclerView.Adapter<WechatItemShowAdapter.ImageViewHolder> {
    private Context mContext;
    private List<String> mData;
    //视频还是图片
    private int mType;

    public WechatItemShowAdapter(Context context) {
        mContext = context;
    }

    /**
     * Data and type are replaced together, so the badge setting applies to the whole list rather
     * than to single items.
     */
    public void setData(List<String> data, int type) {
        mData = data;
        mType = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wechat_item_show_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Each string is passed to the loader as the image path, the same call ImageFileAdapter
        // makes with absolute file paths.
        ImageLoaderManager.getInstance().getImageLoader().loadImage(holder.mIvPic, mData.get(position),mContext.getApplicationContext());
        if (mType == 2) {
            holder.mIvVideoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVideoIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Static because it uses nothing from the adapter; it only caches the picture view and the
     * badge view.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPic;
        ImageView mIvVideoIcon;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mIvVideoIcon = itemView.findViewById(R.id.iv_video_icon);
        }
    }
}
