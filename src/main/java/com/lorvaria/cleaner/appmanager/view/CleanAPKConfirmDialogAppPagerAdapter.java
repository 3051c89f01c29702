/*
 * Pages a list of APK files three to a page, showing each file's icon and size string. Page views
 * are inflated once and reused: instantiateItem binds a page and records it by position, and
 * destroyItem detaches it into a pool for the next instantiateItem to take and bind again. Icons
 * load through ImageLoader with the launcher icon as placeholder.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CleanAPKConfirmDialogAppPagerAdapter extends PagerAdapter {
    private LayoutInflater mLayoutInflater;
    private ArrayList<ApkFileInfo> mDatas;
    private Context mContext;
    /**
     * Number of cells bound per page; the page layout's child count also limits how many are
     * filled.
     */
    private final int PAGE_COUNT = 3;
    /**
     * Maps a page position to the view currently attached for it.
     */
    private SparseArray<ViewGroup> mUseViews = new SparseArray<>();
    /**
     * Pool of detached page views waiting to be reused.
     */
    private ArrayList<ViewGroup> mConvertViews = new ArrayList<ViewGroup>();
    DisplayImageOptions mOptions;

    public CleanAPKConfirmDialogAppPagerAdapter(Context context) {
        super();
        mContext = context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // The launcher icon is shown while loading, for an empty URI and on failure; loaded icons
        // are cached in memory.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher).build();
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (mDatas != null) {
            int size = mDatas.size();
            // Rounds up: 7 files give 7 / 3 = 2 with remainder 1, so 3 pages; 0 files give 0
            // pages.
            ret = size / PAGE_COUNT;
            if (size % PAGE_COUNT != 0) {
                ret += 1;
            }
        }
        return ret;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An already attached page is returned as is, without binding again.
        ViewGroup contentView = mUseViews.get(position);
        if (contentView == null) {
            if (mConvertViews.isEmpty()) {
                contentView = (ViewGroup)mLayoutInflater.inflate(R.layout.app_manage_apkfile_confirm_dialog_app_page,
                        null);
            } else {
                contentView = mConvertViews.remove(0);
            }

            int childCount = contentView.getChildCount();
            int childIndex = position * PAGE_COUNT;
            // Example: page 2 with 7 files starts at index 6 and ends at min(8, 6) = 6, so it
            // binds one cell.
            int maxIndex = Math.min(childIndex + PAGE_COUNT - 1, mDatas.size() - 1);
            ViewGroup item;
            ApkFileInfo info;
            int i=0;
            // Stops at whichever runs out first, the layout's cells or the files; i is kept
            // afterwards to mark the first unused cell.
            for (; i < childCount && childIndex <= maxIndex; i++, childIndex++) {
                item = (ViewGroup)contentView.getChildAt(i);
                // A reused page view may have had this cell hidden, so it is made visible again.
                item.setVisibility(View.VISIBLE);
                info = mDatas.get(childIndex);
                ImageView img = (ImageView)item.findViewById(R.id.item_img);
                ImageLoader.getInstance().displayImage(AppIconUrls.getAPKImageUri(info.getPath()), img,
                        mOptions);
                TextView size = (TextView)item.findViewById(R.id.item_size);
                size.setText(info.getSizeString());
            }
            // 只有一页时隐藏多余的格子，否则保留占位
            if (i < childCount) {
                int visibility = getCount() == 1 ? View.GONE : View.INVISIBLE ;
                while (i < childCount) {
                    item = (ViewGroup)contentView.getChildAt(i);
                    item.setVisibility(visibility);
                    i++;
                }
            }
            // The position is recorded before the view is returned, which lets destroyItem find
            // the view again later.
            mUseViews.put(position, contentView);
            container.addView(contentView);
        }
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Looks the view up by position instead of using the passed object; both are the same
        // view, since instantiateItem returns it.
        ViewGroup contentView = mUseViews.get(position);
        mUseViews.remove(position);
        container.removeView(contentView);
        // The detached view goes back to the pool, where instantiateItem binds it again for its
        // new position.
        mConvertViews.add(contentView);
    }

    public ArrayList<ApkFileInfo> getDatas() {
        return mDatas;
    }

    public void setDatas(ArrayList<ApkFileInfo> datas) {
        mDatas = datas;
    }
}
