/*
 * Feeds a RecyclerView list of apps to uninstall, split into a rarely used section and a common
 * section. setDatas sorts a copy of the apps with LastUsedComparator and moves the rarely used
 * ones out: below API 21 by the bean's recent flag, otherwise by 14 days since last use.
 * getItemViewType, getInfoBean, getItemCount and removeData share one row layout: rarely header,
 * rarely apps, common header, common apps, then a final footer, and an empty section gets no rows.
 * Checkbox taps write the selection into the beans, which getSelectDatas reads and
 * setAllDatasSelect sets.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.data.LastUsedComparator;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.view.recycler.BaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class UninstallFreqAdapter extends BaseAdapter<UninstallFreqAdapter.ItemViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int VIEW_TYPE_COMMON_HEADER = 4;
    private static final int VIEW_TYPE_COMMON_FOOTER = 6;
    private static final int VIEW_TYPE_COMMON_COMMON = 8;
    /**
     * A section's *_FOOTER type marks its last app row, not an extra row; VIEW_TYPE_FOOTER is the
     * row that carries no app.
     */
    private static final int VIEW_TYPE_RARELY_HEADER = 3;
    private static final int VIEW_TYPE_RARELY_FOOTER = 5;
    private static final int VIEW_TYPE_RARELY_COMMON = 7;

    public static final int DATE_MODE_DEFAULT = 0;

    public static final int DATE_MODE_LAST_USED = 1;
    private boolean isUsageLoaded = true;
    // apps not used for 14 days count as rarely used
    private static final long RARELY_TIME = 14L * 24 * 60 * 60 * 1000;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Fixed height for every app row, including the last row of each section.
     */
    private int mItemHeight;
    /**
     * Header height; the common header adds mSplitHeight to it, the rarely header does not.
     */
    private int mHeaderHeight1, mSplitHeight;
    private Date mInstallDate;
    private int mDateMode;
    private DisplayImageOptions mIconImageOptions;
    private LastUsedComparator mFreqComparator;

    private ArrayList<AppInfoBean> mRarelyBean = new ArrayList<>();

    /**
     * Apps moved out of mCommonDatas by setDatas. Both lists stay null until setDatas, which
     * always sets both, so checks that test mCommonDatas alone also cover this list.
     */
    private ArrayList<AppInfoBean> mRarelyDatas;
    private ArrayList<AppInfoBean> mCommonDatas;
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    private View.OnClickListener mCheckContainerClickListener;


    /**
     * The application context is used, and the two listeners below are built once and shared by
     * all rows.
     */
    public UninstallFreqAdapter(Context context) {

        mContext = context.getApplicationContext();

        mLayoutInflater = LayoutInflater.from(mContext);

        mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_manage_uninstall_listitem_height);
        mHeaderHeight1 = mContext.getResources().getDimensionPixelSize(R.dimen.app_manager_rarely_header_height);
        mSplitHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_manager_rarely_header_margin_bottom);

        mInstallDate = new Date();

        mIconImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();

        // Stores the new checked state in the AppInfoBean held in the checkbox tag, which
        // initItemView sets on every bind.
        mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object data = buttonView.getTag();
                if (data != null && data instanceof AppInfoBean) {
                    ((AppInfoBean) data).setSelect(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        };

        // Toggles the row's checkbox when its container is clicked; the toggle fires
        // mCheckedChangeListener, so the bean is updated the same way as a direct tap.
        mCheckContainerClickListener = new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v instanceof ViewGroup) {
                    CheckBox checkBox = (CheckBox) ((ViewGroup) v).findViewById(R.id.item_select);
                    checkBox.setChecked(!checkBox.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        mFreqComparator = new LastUsedComparator();
    }

    /**
     * The position is an index into the common list. Its adapter row is one past it when the
     * rarely section is empty, else 2 + rarely size past it, as in getInfoBean. When the last
     * common app goes while rarely apps are listed, the common header row goes with it. -1 is
     * ignored.
     */
    public void removeData(int position) {
        if (position != -1) {
            // Example: with two rarely apps, common index 0 is at row 0 + 2 + 2 = 4; if it was the
            // only common app, rows 3 and 4, its header and itself, are reported removed.
            int row = mRarelyDatas.size() > 0 ? position + 2 + mRarelyDatas.size() : position + 1;
            mCommonDatas.remove(position);
            if (mCommonDatas.isEmpty() && mRarelyDatas.size() > 0) {
                notifyItemRangeRemoved(row - 1, 2);
            } else {
                notifyItemRemoved(row);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        // The last app row of a section uses the same item view as the other app rows; only
        // binding styles it differently.
        switch (viewType) {
            case VIEW_TYPE_COMMON_COMMON:
            case VIEW_TYPE_RARELY_COMMON:
            case VIEW_TYPE_COMMON_FOOTER:
            case VIEW_TYPE_RARELY_FOOTER:
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        mItemHeight);
                // The casts pick the ItemViewHolder constructor: an UninstallListItem gets the row
                // click listener, a plain View becomes footerView, and a ViewGroup becomes a
                // header whose text view is looked up.
                UninstallListItem item = (UninstallListItem) mLayoutInflater.inflate(R.layout.app_manage_uninstall_list_item, null);
                item.setLayoutParams(params);
                holder = new ItemViewHolder(item);
                break;

            case VIEW_TYPE_FOOTER:
                // inflate returns a View, so this uses the footer constructor.
                holder = new ItemViewHolder(mLayoutInflater.inflate(R.layout.boost_list_footer_view, null));
                holder.footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.boost_boost_footer_height2)));
                break;

            case VIEW_TYPE_COMMON_HEADER:
            case VIEW_TYPE_RARELY_HEADER:
                // The ViewGroup cast sends this to the header constructor, which finds headerText.
                holder = new ItemViewHolder((ViewGroup) mLayoutInflater.inflate(R.layout.uninstall_fragment_freq_list_header, null));
                AbsListView.LayoutParams headerParam = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        viewType == VIEW_TYPE_RARELY_HEADER ? mHeaderHeight1 :
                                mHeaderHeight1 + mSplitHeight);
                holder.headerView.setLayoutParams(headerParam);
                break;

            default:
                Log.i("zhiping","viewType:"+viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfoBean infoBean;
        UninstallListItem uninstallListItem;

        switch (getItemViewType(position)) {

            case VIEW_TYPE_COMMON_COMMON:
            case VIEW_TYPE_RARELY_COMMON:
            case VIEW_TYPE_COMMON_FOOTER:
            case VIEW_TYPE_RARELY_FOOTER:

                // getInfoBean gives null when the row maps past the data; the row is then hidden
                // but keeps its space.
                infoBean = getInfoBean(position);
                uninstallListItem = ((ItemViewHolder) holder).listItem;

                if (infoBean != null) {
                    initItemView(infoBean, uninstallListItem);
                } else {
                    uninstallListItem.setVisibility(View.INVISIBLE);
                }

                // Inner rows are white with a divider; the last app row of each section takes the
                // footer background and drops the divider.
                if (getItemViewType(position) == VIEW_TYPE_RARELY_COMMON) {
                    uninstallListItem.setBackgroundColor(Color.WHITE);
                    uninstallListItem.getBottomLine().setVisibility(View.VISIBLE);
                } else if (getItemViewType(position) == VIEW_TYPE_COMMON_COMMON) {
                    uninstallListItem.setBackgroundColor(Color.WHITE);
                    uninstallListItem.getBottomLine().setVisibility(View.VISIBLE);
                } else {
                    uninstallListItem.setBackgroundResource(R.drawable.boost_listview_footer_bg);
                    uninstallListItem.getBottomLine().setVisibility(View.GONE);
                }

                break;

            case VIEW_TYPE_COMMON_HEADER:
            case VIEW_TYPE_RARELY_HEADER:
                // Header text follows the split used by setDatas: below API 21 by the recent flag,
                // otherwise by time since last use.
                if (Build.VERSION.SDK_INT < 21) {
                    if (getItemViewType(position) == VIEW_TYPE_COMMON_HEADER) {
                        ((ItemViewHolder) holder).headerText.setText(R.string.uninstall_freq_recent_header);
                    } else {
                        ((ItemViewHolder) holder).headerText.setText(R.string.uninstall_freq_norecent_header);
                    }
                } else {
                    if (getItemViewType(position) == VIEW_TYPE_COMMON_HEADER) {
                        ((ItemViewHolder) holder).headerText.setText(R.string.uninstall_freq_common_header);
                    } else {
                        ((ItemViewHolder) holder).headerText.setText(R.string.uninstall_freq_rarely_header);
                    }
                }
                break;

            case VIEW_TYPE_FOOTER:
                break;

            case VIEW_TYPE_HEADER:
                break;
        }
    }


    private void initItemView(AppInfoBean infoBean, UninstallListItem uninstallListItem) {

        uninstallListItem.setVisibility(View.VISIBLE);
        // The row tag is the bean, so row click handlers can reach the app.
        uninstallListItem.setTag(infoBean);
        uninstallListItem.getName().setText(infoBean.getAppName());

        String[] appSizeStrings = infoBean.getAppSizeStrings();
        // With no size strings, the unknown-size text and a spinner stand in for the right-hand
        // layout.
        if (appSizeStrings == null) {
            uninstallListItem.getSize().setText(R.string.app_manage_apkfile_unknown);
            uninstallListItem.getLoading().setVisibility(View.VISIBLE);
            uninstallListItem.getRightLayout().setVisibility(View.INVISIBLE);
        } else {
            uninstallListItem.getLoading().setVisibility(View.INVISIBLE);
            uninstallListItem.getRightLayout().setVisibility(View.VISIBLE);

            // Example: {"12.5", "MB"} becomes "12.5 MB"; chars 0 to 4 get the size style, and
            // chars 4 to 7, the space and the unit, get the unit style.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(appSizeStrings[0]);
            stringBuffer.append(" ");
            stringBuffer.append(appSizeStrings[1]);
            SpannableString spannableString = new SpannableString(stringBuffer.toString());
            spannableString.setSpan(
                    new TextAppearanceSpan(mContext, R.style.common_file_size_size_style),
                    0,
                    appSizeStrings[0].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new TextAppearanceSpan(mContext, R.style.common_file_size_util_style),
                    appSizeStrings[0].length(),
                    stringBuffer.toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            uninstallListItem.getSize().setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        if (Build.VERSION.SDK_INT < 21) {
            if (infoBean.isRecentApp()) {
                uninstallListItem.getInstallDate().setText(R.string.uninstall_freq_recent);
            } else {
                uninstallListItem.getInstallDate().setText(R.string.uninstall_freq_norecent);
            }
        } else {
            // Elapsed time since last use is shown in the largest unit that is at least 1: months
            // of 30 days, then days, hours and minutes.
            long mill = System.currentTimeMillis() - infoBean.getLastTimeUsed();
            long days = mill / (1000 * 60 * 60 * 24);
            long month = days / 30;
            String times = "";
            // A last-used time of 0 is shown as never used, ahead of any elapsed-time check.
            if (infoBean.getLastTimeUsed() == 0) {
                times = mContext.getResources().getString(R.string.uninstall_freq_never_used);
            } else if (month > 0) {
                // Above 12 months, meaning 390 days or more, a fixed text replaces the count.
                // Example: 45 days gives month 1 and the months format with 1.
                if (month > 12) {
                    times = mContext.getResources().getString(R.string.uninstall_fragment_last_open1);
                } else {
                    times = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open), month, mContext.getString(R.string.uninstall_freq_months));
                }
            } else if (days > 0) {
                times = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open), days, mContext.getString(R.string.uninstall_freq_days));
            } else {
                int hour = (int) (mill / (1000 * 60 * 60));
                if (hour > 0) {
                    times = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open), hour, mContext.getString(R.string.uninstall_freq_hours));
                } else {

                    int minute = (int) (mill / (1000 * 60));
                    if (minute > 0) {
                        times = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open), minute, mContext.getString(R.string.uninstall_freq_mins));
                    } else {
                        // Less than one minute since last use.
                        times = mContext.getResources().getString(R.string.uninstall_fragment_last_open2);
                    }
                }
            }
            uninstallListItem.getInstallDate().setText(times);
        }


        AppIconUrls.loadAppIcon(infoBean.getPackageName(), uninstallListItem.getIcon(), mIconImageOptions);
        CheckBox checkBox = uninstallListItem.getCheck();
        checkBox.setTag(infoBean);
        // The listener is detached so this setChecked does not run mCheckedChangeListener and its
        // tracking call; the tag was set first, so later taps update this bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(infoBean.isSelect());
        checkBox.setOnCheckedChangeListener(mCheckedChangeListener);
        uninstallListItem.getCheckContainer().setOnClickListener(mCheckContainerClickListener);

    }

    @Override
    public int getItemCount() {
        if (mCommonDatas != null) {
            if (mRarelyDatas.size() > 0 && mCommonDatas.size() > 0) {
                return mCommonDatas.size() + mRarelyDatas.size() + 3;//rarely header, common header, footer
            }
            return mCommonDatas.size() + mRarelyDatas.size() + 2;//one header, footer
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 before setDatas; getItemCount is then 0, so no rows are asked for.
        if (mCommonDatas == null || mRarelyDatas == null) {
            return -1;
        }

        int childPosition = position;
        // Example with 2 rarely and 3 common apps: row 0 rarely header, 1 rarely app, 2 last
        // rarely app, 3 common header, 4 and 5 common apps, 6 last common app, 7 footer;
        // getItemCount gives 2 + 3 + 3 = 8.
        if (mRarelyDatas.size() > 0) {
            if (childPosition == 0) {
                return VIEW_TYPE_RARELY_HEADER;
            }

            if (childPosition == mRarelyDatas.size()) {
                return VIEW_TYPE_RARELY_FOOTER;
            }

            if (childPosition < mRarelyDatas.size()) {
                return VIEW_TYPE_RARELY_COMMON;
            }

            // Shifts past the rarely header and rarely rows, so 0 is now the common header.
            childPosition -= (mRarelyDatas.size() + 1);
        }

        if (mCommonDatas.size() > 0) {
            if (childPosition == 0) {
                return VIEW_TYPE_COMMON_HEADER;
            }

            if (childPosition == mCommonDatas.size()) {
                return VIEW_TYPE_COMMON_FOOTER;
            }

            if (childPosition < mCommonDatas.size()) {
                return VIEW_TYPE_COMMON_COMMON;
            }

            if (childPosition == (mCommonDatas.size() + 1)) {
                return VIEW_TYPE_FOOTER;
            }
        } else {
            // With no common apps, each row after the rarely section is a footer.
            return VIEW_TYPE_FOOTER;
        }
        return -1;
    }


    /**
     * Inverse of getItemViewType for app rows; onBindViewHolder calls it only for app row types,
     * never for headers.
     */
    public AppInfoBean getInfoBean(int pos) {
        if (mCommonDatas == null || mRarelyDatas == null) {
            return null;
        }

        if (mRarelyDatas.size() > 0) {
            if (pos <= mRarelyDatas.size()) {
                return mRarelyDatas.get(pos - 1);
            }

            // Example with 2 rarely apps: row 4 gives common index 4 - 2 - 2 = 0; the footer row
            // gives an index equal to the common size and so returns null.
            if ((pos - 2) - mRarelyDatas.size() < mCommonDatas.size()) {
                return mCommonDatas.get((pos - 2) - mRarelyDatas.size());
            }
        } else {
            if (pos <= mCommonDatas.size()) {
                return mCommonDatas.get(pos - 1);
            }
        }
        return null;
    }

    public ArrayList<AppInfoBean> getDatas() {
        return mCommonDatas;
    }

    public void setDatas(ArrayList<AppInfoBean> datas) {
        // Works on a copy, so the split below leaves the caller's list as it was; a null list
        // throws from the ArrayList constructor.
        mCommonDatas = new ArrayList<>(datas);
        Collections.sort(mCommonDatas,mFreqComparator);
        if (Build.VERSION.SDK_INT < 21) {
            mRarelyDatas = new ArrayList<>();
            for (int i = 0; i < mCommonDatas.size(); i++) {
                AppInfoBean infoBean = mCommonDatas.get(i);
                if (!infoBean.isRecentApp()) {
                    // i-- makes the loop revisit index i, which now holds the element after the
                    // removed one; both lists keep the sorted order.
                    mRarelyDatas.add(mCommonDatas.remove(i));
                    i--;
                }
            }
        } else {
            mRarelyDatas = new ArrayList<>();
            // Walking backwards means a removal never shifts elements still to be visited, but
            // rarely apps are added in reverse sorted order. A last-used time of 0 counts as
            // rarely used, because the elapsed time is then the whole current time.
            for (int i = mCommonDatas.size() - 1; i >= 0; i--) {
                AppInfoBean infoBean = mCommonDatas.get(i);
                if ((System.currentTimeMillis() - infoBean.getLastTimeUsed()) >= RARELY_TIME) {
                    mRarelyDatas.add(mCommonDatas.remove(i));
                }
            }
        }
        Log.e("zhiping", "mRarelyDatas:" + mRarelyDatas.size() + ",mCommonDatas:" + mCommonDatas.size());


    }

    public void setDateMode(int dateMode) {
        mDateMode = dateMode;
    }

    /**
     * Returns the selected apps of both sections, rarely used first, in list order. Returns null
     * before setDatas.
     */
    public ArrayList<AppInfoBean> getSelectDatas() {
        if (mCommonDatas == null) {
            return null;
        }

        ArrayList<AppInfoBean> selectDatas = new ArrayList<AppInfoBean>();
        for (AppInfoBean data : mRarelyDatas) {
            if (data.isSelect()) {
                selectDatas.add(data);
            }
        }
        for (AppInfoBean data : mCommonDatas) {
            if (data.isSelect()) {
                selectDatas.add(data);
            }
        }

        return selectDatas;
    }


    /**
     * Like getSelectDatas, this touches both sections.
     */
    public void setAllDatasSelect(boolean isSelect) {
        if (mCommonDatas == null) {
            return;
        }

        // Only the beans change; rows already bound show the new state once they are bound again.
        for (AppInfoBean data : mRarelyDatas) {
            data.setSelect(isSelect);
        }
        for (AppInfoBean data : mCommonDatas) {
            data.setSelect(isSelect);
        }
    }

    public boolean hasData() {
        // True when either section holds at least one app.
        return mCommonDatas != null && (!mCommonDatas.isEmpty() || !mRarelyDatas.isEmpty());
    }

    /**
     * Each constructor, chosen by the static type of the view passed in, fills one group of view
     * fields and leaves the others null.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private UninstallListItem listItem;
        private View footerView;
        private ViewGroup headerView;
        private TextView headerText;

        public ItemViewHolder(UninstallListItem view) {
            super(view);
            listItem = view;

            // Row clicks pass the adapter row from getAdapterPosition, not a list index, to the
            // mOnItemClickListener inherited from BaseAdapter, when one is set.
            listItem.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(listItem, getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public ItemViewHolder(View viewFooter) {
            super(viewFooter);
            footerView = viewFooter;
        }

        public ItemViewHolder(ViewGroup viewHeader) {
            super(viewHeader);

            headerView = viewHeader;
            headerText = (TextView) headerView.findViewById(R.id.freq_list_header_text);
        }
    }

}
