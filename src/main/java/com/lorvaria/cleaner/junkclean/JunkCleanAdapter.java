/*
 * Shows junk-scan results as a three-level expandable list: groups from groupList, children from
 * childMap keyed by the group object, and second items from secondItemMap, drawn in a nested
 * ListView through SecondItemAdapter. The adapter holds the caller's list and maps by reference,
 * so choose flags, sizes and removals made here are visible to the caller. Binding a group
 * recomputes its choose state and size totals, which flows into calculateAllFileSize and the
 * listener's onFileSizeChange. Tapping a check icon flips choose flags and calls
 * notifyDataSetChanged, which also fires onDataChanged. Tapping a child row either expands it in
 * place or opens a clean dialog whose action deletes files, stops an app or opens settings, then
 * removes the item from its group's child list.
 */
package com.lorvaria.cleaner.junkclean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.junkclean.dialog.JunkCleanDialog;
import com.lorvaria.cleaner.junkclean.dialog.JunkDialogFactory;
import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 垃圾清理适配器
 */
public class JunkCleanAdapter extends BaseExpandableListAdapter {
    private boolean isInitialized = false;
    /**
     * 扫描是否完成，在扫描完成前，Group布局中的展开符标识不显示
     */
    private boolean isScanFinish = false;

    private Context context;
    private List<JunkCleanInfo> groupList;  //组列表
    /**
     * Keyed by the group JunkCleanInfo instances held in groupList, so lookups depend on those
     * same objects being passed in.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> childMap;  //组和组的元素
    /**
     * Keyed by child JunkCleanInfo objects; a child with a non-empty entry gets an expand arrow, a
     * nested list, and a size equal to the sum of its entries.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap;  //子元素的第二级选项
    /**
     * Cached result of the last calculateAllFileSize run; it is not recomputed when read.
     */
    private long allChoosedFileSize;
    /**
     * Optional; every call through it is null-checked, so the adapter works without one.
     */
    private OnJunkCleanListener listener;
    private DisplayImageOptions displayOptions;
    private int groupIconColor;

    /**
     * The three collections are stored as given, not copied. Image loads show the launcher icon
     * while loading, for an empty URI and on failure, and decoded icons are kept in the memory
     * cache.
     */
    public JunkCleanAdapter(Context context,
                            List<JunkCleanInfo> junkList,
                            HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> groupMap,
                            HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> childListMap) {
        this.context = context;
        groupList = junkList;
        childMap = groupMap;
        secondItemMap = childListMap;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
    }

    public void setListener(OnJunkCleanListener listener) {
        this.listener = listener;
    }

    public void setGroupIconColor(int color) {
        groupIconColor = color;
    }

    /**
     * Adapter-wide flag that gates the group expand arrow. It is separate from each group's own
     * isScanFinish, which gates the spinner, the check icon and the cleaned label.
     */
    public void setIsScanFinish(boolean isScanFinish) {
        this.isScanFinish = isScanFinish;
    }

