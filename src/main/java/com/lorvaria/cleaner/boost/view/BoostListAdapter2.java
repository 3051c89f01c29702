/*
 * RecyclerView adapter for the boost screen. Position 0 is a header with CPU temperature and a
 * running-app count, positions 1 to n show the apps in mDatas, and position n + 1 is a footer
 * spacer. Callers set the list with setDatas; setTemp and setHeaderText update the header and
 * refresh the whole adapter. Check boxes show AppInfo.isSelect(), carry the AppInfo as their tag
 * and report changes to the listener from setCheckedChangeListener. The list object is shared with
 * the caller, and removeData changes it in place.
 */
package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.view.recycler.BaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BoostListAdapter2 extends BaseAdapter<BoostListAdapter2.ItemViewHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private ArrayList<AppInfo> mDatas;
    private DisplayImageOptions mIconImageOptions;

    /**
     * mTemp picks the colour and status: below 40, below 60, or otherwise. mTempFormat is the
     * displayed text. mTempLoaded becomes true once setTemp has run.
     */
    private double mTemp;
    private String mTempFormat;
    private boolean mTempLoaded;

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    private View.OnClickListener mCPUClick;
    /**
     * Shown in the running-app title. It is set separately from mDatas, so it can differ from the
     * list size.
     */
    private int mHeaderCount;

    public BoostListAdapter2(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(mContext);

        // The launcher icon is shown while an image loads, for an empty URI and on failure.
        mIconImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The cast requires the layout root to be a BoostHeaderView. Inflating with no parent
            // drops the root's layout attributes, so the footer gets an explicit full width and a
            // height from a dimension resource.
            ItemViewHolder itemViewHolder = new ItemViewHolder((BoostHeaderView) mLayoutInflater.inflate(R.layout.boost_list_headerview, null));
            return itemViewHolder;
        } else if (viewType == VIEW_TYPE_FOOTER) {
            ItemViewHolder itemViewHolder = new ItemViewHolder(mLayoutInflater.inflate(R.layout.boost_list_footer_view, null));
            itemViewHolder.footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.boost_boost_footer_height)));
            return itemViewHolder;
        } else {
            // The cast requires the layout root to be a BoostListItem. That holder constructor
            // wires the row click.
            ItemViewHolder itemViewHolder = new ItemViewHolder((BoostListItem) mLayoutInflater.inflate(R.layout.boost_list_item, parent, false));
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_HEADER:
                BoostHeaderView headerView = ((ItemViewHolder) viewHolder).headerView;
                ImageView cpuStatus = headerView.getCPUStatusImg();
                TextView cpuTemp = headerView.getCPUTemp();
                TextView cpuStatusDesc = headerView.getCPUStatusDesc();

                cpuTemp.setText(mTempFormat);

                Resources resources = mContext.getResources();
                // Example: 45 falls in the middle band and gets the level-two colour with the
                // "little hot" icon and text, while 60 and above counts as overheating. Before
                // setTemp runs, mTemp is 0 and the text is null, so the good-condition look
                // appears with empty text.
                if (mTemp < 40) {
                    cpuTemp.setTextColor(resources.getColor(R.color.common_level_one_color));
                    cpuStatus.setBackgroundResource(R.drawable.boost_cpu_good_condition);
                    cpuStatusDesc.setText(R.string.boost_cpu_good_condition);
                } else if (mTemp < 60) {
                    cpuTemp.setTextColor(resources.getColor(R.color.common_level_two_color));
                    cpuStatus.setBackgroundResource(R.drawable.boost_cpu_little_hot);
                    cpuStatusDesc.setText(R.string.boost_cpu_little_hot);
                } else {
                    cpuTemp.setTextColor(resources.getColor(R.color.common_level_three_color));
                    cpuStatus.setBackgroundResource(R.drawable.boost_cpu_overheating);
                    cpuStatusDesc.setText(R.string.boost_cpu_overheating);
                }

                // The CPU layout is only ever made visible here, never hidden again by this
                // adapter.
                if (mTempLoaded) {
                    headerView.getCPULayout().setVisibility(View.VISIBLE);
                }

                View runningAppHeader = headerView.getRunningAppHeader();

                TextView runningAppTitle = headerView.getRunningAppTitle();
                // The title resource is formatted with mHeaderCount, so it needs one placeholder
                // that accepts an int.
                runningAppTitle.setText(String.format(mContext.getString(R.string.boost_running_apps_title), mHeaderCount));

                // The running-app header row is hidden when the list is null or empty.
                if (hasData()) {
                    runningAppHeader.setVisibility(View.VISIBLE);
                } else {
                    runningAppHeader.setVisibility(View.GONE);
                }

                break;
            case VIEW_TYPE_NORMAL:
                BoostListItem postion_item = ((ItemViewHolder) viewHolder).listItem;
                AppInfo appInfo = null;
                // Position p shows mDatas.get(p - 1) because the header takes position 0. An index
                // past the end leaves the row invisible instead of throwing.
                if (position - 1 < mDatas.size()) {
                    appInfo = mDatas.get(position - 1);
                }

                if (appInfo != null) {
                    postion_item.setVisibility(View.VISIBLE);
                } else {
                    postion_item.setVisibility(View.INVISIBLE);
                    break;
                }

                // The AppInfo tag on the row and on the check box lets listeners find the item
                // without a position lookup.
                postion_item.setTag(appInfo);

                TextView itemName = postion_item.getName();
                itemName.setText(appInfo.getAppName());

                TextView itemMemory = postion_item.getSize();

                // At least two strings are expected: the number and the unit. For example, "12.5"
                // and "MB" become "12.5 MB". The number gets the size style, and " MB", including
                // the space, gets the unit style.
                String[] memorySizes = appInfo.getMemorySizeStrings();

                StringBuffer buffer = new StringBuffer();
                buffer.append(memorySizes[0]).append(" ").append(memorySizes[1]);

                SpannableString fileSizeSpan = new SpannableString(buffer.toString());

                fileSizeSpan.setSpan(new TextAppearanceSpan(mContext, R.style.common_file_size_size_style),
                        0, memorySizes[0].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小样式

                fileSizeSpan.setSpan(new TextAppearanceSpan(mContext, R.style.common_file_size_util_style),
                        memorySizes[0].length(), buffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小样式

                itemMemory.setText(fileSizeSpan, TextView.BufferType.SPANNABLE);

                ImageView postion_icon = postion_item.getIcon();
                AppIconUrls.loadAppIcon(appInfo.getPackageName(), postion_icon, mContext);

                CheckBox postion_check = postion_item.getCheck();
                postion_check.setTag(appInfo);
                // Detaching the listener before setChecked stops the restored state of a recycled
                // box from being reported as a user change. The listener is re-attached
                // afterwards.
                postion_check.setOnCheckedChangeListener(null);
                postion_check.setChecked(appInfo.isSelect());
                postion_check.setOnCheckedChangeListener(mCheckedChangeListener);

                ViewGroup postion_checkContainer = postion_item.getCheckContainer();
                // Tapping the container toggles the check box, which then notifies
                // mCheckedChangeListener as a direct tap would.
                postion_checkContainer.setOnClickListener(mCheckContainerClickListener);

                // position == mDatas.size() is the last app row. It gets the footer background
                // drawable and no divider, while other rows get a white background and a divider.
                if (position == mDatas.size()) {
                    postion_item.setBackgroundResource(R.drawable.boost_listview_footer_bg);
                    postion_item.getBottomLine().setVisibility(View.GONE);
                } else {
                    postion_item.setBackgroundColor(0xFFFFFFFF);
                    postion_item.getBottomLine().setVisibility(View.VISIBLE);
                }

                break;
            case VIEW_TYPE_FOOTER:

                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 apps, position 0 is the header, 1 to 3 are normal rows and 4 is the footer. When
        // mDatas is null, getItemCount returns 1, so only position 0 is requested and mDatas is
        // never dereferenced.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (position == mDatas.size() + 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        mCheckedChangeListener = l;
    }


    public void setHeaderText(int count) {
        setHeaderText(count, true);
    }

    /**
     * Passing notify false stores the count without a refresh, so it can be combined with another
     * change.
     */
    public void setHeaderText(int count, boolean notify) {
        mHeaderCount = count;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Also sets mTempLoaded, so the CPU section appears from the next bind on.
     */
    public void setTemp(double temp, String format) {
        mTemp = temp;
        mTempFormat = format;
        mTempLoaded = true;
        notifyDataSetChanged();
    }

    public ArrayList<AppInfo> getDatas() {
        return mDatas;
    }

    /**
     * Keeps the caller's list reference and does not notify, so callers must trigger a refresh.
     */
    public void setDatas(ArrayList<AppInfo> datas) {
        mDatas = datas;
    }

    /**
     * Returns a new list holding the same AppInfo objects, or null when no data has been set.
     */
    public ArrayList<AppInfo> getSelectDatas() {
        if (mDatas == null) {
            return null;
        }

        ArrayList<AppInfo> selectDatas = new ArrayList<>();

        for (AppInfo appInfo : mDatas) {
            if (appInfo.isSelect()) {
                selectDatas.add(appInfo);
            }
        }

        return selectDatas;
    }

    /**
     * Changes only the flags without a refresh, so visible check boxes update on the next bind.
     */
    public void setAllDatasSelect(boolean select) {
        if (mDatas == null) {
            return;
        }

        for (AppInfo appInfo : mDatas) {
            appInfo.setSelect(select);
        }

    }

    public boolean hasData() {
        return mDatas != null && !mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        // With no list, only the header is counted. An empty list still gives a header and a
        // footer.
        if (mDatas == null) {
            return 1;
        }
        return mDatas.size() + 2;
    }

    public void removeData(AppInfo appInfo) {
        removeData(mDatas.indexOf(appInfo));
    }

    /**
     * The adapter position is the list index + 1 because of the header. The -1 that indexOf
     * returns for an absent item is ignored.
     */
    public void removeData(int position) {
        if (position == -1) {
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(position + 1);
    }

    /**
     * One holder type serves all three view kinds, and only the field matching the constructor
     * used is set.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View footerView;
        private BoostHeaderView headerView;
        private BoostListItem listItem;

        public ItemViewHolder(BoostListItem view) {
            super(view);
            listItem = view;
            listItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getAdapterPosition counts the header, so it equals the list index + 1.
                    // mOnItemClickListener comes from BaseAdapter and must be set before any row
                    // is tapped.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public ItemViewHolder(BoostHeaderView view) {
            super(view);
            headerView = view;
            // mCPUClick is read when the header holder is created, so setCPUClick must come before
            // the first layout. A later change does not reach an existing header.
            headerView.getCPUCheckButton().setOnClickListener(mCPUClick);
        }

        public ItemViewHolder(View view) {
            super(view);
            footerView = view;
        }
    }

    private View.OnClickListener mCheckContainerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A view that is not a ViewGroup only has the click recorded by the analytics helper.
            // Otherwise its R.id.item_select child must exist for the toggle to work.
            if (!(v instanceof ViewGroup)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CheckBox checkBox = (CheckBox) ((ViewGroup) v).findViewById(R.id.item_select);
            checkBox.setChecked(!checkBox.isChecked());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setCPUClick(View.OnClickListener l) {
        mCPUClick = l;
    }

}
