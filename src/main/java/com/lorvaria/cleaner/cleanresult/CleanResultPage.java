/*
 * Builds the result screen shown after a CPU cooling, boost or junk cleaning run from an inflated
 * layout, and wires up its buttons. The constructor inflates the views and sets up the
 * recommendation grid. Callers then choose the result type with setResultViewType, fill the grid
 * with showJunkRecommendFunctionData, showBootRecommendFunctionData or their own list, and place
 * getRootView on screen. Tapping a recommendation closes the matching result view through
 * ResultAnimHelper and then opens the chosen feature.
 */
package com.lorvaria.cleaner.cleanresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManageActivity;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.cleanresult.adapters.RecommendAdapter;
import com.lorvaria.cleaner.junkclean.JunkCleanActivity;
import com.lorvaria.cleaner.main.event.PositionEvent;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理结果页
 */
public class CleanResultPage {
    private CardView adCard1;
    private FrameLayout adFrame1;
    private CardView adCard2;
    private FrameLayout adFrame2;
    private CardView adCard3;
    private FrameLayout adFrame3;
    private View rootView;
    private RecyclerView recommendRecycler;
    private RecyclerView newsRecycler;
    private LinearLayout moreButton;
    /**
     * Each click handler sets this back to true; callers read and change it through
     * isIsCanFinishActivity and setIsCanFinishActivity.
     */
    private boolean canFinishActivity = true;
    private Context context;
    private CardView articleCard;

    //cpu 降温结果页
    public static final int CPU_TYPE = 1;
    //加速结果页
    public static final int BOOT_TYPE = 2;
    //清理结果页
    public static final int JUNK_TYPE = 3;

    /**
     * Starts at 0, which matches none of the three type constants, so closeResultView does nothing
     * until setResultViewType is called.
     */
    private int resultViewType;

    private RecommendAdapter recommendAdapter;