    @Override
    public int getGroupCount() {
        // A null group list reports zero groups, so the list view asks for no group positions in
        // that state.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * Returns null when the group has no child list or childPosition is past its end.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JunkCleanInfo group = null;
        group = groupList.get(groupPosition);
        if (group != null) {
            List<JunkCleanInfo> items = childMap.get(group);
            if (items != null && items.size() > childPosition) {
                return items.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when childMap is null, when the group has no entry, or when its list is
        // empty. This count drives the cleaned label and the expand arrow in getGroupView.
        JunkCleanInfo group = groupList.get(groupPosition);
        if (childMap != null) {
            List<JunkCleanInfo> items = childMap.get(group);
            if (items != null && items.size() > 0) {
                return items.size();
            }
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come straight from positions in getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks are handled by listeners on the inner row and icon views, not by the list's
        // own child click callback.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in the tag, so inflation and listener
        // setup run only once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.junk_clean_expandable_group, null);
            // The view is inflated with a null parent, which drops the XML root's layout params,
            // so the height is set here from the dimension resource.
            int groupHeight = context.getResources().getDimensionPixelSize(R.dimen.junk_clean_group_height);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, groupHeight));

            TextView nameView = view.findViewById(R.id.junk_clean_group_name);
            ImageView expandView = view.findViewById(R.id.junk_clean_group_expand);
            TextView sizeView = view.findViewById(R.id.junk_clean_group_size);
            View loadContentView = view.findViewById(R.id.junk_clean_group_load);
            ImageView finishView = view.findViewById(R.id.junk_clean_group_finish);
            ProgressBar loadingView = view.findViewById(R.id.junk_clean_group_loading);

            // The listener is attached once, but the group is read from the icon's tag, which is
            // reset on every bind, so a recycled view acts on the group it currently shows.
            finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    JunkCleanInfo group = (JunkCleanInfo) view.getTag();
                    if (group != null) {
                        // Works only after this group's scan has finished. Every child with a
                        // positive size is set to the inverse of the group flag; zero-size
                        // children keep their state. Because choosedItemsCount marks a group
                        // chosen when any child is chosen, a tap on a partly chosen group clears
                        // all children: with 1 of 3 chosen, the group flag is true, so all three
                        // become unchosen.
                        if (group.isScanFinish()) {
                            boolean isChoosed = group.isChoosed();
                            List<JunkCleanInfo> items = childMap.get(group);
                            if (items != null) {
                                if (items.size() > 0) {
                                    for (JunkCleanInfo item : items) {
                                        if (item.getFileSize() > 0) {
                                            item.setIsChoosed(!isChoosed);
                                        }
                                    }
                                    // The refresh rebinds the group, which recounts the selection,
                                    // redraws the icon and recomputes the totals.
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder = new ViewHolder();
            holder.mNameView = nameView;
            holder.mExpandView = expandView;
            holder.mSizeView = sizeView;
            holder.mLoadContetnView = loadContentView;
            holder.mFinishView = finishView;
            holder.mLoadingView = loadingView;

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TextView mNameView = holder.mNameView;
        ImageView mExpandView = holder.mExpandView;
        TextView mSizeView = holder.mSizeView;
        ImageView mFinishView = holder.mFinishView;
        ProgressBar mLoadingView = holder.mLoadingView;
        View mLoadContentView = holder.mLoadContetnView;

        JunkCleanInfo group = groupList.get(groupPosition);
        mNameView.setText(group.getName());
        // The size text uses the group's stored size from before calculateGroupFileSize runs
        // further down in this same call; for a finished empty group it is replaced by the cleaned
        // string.
        loadFileSize(group, mSizeView);
        mFinishView.setTag(group);

        int childCount = getChildrenCount(groupPosition);

        // Reset first because a recycled view may still carry the 14dp right padding set by one of
        // the branches below.
        mSizeView.setPadding(0, 0, 0, 0);
        /*
         * 如果扫描未完成，显示Group过渡动画，否则：
         * 1.如果扫描数据为空，左侧Group展开符和右侧对号图标都不显示，显示已清理；
         * 2.扫描数据不为空，左侧Group展开符和右侧对号图标都显示。
         */
        if (group.isScanFinish()) {
            // A finished group with no children shows the cleaned label in place of a size and
            // hides the check icon.
            if (childCount <= 0) {
                mSizeView.setText(context.getResources().getString(R.string.junk_clean_file_cleaned));
                mLoadContentView.setVisibility(View.GONE);
                mFinishView.setVisibility(View.GONE);
                mSizeView.setPadding(0, 0, DensityUtil.dip2px(14), 0);
            } else {
                mFinishView.setVisibility(View.VISIBLE);
            }
            mLoadingView.setVisibility(View.GONE);
        } else {
            // While this group is still scanning, the spinner is shown and the check icon is
            // hidden, so its children cannot be toggled yet.
            mLoadingView.setVisibility(View.VISIBLE);
            mFinishView.setVisibility(View.GONE);
            mSizeView.setPadding(0, 0, DensityUtil.dip2px(14), 0);
        }

        //选中的子元素个数
        int choosedCount = choosedItemsCount(groupPosition);
        //对组中的元素文件大小进行计算
        calculateGroupFileSize(group.getType());

        view.setBackgroundColor(Color.WHITE);
        // Only BIG_FILE groups hide the load content view once their scan finishes. For every
        // other type it is set visible here, even when the empty-group branch above had hidden it.
        if (group.getType() == IJunkType.BIG_FILE) {
            if (!group.isScanFinish()) {
                holder.mLoadContetnView.setVisibility(View.VISIBLE);
            } else {
                holder.mLoadContetnView.setVisibility(View.GONE);
                mSizeView.setPadding(0, 0, DensityUtil.dip2px(14), 0);
            }
        } else {
            holder.mLoadContetnView.setVisibility(View.VISIBLE);
        }

        // The arrow needs both children and the adapter-wide scan flag. INVISIBLE rather than GONE
        // keeps its space, so group names stay aligned.
        if (childCount > 0 && isScanFinish) {
            mExpandView.setVisibility(View.VISIBLE);
            if (isExpanded) {
                mExpandView.setBackgroundResource(R.drawable.common_group_up);
            } else {
                mExpandView.setBackgroundResource(R.drawable.common_group_down);
            }
        } else {
            mExpandView.setVisibility(View.INVISIBLE);
        }

        // choosedCount is 0, a partial count, or Integer.MAX_VALUE when all children are chosen,
        // and this picks one of three icons from it.
        updateGroupViewChooseIcon(mFinishView, choosedCount);

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.junk_clean_expandable_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View mItemView = view.findViewById(R.id.junk_clean_item);
            TextView mNameView = mItemView.findViewById(R.id.junk_clean_item_name);
            ImageView mExpandView = mItemView.findViewById(R.id.junk_clean_item_expand);
            TextView mSizeView = mItemView.findViewById(R.id.junk_clean_item_size);
            ImageView mFinishView = mItemView.findViewById(R.id.junk_clean_item_finish);
            // The nested list is sized later to show every row, so its dividers, over-scroll and
            // scroll bar are switched off.
            ListView mSecondItemListView = view.findViewById(R.id.second_item_list);
            mSecondItemListView.setDividerHeight(0);
            mSecondItemListView.setBackgroundResource(R.color.junk_clean_bg_color);
            mSecondItemListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mSecondItemListView.setVerticalScrollBarEnabled(false);

            // The group is found by the item's type, not by groupPosition, so this relies on one
            // group per type, and findGroupByType returns the first match. The iterator is created
            // fresh over that group's child list at tap time and is used by any later removal.
            mItemView.setOnClickListener(v -> {
                JunkCleanInfo item = (JunkCleanInfo) v.getTag();
                JunkCleanInfo group = findGroupByType(item.getType());
                List<JunkCleanInfo> items = childMap.get(group);
                performDefaultAction(item, items.iterator());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Zero-size items cannot be toggled; for sized items the flag flips and the rebind
            // updates the group icon and totals.
            mFinishView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    JunkCleanInfo item = (JunkCleanInfo) view.getTag();
                    if (item.getFileSize() > 0) {
                        item.setIsChoosed(!item.isChoosed());
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder = new ViewHolder();
            holder.mNameView = mNameView;
            holder.mExpandView = mExpandView;
            holder.mSizeView = mSizeView;
            holder.mFinishView = mFinishView;
            holder.mItemView = mItemView;
            holder.mSecondItemListView = mSecondItemListView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TextView mChildNameView = holder.mNameView;
        TextView mChildSizeView = holder.mSizeView;
        ImageView mChildExpandView = holder.mExpandView;
        ImageView mChildFinishView = holder.mFinishView;
        JunkCleanInfo groupItem = groupList.get(groupPosition);
        List<JunkCleanInfo> childItems = childMap.get(groupItem);

        JunkCleanInfo childItem = null;
        List<JunkCleanInfo> secondItems = null;
        // Walks to childPosition and stops there, which has the same effect as an index lookup.
        // Position -1 or one past the end leaves childItem null.
        for (int i = 0; i < childItems.size(); i++) {
            if (i == childPosition) {
                childItem = childItems.get(i);
                secondItems = secondItemMap.get(childItem);
                break;
            }
        }

        // Reached when childPosition lies past the child list. The view is returned without binding.
        if (childItem == null) {
            return view;
        }

        setItemName(childItem, mChildNameView);
        loadFileSize(childItem, mChildSizeView);
        updateItemViewChooseIcon(mChildFinishView, childItem.isChoosed());
        mChildFinishView.setTag(childItem);
        // Both the check icon and the row keep the current child in their tags, which the click
        // listeners set up above depend on.
        holder.mItemView.setTag(childItem);
        ListView mSecondItemListview = holder.mSecondItemListView;

        // Only children with second items get an expand arrow and a nested list.
        if (secondItems != null && secondItems.size() > 0) {
            boolean isDirty = false;
            ListAdapter adapter = mSecondItemListview.getAdapter();
            // The first bind of this row creates the nested adapter and forwards its system cache
            // reload requests to the outer listener.
            if (adapter == null) {
                adapter = new SecondItemAdapter(context, secondItems);
                ((SecondItemAdapter) adapter).setSeconItemFileSizeListener(new SecondItemAdapter.OnSystemCacheReloadListener() {
                    @Override
                    public void onReloadSystemCache(String packageName) {
                        if (listener != null) {
                            listener.onReloadSystemCache(packageName);
                        }
                    }
                });
                mSecondItemListview.setAdapter(adapter);
                isDirty = true;
            } else {
                SecondItemAdapter ad = ((SecondItemAdapter) adapter);
                List<JunkCleanInfo> secondList = ad.getSecondItemList();

                // The existing adapter is kept as is when it already holds this same list instance
                // with the same size. Otherwise it is pointed at the new list, and the height is
                // recomputed.
                if (secondList != null && (secondItems == null ||
                        (secondList == secondItems &&
                        secondList.size() == secondItems.size()))) {
                    isDirty = false;
                } else {
                    ad.setSecondItemList(secondItems);
                    ad.notifyDataSetChanged();
                    isDirty = true;
                }

            }

            // Only the last child of the last group hides the bottom divider inside its nested
            // list.
            if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                ((SecondItemAdapter) adapter).setIsShowItemDivider(false);
            } else {
                ((SecondItemAdapter) adapter).setIsShowItemDivider(true);
            }

            // The nested list gets a fixed height of row count times row height, so all rows show
            // at once inside the outer list. For example, 3 rows at a dimension of 120.0 px give
            // 360 px, and new layout params are set only when the current height differs.
            if (isDirty) {
                int itemHeight = (int) (adapter.getCount() * context.getResources()
                        .getDimension(R.dimen.junk_clean_second_item_height));

                if (mSecondItemListview.getHeight() != itemHeight) {
                    mSecondItemListview.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            itemHeight
                    ));
                }

            }

            mChildExpandView.setVisibility(View.VISIBLE);

            // The child's own isExpand flag, flipped by performDefaultAction for CACHE items,
            // decides whether the nested list is shown.
            if (!childItem.isExpand()) {
                mChildExpandView.setBackgroundResource(R.drawable.common_group_down);
                mSecondItemListview.setVisibility(View.GONE);
            } else {
                mChildExpandView.setBackgroundResource(R.drawable.common_group_up);
                mSecondItemListview.setVisibility(View.VISIBLE);
            }

            // Asks for a new layout pass so the changed height and visibility take effect in the
            // recycled row.
            mSecondItemListview.requestLayout();
        } else {
            mChildExpandView.setVisibility(View.INVISIBLE);
            mSecondItemListview.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns the number of chosen children, or Integer.MAX_VALUE as a marker when every child is
     * chosen and there is at least one. For example, 3 of 3 gives MAX_VALUE, 1 of 3 gives 1, and a
     * null or empty list gives 0. As a side effect the group's flag becomes true exactly when the
     * result is above zero.
     */
    public int choosedItemsCount(int groupPosition) {
        int choosedCount = 0;
        JunkCleanInfo group = groupList.get(groupPosition);
        List<JunkCleanInfo> items = childMap.get(group);
        if (items != null) {
            for (JunkCleanInfo item : items) {
                if (item.isChoosed()) {
                    choosedCount++;
                }
            }

            if (choosedCount > 0 && choosedCount == items.size()) {
                choosedCount = Integer.MAX_VALUE;
            }
        }

        if (choosedCount == Integer.MAX_VALUE || choosedCount > 0) {
            group.setIsChoosed(true);
        } else {
            group.setIsChoosed(false);
        }

        return choosedCount;
    }

    /**
     * Returns an empty holder with all fields null.
     */
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    /**
     * Uses the marker from choosedItemsCount: MAX_VALUE means all are chosen, 0 means none are
     * chosen, and any other value shows the partly chosen icon.
     */
    public void updateGroupViewChooseIcon(ImageView iconView, int choosedCount) {
        if (choosedCount == Integer.MAX_VALUE) {
            iconView.setImageResource(R.mipmap.ic_junk_clean_selected);
        } else if (choosedCount == 0) {
            iconView.setImageResource(R.mipmap.ic_junk_clean_unselect);
        } else {
            iconView.setImageResource(R.mipmap.ic_junk_clean_noselect_all);
        }
    }

    public void updateItemViewChooseIcon(ImageView iconView, boolean isChoosed) {
        if (isChoosed) {
            iconView.setImageResource(R.mipmap.ic_junk_clean_selected);
        } else {
            iconView.setImageResource(R.mipmap.ic_junk_clean_unselect);
        }
    }

    /**
     * 统计所有选中的文件大小
     */
    public void calculateAllFileSize() {
        // Adds only chosen children, and only in groups whose own flag is set. Second items are
        // not summed here; their total reaches the result through the child's size set by
        // calculateGroupFileSize. For example, a chosen group with children of 10 (chosen) and 20
        // (not chosen) adds 10.
        long allFileSize = 0;

        if (groupList != null) {
            for (JunkCleanInfo group : groupList) {
                if (group.isChoosed() && childMap != null) {
                    List<JunkCleanInfo> items = childMap.get(group);
                    if (items != null) {
                        for (JunkCleanInfo item : items) {
                            if (item.isChoosed()) {
                                allFileSize += item.getFileSize();
                            }
                        }
                    }
                }
            }
        }

        allChoosedFileSize = allFileSize;
        if (listener != null) {
            listener.onFileSizeChange(allFileSize);
        }
    }

    public long getAllChoosedFileSize() {
        return allChoosedFileSize;
    }

    /**
     * 重新计算每个组中的文件大小总和
     */
    public void calculateGroupFileSize(IJunkType type) {
        // With no group of this type the method returns early, so neither the group size nor the
        // overall total is recomputed.
        JunkCleanInfo group = findGroupByType(type);
        if (group == null) {
            return;
        }

        long fileSize = 0;
        List<JunkCleanInfo> items = childMap.get(group);
        if (items != null && items.size() > 0) {
            fileSize = 0;
            for (JunkCleanInfo item : items) {
                // A child with non-empty second items has its size overwritten by their sum;
                // children without them keep their stored size. For example, second items of 5 and
                // 7 set the child to 12, and with a second child of 30 the group becomes 42.
                // Choose flags play no part in this group size.
                List<JunkCleanInfo> childs = secondItemMap.get(item);
                if (childs != null && childs.size() > 0) {
                    long secondItemsSize = 0;
                    for (JunkCleanInfo child : childs) {
                        secondItemsSize += child.getFileSize();
                    }
                    item.setFileSize(secondItemsSize);
                }

                fileSize += item.getFileSize();
            }
        }

        group.setFileSize(fileSize);
        // Refreshes the overall chosen total, so each group recalculation also notifies the
        // listener.
        calculateAllFileSize();
    }

    private JunkCleanInfo findGroupByType(IJunkType type) {
        // Compares types by identity and returns the first matching group in list order, or null
        // if none matches.
        for (JunkCleanInfo group : groupList) {
            if (group.getType() == type) {
                return group;
            }
        }

        return null;
    }

    public void destory() {

    }

    private void loadIcon(JunkCleanInfo junk, ImageView mIconView) {
        if (junk == null || mIconView == null) {
            return;
        }

        // Picks the icon source by type: system caches use a bundled drawable id, app entries load
        // by package name, APK files by path, big files use a resource id, and residual files use
        // a network icon URL, all through the image loader options set in the constructor.
        switch (junk.getType()) {
            case CACHE:
                if (((JunkCleanInfo) junk).isSystem()) {
                    mIconView.setImageDrawable(context.getResources().getDrawable(junk.getIcon()));
                } else {
                    AppIconUrls.loadAppIcon(junk.getPackageName(), mIconView, displayOptions);
                }
                notifyDataSetChanged();
                break;
            case AD_JUNK:
            case MEMORY:
                AppIconUrls.loadAppIcon(junk.getPackageName(), mIconView, displayOptions);
                break;
            case APK_FILE:
                AppIconUrls.loadAppIcon(junk.getPath(), mIconView, displayOptions);
                break;
            case BIG_FILE:
                mIconView.setImageResource(junk.getIcon());
                break;
            case RESIDUAL_FILE:
                ImageLoader.getInstance().displayImage(junk.getNetIcon(), mIconView, displayOptions);
                break;
            default:
                break;
        }
    }

    private void setItemName(JunkCleanInfo junk, TextView mNameView) {
        if (junk == null || mNameView == null) {
            return;
        }

        switch (junk.getType()) {
            case CACHE:
            case RESIDUAL_FILE:
            case AD_JUNK:
            case MEMORY:
            case BIG_FILE:
                mNameView.setText(junk.getName());
                break;
            case APK_FILE:
                // APK rows show only the last path segment, so "/sdcard/Download/a.apk" is shown
                // as "a.apk". If the split gives no parts, the text is left unchanged.
                String[] paths = junk.getPath().split(File.separator);
                if (paths.length > 0) {
                    mNameView.setText(paths[paths.length - 1]);
                }
                break;
        }
    }

    public void loadFileSize(JunkCleanInfo junkCleanInfo, TextView mSizeView) {
        // The helper returns the number and its unit as two strings, which are joined with a
        // space.
        String[] sizeInfo = FileSizeUtils.computeFileSizeAndUnit(junkCleanInfo.getFileSize(), 1);
        StringBuffer styleBuffer = new StringBuffer();
        styleBuffer.append(sizeInfo[0]).append(" ").append(sizeInfo[1]);

        SpannableString sp = new SpannableString(styleBuffer.toString());
        // The number style covers the number's characters, and the unit style covers the rest,
        // including the space. For "12.5 MB" the spans are 0 to 4 and 4 to 7.
        sp.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_size_style), 0, sizeInfo[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(context, R.style.common_file_size_util_style), sizeInfo[0].length(), styleBuffer.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSizeView.setText(sp, TextView.BufferType.SPANNABLE);
    }

    private void performDefaultAction(JunkCleanInfo item, Iterator<JunkCleanInfo> iterator) {
        // CACHE rows expand in place with no dialog; RESIDUAL_FILE, MEMORY, APK_FILE and BIG_FILE
        // open a clean dialog; any other type does nothing on a row tap.
        switch (item.getType()) {
            case CACHE:
                item.setIsExpand(!item.isExpand());
                notifyDataSetChanged();
                break;
            case RESIDUAL_FILE:
                showCleanDialog(item, iterator);
                break;
            case MEMORY:
                showCleanDialog(item, iterator);
                break;
            case APK_FILE:
                showCleanDialog(item, iterator);
                break;
            case BIG_FILE:
                showCleanDialog(item, iterator);
                break;
        }
    }

    private void showCleanDialog(final JunkCleanInfo item, Iterator<JunkCleanInfo> iterator) {
        if (item == null) {
            return;
        }

        //显示的弹框
        final JunkCleanDialog cleanDialog = JunkDialogFactory.getDialogByJunkType(context, item);
        cleanDialog.show();
        cleanDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cleanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cleanDialog.setCleanOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cleanItem(item, iterator, cleanDialog);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Only MEMORY dialogs get the detail and ignore actions: detail opens the app's system
        // settings page, and ignore whitelists the package.
        if (item.getType() == IJunkType.MEMORY) {
            cleanDialog.setDetailClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NavigationUtils.gotoSettingsAppDetail(context, item.getPackageName());
                    cleanDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            cleanDialog.setIgnoreClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String packageName = item.getPackageName();
                    if (packageName != null) {
                        AppManager.getInstance(context).addAppInWhiteListByPkgname(packageName);

                        // Walks the rest of the iterator and removes every entry that is this same
                        // object, without stopping at the first match. The toast appears only when
                        // a package name exists, but the dialog closes in both cases.
                        while (iterator.hasNext()) {
                            JunkCleanInfo cleanInfo = iterator.next();
                            if (cleanInfo == item) {
                                iterator.remove();
                            }
                        }
                        notifyDataSetChanged();
                        Toast.makeText(context, R.string.junk_clean_dialog_add_success_toast, Toast.LENGTH_SHORT).show();
                    }
                    cleanDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private void cleanItem(JunkCleanInfo item, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
        // Dispatches the confirmed clean by type. System caches go to the settings page,
        // file-based types are deleted, MEMORY stops the app, and BIG_FILE needs a second
        // confirmation first.
        switch (item.getType()) {
            case CACHE:
                if (item.isSystem()) {
                    openSystemCacheSettings(item, iterator, cleanDialog);
                } else {
                    deleteFiles(item, iterator, cleanDialog);
                }
                break;
            case RESIDUAL_FILE:
                deleteFiles(item, iterator, cleanDialog);
                break;
            case AD_JUNK:
                deleteFiles(item, iterator, cleanDialog);
                break;
            case MEMORY:
                ArrayList<String> pkgnames = new ArrayList<String>();
                pkgnames.add(item.getPackageName());

                //优化内存
                BoostManager.getInstance(context).stopAppsByPkgname(pkgnames, 30600);

                while (iterator.hasNext()) {
                    JunkCleanInfo cleanInfo = iterator.next();
                    if (cleanInfo == item) {
                        iterator.remove();
                        break;
                    }
                }

                notifyDataSetChanged();
                cleanDialog.dismiss();
                break;
            case APK_FILE:
                deleteFiles(item, iterator, cleanDialog);
                break;
            case BIG_FILE:
                // The first dialog closes before the confirmation dialog opens; deletion happens
                // only if that second dialog is confirmed.
                cleanDialog.dismiss();
                showSecondaryConfirmDialog(item, iterator);
                break;
        }
    }

    private void openSystemCacheSettings(JunkCleanInfo item, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
        // The entry is not removed here. Instead the app's settings page opens and the listener is
        // asked to reload that package's system cache data.
        NavigationUtils.gotoSettingsAppDetail(context, item.getPackageName());
        if (listener != null) {
            listener.onReloadSystemCache(item.getPackageName());
        }
        cleanDialog.dismiss();
    }

    private void deleteFiles(JunkCleanInfo item, Iterator<JunkCleanInfo> iterator, Dialog cleanDialog) {
        // The path may hold several comma-separated paths, each deleted in turn. For example,
        // "a/x,b/y" gives two deletions.
        String[] filePaths = item.getPath().split(",");
        for (String filePath : filePaths) {
            FileSizeUtils.deleteFileOrDirectory(filePath);
        }

        // Removes the first entry that is this same object, then refreshes the list and closes the
        // dialog. The iterator comes from the row tap, so the search starts at the head of the
        // group's child list.
        while (iterator.hasNext()) {
            JunkCleanInfo cleanInfo = iterator.next();
            if (cleanInfo == item) {
                iterator.remove();
                break;
            }
        }

        notifyDataSetChanged();
        cleanDialog.dismiss();
    }

    //二次确认框
    private void showSecondaryConfirmDialog(final JunkCleanInfo item, final Iterator<JunkCleanInfo> iterator) {
        // Uses the same item and iterator as the first dialog, so a confirmed deletion removes the
        // entry from the same child list.
        final JunkCleanDialog cleanDialog = JunkDialogFactory.getSecondaryConfiDialog(context, item);
        cleanDialog.show();
        cleanDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                cleanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cleanDialog.setCleanOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                deleteFiles(item, iterator, cleanDialog);

                if (item.getType() == IJunkType.BIG_FILE) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh, including toggles, expansions and removals, also calls onDataChanged so
        // the host can update its own views.
        super.notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Shared by group and child rows. Group rows fill the loading and load content views, and
     * child rows fill the row view and the nested list.
     */
    public class ViewHolder {
        public TextView mNameView;
        public TextView mSizeView;
        public ImageView mExpandView;
        public ImageView mFinishView;
        public ProgressBar mLoadingView;
        public View mContentView;
        public View mLoadContetnView;
        public View mItemView;
        public ListView mSecondItemListView;
    }

    /**
     * onDataChanged follows every notifyDataSetChanged, onFileSizeChange receives the chosen total
     * from calculateAllFileSize, and onReloadSystemCache gets a package name from the nested
     * adapter or from the system cache clean path.
     */
    public interface OnJunkCleanListener {
        void onDataChanged();

        void onFileSizeChange(long allFileSize);

        void onReloadSystemCache(String pkg);
    }

}
