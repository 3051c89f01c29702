/*
 * Backs the uninstall list: a RecyclerView adapter that shows one row per installed app with its
 * size, its install or last-used date and a selection checkbox, optionally preceded by a header
 * card and always followed by a footer row. setDatas supplies the list and decides whether the
 * card may appear. initRarely then picks up to two apps unused for over 14 days for the card, and
 * hides the card if none qualify. When the card is shown, adapter positions are one ahead of
 * mDatas indexes; getItemViewType, getItemCount, onBindViewHolder and removeData all account for
 * this. Selection lives on each AppInfoBean and is reached through view tags, so getSelectDatas
 * and setAllDatasSelect work on data rather than views. Without usage access, the card becomes a
 * prompt that opens the usage settings.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.data.LastUsedComparator;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.main.CleanerMainService;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.recycler.BaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class UninstallAdapter extends BaseAdapter<UninstallAdapter.UninstallViewHolder> {
    private Context mContext;
    private ArrayList<AppInfoBean> mDatas;
    /**
     * A single Date is reused for every DEFAULT-mode bind; its time is overwritten just before
     * formatting, so it carries no per-row state.
     */
    private Date mInstallDate;
    private DisplayImageOptions mIconImageOptions;
    private LayoutInflater mLayoutInflater;
    /**
     * Pixel heights are read once from resources; the header card height is built from this and
     * the next two values in onBindViewHolder.
     */
    private int mItemHeight;
    private int mHeaderHeight1;
    private int mSplitHeight;
    /**
     * The date column mode for ordinary rows is DATE_MODE_DEFAULT or DATE_MODE_LAST_USED; the
     * header card rows always use LAST_USED.
     */
    private int mDateMode;
    public static final int DATE_MODE_DEFAULT = 0;
    public static final int DATE_MODE_LAST_USED = 1;
    /**
     * Starts true, and every other assignment in this class clears it, so once hidden the card
     * stays hidden for this adapter. While true it adds one to the count and shifts every row
     * position by one.
     */
    private boolean isShowRarelyCard = true;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    /**
     * initHead reads this when the header holder is created, so it must be set before that holder
     * exists to reach the card's more button.
     */
    private View.OnClickListener mMoreClick;
    /**
     * Holds at most two apps, picked by initRarely for the header card.
     */
    private ArrayList<AppInfoBean> mRarelyBean = new ArrayList<>();
    /**
     * 14 days in milliseconds, 14*24*3600*1000 = 1,209,600,000; the last factor is long, so the
     * final multiply is done in long arithmetic.
     */
    private static final long RARELY_TIME = 14 * 24 * 3600 * 1000L;
    private LastUsedComparator mFreqComparator;
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    private View.OnClickListener mCheckContainerClickListener;

    public UninstallAdapter(Context context) {
        // Only the application context is kept; all inflation and resource lookups go through it.
        mContext = context.getApplicationContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_manage_uninstall_listitem_height);
        mHeaderHeight1 = mContext.getResources().getDimensionPixelSize(R.dimen.app_manager_rarely_header_height);
        mSplitHeight = mContext.getResources().getDimensionPixelSize(R.dimen.app_manager_rarely_header_margin_bottom);
        mInstallDate = new Date();
        // Icons are cached in memory, and the launcher icon is shown while loading, for an empty
        // URI and on failure.
        mIconImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
        // Copies the checkbox state into the AppInfoBean stored in the box's tag; selection is
        // kept on the beans, because the views are recycled.
        mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Object obj = buttonView.getTag();
                if (obj != null && obj instanceof AppInfoBean) {
                    AppInfoBean bean = (AppInfoBean) obj;
                    bean.setSelect(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        };
        // A tap on the area around the checkbox toggles it, and the resulting checked change
        // updates the bean through mCheckedChangeListener.
        mCheckContainerClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v instanceof ViewGroup) {
                    CheckBox box = ((ViewGroup) v).findViewById(R.id.item_select);
                    box.setChecked(!box.isChecked());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        mFreqComparator = new LastUsedComparator();
    }

    /**
     * 删除条目，并更新界面
     */
    public void removeData(int index) {
        // An index of -1 means not found and is ignored. With the card shown, removing index 2
        // removes mDatas[2] and notifies position 3.
        if (index != -1) {
            mDatas.remove(index);
            // 有头部卡片时，列表位置比数据下标多一
            notifyItemRemoved(isShowRarelyCard ? index + 1 : index);
        }
    }

    @Override
    public UninstallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast to UninstallListItem selects the item constructor, which wires row clicks; the
        // row height is fixed to mItemHeight.
        if (viewType == VIEW_TYPE_NORMAL) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            UninstallListItem view = (UninstallListItem) mLayoutInflater.inflate(R.layout.app_manage_uninstall_list_item, null);
            view.setLayoutParams(params);
            return new UninstallViewHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            // inflate returns View, so the View constructor runs and the holder stores the view as
            // footerView.
            UninstallViewHolder holder = new UninstallViewHolder(mLayoutInflater.inflate(R.layout.boost_list_footer_view, null));
            holder.footerView.setLayoutParams(
                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.boost_boost_footer_height2)));
            return holder;
        } else if (viewType == VIEW_TYPE_HEADER) {
            // The ViewGroup cast selects the header constructor; initHead then finds the card's
            // child views and wires its buttons.
            UninstallViewHolder holder = new UninstallViewHolder((ViewGroup) mLayoutInflater.inflate(R.layout.uninstall_fragment_list_header, null));
            holder.initHead();
            return holder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            // Skips the header so the position becomes an mDatas index.
            if (isShowRarelyCard) {
                position--;
            }
            AppInfoBean bean = null;
            // An index past the data leaves bean null, and the row is then hidden instead of
            // bound.
            if (position < mDatas.size()) {
                bean = mDatas.get(position);
            }
            UninstallListItem itemView = ((UninstallViewHolder) holder).item;
            if (bean != null) {
                initItemView(bean, itemView);
                // First and last rows get rounded backgrounds. The last-row check runs first, so a
                // single app gets the footer background and no bottom line.
                if (position == mDatas.size() - 1) {
                    itemView.setBackgroundResource(R.drawable.boost_listview_footer_bg);
                    itemView.getBottomLine().setVisibility(View.GONE);
                } else if (position == 0) {
                    itemView.setBackgroundResource(R.drawable.boost_listview_header_bg);
                    itemView.getBottomLine().setVisibility(View.VISIBLE);
                } else {
                    itemView.setBackgroundColor(Color.WHITE);
                    itemView.getBottomLine().setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }
        } else if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            UninstallViewHolder headHolder = (UninstallViewHolder) holder;
            View headerView = headHolder.headerView;
            // Without usage access, the card is a permission prompt whose icon and title come from
            // the last app in mDatas.
            if (!AppIconUtils.isOpenUsageState(mContext)) {
                headHolder.rarelyLayout.setVisibility(View.GONE);
                headHolder.grantLayout.setVisibility(View.VISIBLE);
                headerView.setLayoutParams(
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.app_manager_rarely_header_grant_head))
                );
                headHolder.grantTitle.setText(mDatas.get(mDatas.size() - 1).getAppName());
                AppIconUrls.loadAppIcon(mDatas.get(mDatas.size() - 1).getPackageName(), headHolder.grantIcon, headHolder.grantIcon.getContext());
            } else {
                if (isShowRarelyCard) {
                    headerView.setVisibility(View.VISIBLE);
                    headHolder.grantLayout.setVisibility(View.GONE);
                    headHolder.rarelyLayout.setVisibility(View.VISIBLE);
                    // One or two apps fill the card. Its height is two header heights, plus one
                    // row height per app, plus the bottom margin; for example, two apps give
                    // mHeaderHeight1*2 + mItemHeight*2 + mSplitHeight.
                    if (mRarelyBean.size() > 0) {
                        initItemView(mRarelyBean.get(0), headHolder.rarelyItem1, DATE_MODE_LAST_USED);
                    }
                    if (mRarelyBean.size() > 1) {
                        initItemView(mRarelyBean.get(1), headHolder.rarelyItem2, DATE_MODE_LAST_USED);
                        headerView.setLayoutParams(
                                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        mHeaderHeight1 * 2 + mItemHeight * 2 + mSplitHeight)
                        );
                    } else {
                        headHolder.rarelyItem2.setVisibility(View.GONE);
                        headerView.setLayoutParams(
                                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        mHeaderHeight1 * 2 + mItemHeight + mSplitHeight)
                        );
                    }
                }
            }
        }
    }

    /**
     * Uses the adapter-wide date mode; the header card calls the three-argument form with
     * DATE_MODE_LAST_USED directly.
     */
    private void initItemView(final AppInfoBean bean, UninstallListItem view) {
        initItemView(bean, view, mDateMode);
    }

    private void initItemView(final AppInfoBean bean, UninstallListItem view, int dateMode) {
        // Visibility is reset because a recycled view may have been hidden by the null-bean branch
        // of onBindViewHolder.
        view.setVisibility(View.VISIBLE);
        view.setTag(bean);
        view.getName().setText(bean.getAppName());
        // Size strings are null until the size is known; until then the row shows the loading
        // indicator and the unknown-size text.
        String[] size = bean.getAppSizeStrings();
        if (size == null) {
            view.getItemError().setVisibility(View.INVISIBLE);
            view.getSize().setText(R.string.app_manage_apkfile_unknown);
            view.getLoading().setVisibility(View.VISIBLE);
            view.getRightLayout().setVisibility(View.INVISIBLE);
        } else if (size != null && bean.getAppSize() < 1) {
            if (!AppIconUtils.isOpenUsageState(mContext)) {
                view.getItemError().setText(R.string.app_manage_freq_grant_button);
                view.getItemError().setOnClickListener(v -> {
                    AppIconUtils.gotoUsageSetting(mContext);
                    CleanerMainService.startUsageListen(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                view.getItemError().setVisibility(View.VISIBLE);
                view.getLoading().setVisibility(View.INVISIBLE);
            } else {
                view.getLoading().setVisibility(View.VISIBLE);
                view.getItemError().setVisibility(View.INVISIBLE);
            }
            view.getRightLayout().setVisibility(View.INVISIBLE);
        } else {
            view.getItemError().setVisibility(View.INVISIBLE);
            view.getLoading().setVisibility(View.INVISIBLE);
            view.getRightLayout().setVisibility(View.VISIBLE);
            // Joins value and unit with a space and styles each part. For example, {"12.5","MB"}
            // gives "12.5 MB", with the size style on 0–4 and the unit style on 4–7, which
            // includes the space.
            StringBuffer buffer = new StringBuffer();
            buffer.append(size[0]).append(" ").append(size[1]);
            SpannableString spanStr = new SpannableString(buffer.toString());
            spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.common_file_size_size_style), 0, size[0].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new TextAppearanceSpan(mContext, R.style.common_file_size_util_style), size[0].length(),
                    buffer.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.getSize().setText(spanStr, TextView.BufferType.SPANNABLE);
        }
        switch (dateMode) {
        case DATE_MODE_DEFAULT:
            // The install time is formatted in the device locale through the shared Date.
            mInstallDate.setTime(bean.getFirstInstallTime());
            view.getInstallDate().setText(mInstallDate.toLocaleString());
            break;
        case DATE_MODE_LAST_USED:
            // The time since last use is bucketed from coarse to fine: 30-day months, then days,
            // then hours, then minutes, and a fixed string below one minute.
            long elapsed = System.currentTimeMillis() - bean.getLastTimeUsed();
            long times = elapsed;
            String timesResult = null;
            // A last-used time of 0 means no recorded use.
            if (bean.getLastTimeUsed() == 0) {
                timesResult = mContext.getResources().getString(R.string.uninstall_freq_never_used);
            } else {
                // Whole days, with month = days / 30. For example, 45 days gives month 1, and 400
                // days gives month 13, which exceeds 12 and uses the fixed string instead of a
                // count.
                times /= (24 * 3600 * 1000);
                long month = times / 30;
                if (month > 0) {
                    if (month > 12) {
                        timesResult = mContext.getResources().getString(R.string.uninstall_fragment_last_open1);
                    } else {
                        timesResult = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open),
                                month,
                                mContext.getString(R.string.uninstall_freq_months));
                    }
                } else if (times > 0) {
                    timesResult = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open),
                            times,
                            mContext.getString(R.string.uninstall_freq_days));
                } else {
                    // Under one day, hours are taken from the raw elapsed value; for example, 5.5
                    // hours gives 5.
                    times = elapsed;
                    times /= (3600 * 1000);
                    if (times > 0) {
                        timesResult = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open),
                                (int)times,
                                mContext.getString(R.string.uninstall_freq_hours));
                    } else {
                        // Under one hour, minutes are used, and under one minute the fixed string.
                        times = elapsed;
                        times /= (60 * 1000);
                        if (times > 0) {
                            timesResult = String.format(mContext.getResources().getString(R.string.uninstall_fragment_last_open),
                                    (int)times,
                                    mContext.getString(R.string.uninstall_freq_mins));
                        } else {
                            timesResult = mContext.getResources().getString(R.string.uninstall_fragment_last_open2);
                        }
                    }
                }
            }
            view.getInstallDate().setText(timesResult);
            break;
        }
        AppIconUrls.loadAppIcon(bean.getPackageName(), view.getIcon(), mIconImageOptions);
        CheckBox box = view.getCheck();
        box.setTag(bean);
        // The listener is detached while the bean's state is restored, so this programmatic
        // setChecked does not run the listener or its tracking call on the recycled box.
        box.setOnCheckedChangeListener(null);
        box.setChecked(bean.isSelect());
        box.setOnCheckedChangeListener(mCheckedChangeListener);
        view.getCheckContainer().setOnClickListener(mCheckContainerClickListener);
    }

    @Override
    public int getItemCount() {
        if (mDatas != null) {
            // Rows plus the footer, plus the header when the card is shown. For example, 3 apps
            // give 5 with the card and 4 without; no data gives 0.
            return mDatas.size() + (isShowRarelyCard ? 2 : 1);
        }
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        // With the card, position 0 is the header and size+1 is the footer. Without it, position
        // size is the footer. Every other position is a normal row.
        if (isShowRarelyCard) {
            if (mDatas != null) {
                if (position == (mDatas.size() + 1)) {
                    return VIEW_TYPE_FOOTER;
                }
                if (position == 0) {
                    return VIEW_TYPE_HEADER;
                }
            }
        } else {
            if (mDatas != null) {
                if (position == mDatas.size()) {
                    return VIEW_TYPE_FOOTER;
                }
            }
        }
        return VIEW_TYPE_NORMAL;
    }
    /**
     * One holder class serves all three view types; which fields are set depends on the
     * constructor used, and the rest stay null.
     */
    class UninstallViewHolder extends RecyclerView.ViewHolder {

        private UninstallListItem item;
        private ViewGroup headerView;
        private LinearLayout grantLayout;
        private LinearLayout rarelyLayout;
        private UninstallListItem rarelyItem1;
        private UninstallListItem rarelyItem2;
        private View footerView;
        private ImageView grantIcon;
        private TextView grantTitle;

        public UninstallViewHolder(UninstallListItem item) {
            super(item);
            this.item = item;
            // Reports the holder's current adapter position, which includes the header offset when
            // the card is shown.
            this.item.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(UninstallViewHolder.this.item, getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public UninstallViewHolder(View view) {
            super(view);
            footerView = view;
        }
        public UninstallViewHolder(ViewGroup headerView) {
            super(headerView);
            this.headerView = headerView;
        }

        public void initHead() {
            rarelyItem1 = headerView.findViewById(R.id.rarely_header_item_1);
            rarelyItem2 = headerView.findViewById(R.id.rarely_header_item_2);
            // This height is provisional; onBindViewHolder replaces it with the grant height or
            // the card height.
            AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight * 2);
            headerView.setLayoutParams(itemParams);
            grantLayout = headerView.findViewById(R.id.grant_permission_layout);
            rarelyLayout = headerView.findViewById(R.id.rarely_used_layout);
            // Closing the card clears the flag, removes position 0 and records the dismissal
            // through SettingsUtils, whose stored time setDatas checks against the 7-day gap.
            headerView.findViewById(R.id.rarely_card_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    isShowRarelyCard = false;
                    notifyItemRemoved(0);
                    SettingsUtils.setLastRarelyTime(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Opens the usage settings only while access is still missing.
            grantLayout.findViewById(R.id.grant_permission_button).setOnClickListener(v -> {
                if (!AppIconUtils.isOpenUsageState(mContext)) {
                    AppIconUtils.gotoUsageSetting(mContext);
                    CleanerMainService.startUsageListen(mContext);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Uses mMoreClick as it is at this moment; a listener set later does not reach this
            // header.
            headerView.findViewById(R.id.rarely_card_more_btn).setOnClickListener(mMoreClick);
            grantIcon = headerView.findViewById(R.id.grant_card_icon);
            grantTitle = headerView.findViewById(R.id.grant_card_title);
        }
    }
    public ArrayList<AppInfoBean> getDatas() {
        return mDatas;
    }
    public void setDatas(ArrayList<AppInfoBean> datas) {
        // The card may show only on API 21 or higher and only when at least 7 days (604,800,000
        // ms) have passed since the stored rarely time. Without usage access it is also hidden,
        // unless the stored time is -1.
        mDatas = datas;

        // 21版本以下不展示,并且每周展示一次
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (System.currentTimeMillis() -
                SettingsUtils.getLastRarelyTime(mContext) >= (3600 * 24 * 7 * 1000))) {
            if (!AppIconUtils.isOpenUsageState(mContext)) {
                if (SettingsUtils.getLastRarelyTime(mContext) != -1) {// 整个过程中只展示一次
                    isShowRarelyCard = false;
                }
            }
        } else {
            isShowRarelyCard = false;
        }
    }

    public void setDateMode(int dateMode) {
        mDateMode = dateMode;
    }
    /**
     * Returns null when no data was set; otherwise it returns a new list, possibly empty, of the
     * beans whose select flag is true.
     */
    public ArrayList<AppInfoBean> getSelectDatas() {
        if (mDatas == null) {
            return null;
        }
        ArrayList<AppInfoBean> selectDatas = new ArrayList<AppInfoBean>();
        for (AppInfoBean bean : mDatas) {
            if (bean.isSelect()) {
                selectDatas.add(bean);
            }
        }
        return selectDatas;
    }
    /**
     * Only the beans change; bound checkboxes show the new state when their rows are rebound.
     */
    public void setAllDatasSelect(boolean isSelect) {
        if (mDatas == null) {
            return;
        }
        for (AppInfoBean bean : mDatas) {
            bean.setSelect(isSelect);
        }
    }
    public boolean hasData() {
        return mDatas != null && !mDatas.isEmpty();
    }

    /**
     * 初始化最少使用数据
     */
    public void initRarely() {
        // Call after setDatas, because this iterates mDatas. An app with a last-used time of 0
        // counts as rarely used, since its elapsed time is the whole current time.
        mRarelyBean.clear();
        for (AppInfoBean data : mDatas) {
            if (System.currentTimeMillis() - data.getLastTimeUsed() > RARELY_TIME) {// 最近使用时间超过14天算作最少使用
                mRarelyBean.add(data);
            }
        }
        // Drops random entries until two remain, so which rarely used apps appear can differ
        // between calls.
        Random rand = new Random();
        while (mRarelyBean.size() > 2) {
            mRarelyBean.remove(rand.nextInt(mRarelyBean.size()));
        }
        if (mRarelyBean.size() == 0) {
            isShowRarelyCard = false;
        }
    }

    public void setOnMoreClickListener(View.OnClickListener click) {
        mMoreClick = click;
    }

    public void loadUsageFinish() {
    }

}