    public CleanResultPage(Context context) {
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not applied
        // until the caller attaches rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.clean_result_layout, null);
        adFrame1 = rootView.findViewById(R.id.clean_result_ad1);
        adFrame2 = rootView.findViewById(R.id.clean_result_ad2);
        adFrame3 = rootView.findViewById(R.id.clean_result_ad3);
        adCard1 = rootView.findViewById(R.id.clean_result_ad1_card);
        adCard2 = rootView.findViewById(R.id.clean_result_ad2_card);
        adCard3 = rootView.findViewById(R.id.clean_result_ad3_card);
        recommendRecycler = rootView.findViewById(R.id.clean_result_recommend_function);
        newsRecycler = rootView.findViewById(R.id.clean_result_news_list);
        moreButton = rootView.findViewById(R.id.more_btn);
        articleCard = rootView.findViewById(R.id.clean_result_article_card);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                canFinishActivity = true;

                // PositionEvent(2) is posted on the default EventBus before the host finishes. The
                // finish happens only when the stored context is an Activity.
                org.greenrobot.eventbus.EventBus.getDefault().post(new PositionEvent(2));

                if (CleanResultPage.this.context instanceof Activity) {
                    ((Activity) CleanResultPage.this.context).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化内容展示落
        initRecommendList(context);
    }

    /**
     * 初始化推荐列表
     *
     * @param context
     */
    private void initRecommendList(Context context) {

        // Two-column grid; nested scrolling is turned off so the grid scrolls with its enclosing
        // container instead of on its own.
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(context, 2);
        recommendRecycler.setLayoutManager(recommendLayoutManager);
        recommendRecycler.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter();
        recommendRecycler.setAdapter(recommendAdapter);

        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(context);
        newsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRecycler.setNestedScrollingEnabled(false);
        newsRecycler.setLayoutManager(newsLayoutManager);

        recommendAdapter.setOnItemClickListener(new RecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                canFinishActivity = true;
                // The result view is closed first, using the type given to setResultViewType.
                closeResultView();
                Intent intent = null;
                // Positions follow the lists built by the show methods. Slot 0 holds either 手机加速
                // or 垃圾清理, told apart by name, and slot 2 holds 应用管理. Slots 1 and 3 only close the
                // result view. A list passed to setRecommentFuctionDatas is routed by the same
                // positions.
                if (position == 0) {
                    if (name.equals("手机加速")) {
                        NavigationUtils.gotoBoost(context);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when the stored context is
                        // not an Activity.
                        intent = new Intent(CleanResultPage.this.context, JunkCleanActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppIconUtils.startActivitySafely(CleanResultPage.this.context, intent);
                    }
                } else if (position == 2) {
                    intent = new Intent(CleanResultPage.this.context, AppManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppIconUtils.startActivitySafely(CleanResultPage.this.context, intent);
                }

            }
        });
    }

    private void closeResultView() {
        if (resultViewType == CPU_TYPE) {
            ResultAnimHelper.closeCPUResultView(context);
        } else if (resultViewType == BOOT_TYPE) {
            ResultAnimHelper.closeBoostResultView(context);
        } else if (resultViewType == JUNK_TYPE) {
            ResultAnimHelper.closeJunckCleanResultView(context);
        }
    }

    /**
     * Returns the page name for the current result type, or an empty string when the type is unset
     * or unknown.
     */
    private String getResultTitle() {
        if (resultViewType == CPU_TYPE) {
            return "CPU降温结果页";
        } else if (resultViewType == BOOT_TYPE) {

            return "加速结果页";
        } else if (resultViewType == JUNK_TYPE) {
            return "清理结果页";
        }
        return "";
    }

    public void setResultViewType(int resultViewType) {
        this.resultViewType = resultViewType;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置推荐的功能数据
     *
     * @param list
     */
    public void setRecommentFuctionDatas(List<RecommendItem> list) {
        // A null list leaves the current grid data in place.
        if (list != null) {
            recommendAdapter.setDataList(list);
        }
    }

    /**
     * 显示清理完成后的推荐控件
     */
    public void showJunkRecommendFunctionData() {
        // Produces four items: 手机加速 first, then 通知管理, 应用管理 and 相册瘦身. The click handler relies on
        // this order.
        List<RecommendItem> baseRecommendItems = new ArrayList<RecommendItem>();
        RecommendItem recommendItem = new RecommendItem();
        recommendItem.setName("手机加速");
        recommendItem.setIconRes(R.mipmap.clean_result_boot_icon);
        recommendItem.setDescription("提升手机效率");
        baseRecommendItems.add(recommendItem);
        baseRecommendItems.addAll(buildRecommendItems());
        recommendAdapter.setDataList(baseRecommendItems);
    }


    /**
     * 显示完成加速后的推荐控件
     */
    public void showBootRecommendFunctionData() {
        // Same shape as the junk list, but with 垃圾清理 in slot 0.
        List<RecommendItem> baseRecommendItems = new ArrayList<RecommendItem>();
        RecommendItem recommendItem = new RecommendItem();
        recommendItem.setName("垃圾清理");
        recommendItem.setIconRes(R.mipmap.clean_result_junk_icon);
        recommendItem.setDescription("解放手机储存");
        baseRecommendItems.add(recommendItem);
        baseRecommendItems.addAll(buildRecommendItems());
        recommendAdapter.setDataList(baseRecommendItems);
    }

    /**
     * 构建实体类
     *
     * @return
     */
    private List<RecommendItem> buildRecommendItems() {
        // Builds a new list on each call, always in the order 通知管理, 应用管理, 相册瘦身, which fills slots
        // 1 to 3 after the caller's first item.
        List<RecommendItem> baseRecommendItems = new ArrayList<RecommendItem>();

        RecommendItem recommendItem = new RecommendItem();
        recommendItem.setName("通知管理");
        recommendItem.setIconRes(R.mipmap.clean_result_notification_icon);
        recommendItem.setDescription("屏蔽通知防骚扰");
        baseRecommendItems.add(recommendItem);
        RecommendItem recommendItem1 = new RecommendItem();
        recommendItem1.setName("应用管理");
        recommendItem1.setIconRes(R.mipmap.clean_result_app_manager_icon);
        recommendItem1.setDescription("清理不常用应用");
        baseRecommendItems.add(recommendItem1);
        RecommendItem recommendItem2 = new RecommendItem();
        recommendItem2.setName("相册瘦身");
        recommendItem2.setIconRes(R.mipmap.clean_result_photo_icon);
        recommendItem2.setDescription("相似照片轻松选择");
        baseRecommendItems.add(recommendItem2);
        return baseRecommendItems;

    }


    /**
     * 隐藏推荐的功能
     */
    public void hideRecommendFuction() {
        // Hides the whole card around the grid, not only the RecyclerView.
        rootView.findViewById(R.id.clean_result_recommend_function_card).setVisibility(View.GONE);
    }

    /**
     * 隐藏查看更多的点击事件
     */
    public void hideMoreBtn() {
        moreButton.setVisibility(View.GONE);
    }


    public boolean isIsCanFinishActivity() {
        return canFinishActivity;
    }

    public void setIsCanFinishActivity(boolean isCanFinishActivity) {
        this.canFinishActivity = isCanFinishActivity;
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
    }
}
