/*
 * Hosts the savings cart as three ViewPager tabs: all items, coming-expired items and expired
 * items. Each tab is a child fragment built in onViewCreated and wrapped by
 * BaseSaveMoneyShoppingCarFragment with the same program id and title. The pager is attached only
 * in lazyFetchData; until then currentPage stays -1 and a sticky ShoppingCartEvent only records
 * the requested tab, which lazyFetchData then shows with force. Tab clicks and later
 * ShoppingCartEvents go through showPage, which restyles the headers, resets the app bar and
 * updates currentPage. EventBus events reload every tab, size the collapsible price header and
 * refresh the unread badge on the coming-expired tab, which the presenter fills through
 * showUnreadCount.
 */
package com.obraren.vipgift.main.mycarts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.utils.TextStyleUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.adapter.CommonFragmentAdapter;
import com.obraren.vipgift.business.adapter.FragmentTabBean;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.view.MsgTextView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.R2;
import com.obraren.vipgift.main.event.GlobalEvent;
import com.obraren.vipgift.main.mycarts.event.CartActionEvent;
import com.obraren.vipgift.main.mycarts.event.ShoppingCartEvent;
import com.obraren.vipgift.main.mycarts.event.CartAccountEvent;
import com.obraren.vipgift.main.mycarts.iview.SaveMoneyCartView;
import com.obraren.vipgift.main.mycarts.presenter.SaveMoneyCartHelper;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.AllSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.BaseSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.ComingExpiredSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.ExpiredSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省钱购物车
 */
