/*
 * Shows apps three to a page in a ViewPager, each page being a layout whose first children are app
 * slots holding an icon and a size label. getCount turns the list size into a page count.
 * instantiateItem fills a page from its slice of the list, and destroyItem parks that page's
 * layout for reuse by a later page. mUseViews and mConvertViews together hold every layout that is
 * attached or waiting to be reused.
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
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class UninstallConfirmDialogAppPagerAdapter extends PagerAdapter {

    private ArrayList<AppInfoBean> mDatas;

    /**
     * Layouts now attached to the pager, keyed by page position; instantiateItem returns the
     * cached one as is instead of filling it again.
     */
    private SparseArray<ViewGroup> mUseViews = new SparseArray<ViewGroup>();

    /**
     * Detached layouts from destroyItem; instantiateItem takes them from the front before
     * inflating a new one.
     */
    private ArrayList<ViewGroup> mConvertViews = new ArrayList<ViewGroup>();

    DisplayImageOptions mOptions;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private final int PAGE_COUNT = 3;

    public UninstallConfirmDialogAppPagerAdapter(Context context) {

        // The icon options show the launcher icon while loading, for an empty URI and on failure,
        // and keep loaded icons in memory.
        mContext = context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(mContext);

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();

    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            int size = mDatas.size();
            // Ceiling division: 7 apps give 7 / 3 = 2 remainder 1, so 3 pages; null data gives 0
            // pages.
            int pageSize = size / PAGE_COUNT;
            if (size % PAGE_COUNT != 0) {
                pageSize++;
            }

            return pageSize;
        }

        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = mUseViews.get(position);
        if (layout == null) {
            if (mConvertViews.isEmpty()) {
                layout = (ViewGroup) mLayoutInflater.inflate(R.layout.app_manage_uninstall_confirm_dialog_app_page,
                        null);
            } else {
                // A reused layout still shows its old page, so every slot is reset below: filled
                // slots are made visible and leftover slots are hidden.
                layout = mConvertViews.remove(0);
            }
            int childCount = layout.getChildCount();
            int dataIndex = position * PAGE_COUNT;
            // Last list index for this page: page 2 of 7 apps gives dataIndex 6 and min(8, 6) = 6,
            // so one slot is filled and two are hidden.
            int dataCount = Math.min((dataIndex + PAGE_COUNT) - 1, mDatas.size() - 1);
            int i;
            for (i = 0; i < childCount && dataIndex <= dataCount; i++, dataIndex++) {
                ViewGroup item = (ViewGroup) layout.getChildAt(i);
                item.setVisibility(View.VISIBLE);

                AppInfoBean infoBean = mDatas.get(dataIndex);
                ImageView icon = (ImageView) item.findViewById(R.id.item_img);
                AppIconUrls.loadAppIcon(infoBean.getPackageName(), icon, mOptions);

                TextView size = (TextView) item.findViewById(R.id.item_size);
                size.setText(infoBean.getAppSizeString());
            }

            if (i < childCount) {
                // With a single page, GONE takes the empty slots out of the layout; with several
                // pages, INVISIBLE keeps their space, so a short last page keeps the slot spacing
                // of full pages.
                int visibility = getCount() == 1 ? View.GONE : View.INVISIBLE;
                while (i < childCount) {
                    ((ViewGroup) layout.getChildAt(i++)).setVisibility(visibility);
                }
            }

            mUseViews.put(position, layout);
            container.addView(layout);
        }

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup layout = mUseViews.get(position);
        mUseViews.remove(position);
        container.removeView(layout);

        mConvertViews.add(layout);

    }

    public ArrayList<AppInfoBean> getDatas() {
        return mDatas;
    }

    public void setDatas(ArrayList<AppInfoBean> datas) {
        this.mDatas = datas;
    }
}