public class SaveMoneyShoppingCartFragment extends LayoutBaseFragment implements SaveMoneyCartView {
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tv_all)
    TextView tvAll;
    @BindView(R2.id.tv_coming_expired)
    TextView tvComingExpired;
    @BindView(R2.id.v_all_under)
    View vAllUnder;
    @BindView(R2.id.v_coming_expired_under)
    View vComingExpiredUnder;
    @BindView(R2.id.msg_coming_expired)
    MsgTextView msgComingExpired;
    @BindView(R2.id.tv_expired)
    TextView tvExpired;
    @BindView(R2.id.v_expired_under)
    View vExpiredUnder;
    @BindView(R2.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R2.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R2.id.saveMoneyShoppingCartTopView)
    SaveMoneyShoppingCartTopView saveMoneyShoppingCartTopView;

    /**
     * Tab list indexed by page number: each bean is inserted at its own getPage() index, so list
     * position, the ALL_PAGE/COMING_EXPIRED_PAGE/EXPIRED_PAGE constants and pager position all
     * match, and getCurrentFragment relies on this. The currentPage field declared next is -1
     * until a tab is first chosen or requested.
     */
    private List<FragmentTabBean<BaseSaveMoneyShoppingCarFragment>> commonFragmentAdapterTabBeans;
    //当前tab
    private int currentPage = -1;

    /**
     * The three beans are kept separately so click handlers and lazyFetchData can ask each one for
     * its page index.
     */
    private FragmentTabBean<BaseSaveMoneyShoppingCarFragment> all;
    private FragmentTabBean<BaseSaveMoneyShoppingCarFragment> comingExpired;
    private FragmentTabBean<BaseSaveMoneyShoppingCarFragment> expired;
    /**
     * Presenter that checks the coming-expired unread count and reports the result back through
     * showUnreadCount.
     */
    private SaveMoneyCartHelper saveMoneyShoppingCartMainPresenter;
    /**
     * 登录成功后是否需要授权淘宝
     */
    private boolean isNeedToAuthorizationTaobao = false;

    /**
     * Posts the tab index as a sticky event before navigating, so the cart fragment still receives
     * it if it registers with EventBus only after the main activity opens it. Index 0 selects the
     * all tab.
     */
    public static void jumpToAllPage() {
        EventBus.getDefault().postSticky(new ShoppingCartEvent(0));
        ARouter.getInstance().build("/mall_main/main/MainActivity").withInt("tabValue", 2012).navigation();
    }

    /**
     * Same as jumpToAllPage but requests index 1, the coming-expired tab.
     */
    public static void jumpToComingExpiredPage() {
        EventBus.getDefault().postSticky(new ShoppingCartEvent(1));
        ARouter.getInstance().build("/mall_main/main/MainActivity").withInt("tabValue", 2012).navigation();
    }

    /**
     * The arguments are read in onViewCreated, where tabValue becomes the program id passed to
     * every child tab.
     */
    public static SaveMoneyShoppingCartFragment newInstance(int tabValue, String title) {
        SaveMoneyShoppingCartFragment fragment = new SaveMoneyShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_value", tabValue);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int color999999;
    private int color333333;

    @Override
    protected int layoutResID() {
        return R.layout.fragment_save_money_shopping_cart_main;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        saveMoneyShoppingCartMainPresenter = new SaveMoneyCartHelper(this);
        // Defaults used when no arguments were set: program id 0 and an empty title.
        String title = "";
        int programId = 0;
        if (getArguments() != null) {
            programId = getArguments().getInt("key_tab_value");
            title = getArguments().getString("title", "");
        }
        commonFragmentAdapterTabBeans = new ArrayList<>();
        // List.add(index, element) needs the beans added in page order 0, 1, 2; an index beyond
        // the current list size would throw IndexOutOfBoundsException.
        all = new FragmentTabBean<>("全部", BaseSaveMoneyShoppingCarFragment.newInstance(AllSaveMoneyShoppingCarFragment.newInstance(), programId, title), ALL_PAGE);
        commonFragmentAdapterTabBeans.add(all.getPage(), all);

        comingExpired = new FragmentTabBean<>("即将过期", BaseSaveMoneyShoppingCarFragment.newInstance(ComingExpiredSaveMoneyShoppingCarFragment.newInstance(), programId, title), COMING_EXPIRED_PAGE);
        commonFragmentAdapterTabBeans.add(comingExpired.getPage(), comingExpired);
        expired = new FragmentTabBean<>("已过期", BaseSaveMoneyShoppingCarFragment.newInstance(ExpiredSaveMoneyShoppingCarFragment.newInstance(), programId, title), EXPIRED_PAGE);
        commonFragmentAdapterTabBeans.add(expired.getPage(), expired);
    }

    /**
     * Sends an analytics screen-view event each time the fragment becomes visible to the user; a
     * JSON error only prints its stack trace and skips the event.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("$title", "省钱购物车");
                SensorsDataAPI.sharedInstance().track("$AppViewScreen", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The adapter is created on the lazy fetch, so the three child fragments are attached to
        // the pager only at this point.
        CommonFragmentAdapter commonFragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), commonFragmentAdapterTabBeans);
        // With three tabs the limit is 2, which keeps every tab alive so reloadLoad and
        // checkReloadLoad can reach each child.
        viewPager.setOffscreenPageLimit(commonFragmentAdapterTabBeans.size() - 1);
        viewPager.setAdapter(commonFragmentAdapter);

        // A sticky ShoppingCartEvent that arrived earlier has already set currentPage. Force is
        // needed because showPage otherwise returns early when page equals currentPage and would
        // leave the headers unstyled. For example, after jumpToComingExpiredPage, currentPage
        // becomes 1 and showPage(1, true) highlights tab 1 and moves the pager there.
        if (currentPage != -1) {
            showPage(currentPage, true);
        } else {
            showPage(all.getPage());
        }
    }

    private static final int ALL_PAGE = 0;
    private static final int COMING_EXPIRED_PAGE = 1;
    private static final int EXPIRED_PAGE = 2;


    @Override
    public void onDestroyView() {
        // Unregistering together with the view matches the registration in onViewCreated, so a
        // recreated view registers again without a duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 展示顶部的金额信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEvent(CartActionEvent cartActionEvent) {
        if (cartActionEvent == null) {
            return;
        }

        SaveMoneyShoppingCartTopView.PriceInfo data = cartActionEvent.getData();

        if (data == null) {
            return;
        }

        // For users with zero-buy new-user qualifications the price header is collapsed to height
        // 0 and never given the prices. Otherwise it gets the prices and collapses only when all
        // three totals are empty. For example, with only saveTotalPrice set the height is
        // WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
        if (BusinessHelper.getInstance().hasZeroBuyNewUserQualifications(getContext())) {
            layoutParams.height = 0;
        } else {
            saveMoneyShoppingCartTopView.setData(data);
            if (TextUtils.isEmpty(data.couponTotalPrice)
                    && TextUtils.isEmpty(data.rebateTotlePrice)
                    && TextUtils.isEmpty(data.saveTotalPrice)) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }

        // Setting the params again makes the layout apply the changed height.
        collapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handEvent(ShoppingCartEvent event) {
        if (event == null) {
            return;
        }
        int action = event.index;

        if (currentPage == -1) {
            currentPage = action;
        } else {
            showPage(action);
        }
    }

    /**
     * Clears the badge on the coming-expired tab.
     */
    private void hideMsgComingExpired() {
        msgComingExpired.setAutoCount(0);
    }

    /**
     * Each header click selects its tab's page index through showPage. Reselecting the current tab
     * still resets a collapsed app bar.
     */
    @OnClick(2131430287)
    public void onAllClicked() {
        showPage(all.getPage());
    }

    @OnClick(2131430293)
    public void onComingExpiredClicked() {
        showPage(comingExpired.getPage());
    }

    @OnClick(2131430295)
    public void onExpiredClicked() {
        showPage(expired.getPage());
    }

    private void showPage(int page) {
        showPage(page, false);
    }

    /**
     * This part runs even for the current page. If the app bar has been scrolled (offset not 0),
     * it is expanded again and the list of the tab still shown is scrolled to the top, because
     * currentPage is not yet updated at this point.
     */
    private void showPage(int page, boolean force) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                BaseSaveMoneyShoppingCarFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.listScrollTop();
                }
            }
        }

        // Without force, selecting the tab already shown stops here, after the scroll reset.
        if (!force && currentPage == page) {
            return;
        }
        // All three headers are reset to unbold, grey text and a hidden underline, then the switch
        // below highlights only the chosen one. An unknown page leaves all three unhighlighted but
        // still passes that index to the pager.
        TextStyleUtils.clearBold(tvAll);
        TextStyleUtils.clearBold(tvComingExpired);
        TextStyleUtils.clearBold(tvExpired);

        // The colors are resolved on first use, with 0 meaning not yet loaded.
        if (color999999 == 0) {
            color999999 = getContext().getResources().getColor(R.color.color_999999);
        }

        if (color333333 == 0) {
            color333333 = getContext().getResources().getColor(R.color.color_333333);
        }
        tvAll.setTextColor(color999999);
        tvComingExpired.setTextColor(color999999);
        tvExpired.setTextColor(color999999);
        vAllUnder.setVisibility(View.INVISIBLE);
        vComingExpiredUnder.setVisibility(View.INVISIBLE);
        vExpiredUnder.setVisibility(View.INVISIBLE);


        switch (page) {
            case ALL_PAGE:
                TextStyleUtils.setTextRegular(tvAll);
                tvAll.setTextColor(color333333);
                vAllUnder.setVisibility(View.VISIBLE);

                break;
            case COMING_EXPIRED_PAGE:
                TextStyleUtils.setTextRegular(tvComingExpired);
                tvComingExpired.setTextColor(color333333);
                vComingExpiredUnder.setVisibility(View.VISIBLE);
                // Opening the coming-expired tab clears its unread badge.
                hideMsgComingExpired();
                break;
            case EXPIRED_PAGE:
                TextStyleUtils.setTextRegular(tvExpired);
                tvExpired.setTextColor(color333333);
                vExpiredUnder.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
        viewPager.setCurrentItem(page);
        // Updated last so the scroll reset above acts on the tab that was visible before the
        // switch.
        currentPage = page;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();

        onInvisiblePage();
    }

    /**
     * Leaving the fragment drops a pending authorization request, so a later login does not open
     * the authorization flow.
     */
    public void onInvisiblePage() {
        isNeedToAuthorizationTaobao = false;
    }

    /**
     * Account event code 3 runs a pending authorization once (the flag is set by CartAccountEvent)
     * and then reloads. Code 4 only reloads, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccountEvent(AccountEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        switch (event.getWhat()) {
            case 3:
                if (isNeedToAuthorizationTaobao) {
                    RouterManager.getInstance().getMallService().authorizationTaobao("省钱购物车", null);
                    isNeedToAuthorizationTaobao = false;
                }
                reloadLoad();
                break;
            case 4:
                reloadLoad();
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccountEvent(CartAccountEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        isNeedToAuthorizationTaobao = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccountEvent(GlobalEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
            case 3:
                reloadLoad();
                break;
        }
    }

    /**
     * Every tab is asked to reload only after a tab has been chosen (currentPage not -1); the
     * unread check runs either way.
     */
    public void reloadLoad() {
        if (commonFragmentAdapterTabBeans != null && currentPage != -1) {
            int size = commonFragmentAdapterTabBeans.size();
            for (int i = 0; i < size; i++) {
                FragmentTabBean<BaseSaveMoneyShoppingCarFragment> fragmentFragmentTabBean = commonFragmentAdapterTabBeans.get(i);
                fragmentFragmentTabBean.fragment().reloadLoad();
            }
        }
        checkComingExpiredUnreadCount();
    }

    /**
     * Same traversal as reloadLoad, but it calls each tab's checkReloadLoad instead.
     */
    public void checkReloadLoad() {
        if (commonFragmentAdapterTabBeans != null && currentPage != -1) {
            int size = commonFragmentAdapterTabBeans.size();
            for (int i = 0; i < size; i++) {
                FragmentTabBean<BaseSaveMoneyShoppingCarFragment> fragmentFragmentTabBean = commonFragmentAdapterTabBeans.get(i);
                fragmentFragmentTabBean.fragment().checkReloadLoad();
            }
        }
        checkComingExpiredUnreadCount();
    }

    /**
     * 检查新的未读即将过期商品数量
     */
    private void checkComingExpiredUnreadCount() {
        // No request is made while the current tab's fragment is the coming-expired one.
        if (getCurrentFragment() instanceof ComingExpiredSaveMoneyShoppingCarFragment) {
            return;
        }
        saveMoneyShoppingCartMainPresenter.checkComingExpiredUnreadCount();
    }

    /**
     * Returns null before a tab is chosen or when currentPage is outside the list.
     */
    public BaseSaveMoneyShoppingCarFragment getCurrentFragment() {
        if (commonFragmentAdapterTabBeans != null && currentPage != -1
                && commonFragmentAdapterTabBeans.size() > currentPage) {
            FragmentTabBean<BaseSaveMoneyShoppingCarFragment> fragmentFragmentTabBean = commonFragmentAdapterTabBeans.get(currentPage);
            return fragmentFragmentTabBean.fragment();
        }
        return null;
    }

    @Override
    public void showUnreadCount(Set<String> ids, int newCount) {
        msgComingExpired.setAutoCount(newCount);
    }
}
