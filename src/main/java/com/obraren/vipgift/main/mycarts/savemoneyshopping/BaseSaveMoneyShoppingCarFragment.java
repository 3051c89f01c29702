package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.mycarts.event.CartAccountEvent;
import com.obraren.vipgift.main.mycarts.event.CartActionEvent;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;
import com.obraren.vipgift.main.utils.ListRowUtils;
import com.obraren.vipgift.main.utils.PresaleUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * A page of the save-money cart (all, coming expired or expired): its products grouped under their
 * titles, page by page, then the recommended topic's products. The page's totals go to the cart
 * head. Logged out, the page offers the login instead.
 */
public abstract class BaseSaveMoneyShoppingCarFragment extends LayoutBaseFragment implements SaveMoneyShoppingCartView {

    protected int pageType;
    protected String pageName;
    protected SaveMoneyShoppingCartPresenter presenter;
    private int page;
    private ScrollView scrollView;
    private LinearLayout cartList;
    private LinearLayout adList;
    private LinearLayout productList;
    private TextView moreView;
    private CommonErrorView errorView;

    /**
     * Gives the page its cart tab and title.
     */
    public static BaseSaveMoneyShoppingCarFragment newInstance(BaseSaveMoneyShoppingCarFragment fragment, int programId,
                                                               String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_value", programId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected abstract void createPresenter();

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        LinearLayout list = view.findViewById(R.id.layout_list);
        scrollView = (ScrollView) list.getParent();
        cartList = addSection(list);
        adList = addSection(list);
        productList = addSection(list);
        errorView = view.findViewById(R.id.page_error);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.startLoading();
                reloadLoad();
            }
        });
        createPresenter();
        int tabValue = getArguments() == null ? 0 : getArguments().getInt("key_tab_value");
        presenter.initId(tabValue, pageType, pageName);
    }

    private static LinearLayout addSection(LinearLayout list) {
        LinearLayout section = new LinearLayout(list.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        list.addView(section);
        return section;
    }

    @Override
    protected void lazyFetchData() {
        reloadLoad();
    }

    public void listScrollTop() {
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }

    public void reloadLoad() {
        if (presenter == null || isDestroy) {
            return;
        }
        if (!RouterManager.getInstance().getAccountProvider().isLogined(getContext())) {
            showLogin();
            return;
        }
        presenter.cancelAllCall();
        presenter.getCouponList(1);
    }

    public void checkReloadLoad() {
        if (presenter != null && !isDestroy && RouterManager.getInstance().getAccountProvider().isLogined(getContext())) {
            presenter.checkReloadLoad();
        }
    }

    private void showLogin() {
        cartList.removeAllViews();
        ListRowUtils.addRow(cartList, "登录后查看省钱购物车", null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CartAccountEvent());
                RouterManager.getInstance().getAccountProvider().authorizeAutoLogin(pageName, getContext(), null);
            }
        });
    }

    @Override
    public void reloadCouponListView(SaveMoneyShoppingCartTopView.CouponSummary summary, List<SaveMoneyProductInfo> products) {
        updateCouponListView(1, summary, products);
    }

    /**
     * Page 1 replaces the list; a null list means the page failed. An empty first page loads the
     * recommended topic instead.
     */
    @Override
    public void updateCouponListView(int page, SaveMoneyShoppingCartTopView.CouponSummary summary,
                                     List<SaveMoneyProductInfo> products) {
        if (isDestroy) {
            return;
        }
        if (products == null) {
            if (page == 1) {
                showErrorView();
            }
            return;
        }
        errorView.hide();
        this.page = page;
        if (page == 1) {
            cartList.removeAllViews();
            productList.removeAllViews();
            moreView = null;
            if (products.isEmpty()) {
                presenter.getTopicId();
            }
        }
        if (summary != null) {
            EventBus.getDefault().post(new CartActionEvent(summary));
        }
        if (moreView != null) {
            cartList.removeView(moreView);
            moreView = null;
        }
        for (SaveMoneyProductInfo product : products) {
            if (product.isShowTitle && product.getSaveMoneyShowTitle() != null) {
                ListRowUtils.addRow(cartList, product.getSaveMoneyShowTitle(), null);
            }
            ListRowUtils.addRow(cartList, product.getTitle() + "  ¥"
                    + DoubleFormat.tranDoubleToString(product.getCouponFinalPrice()), product.getAction());
        }
        if (!products.isEmpty()) {
            moreView = ListRowUtils.addRow(cartList, "加载更多", null);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getCouponList(BaseSaveMoneyShoppingCarFragment.this.page + 1);
                }
            });
        }
    }

    @Override
    public void updateTopicIdModule(HomeDataBean data) {
        if (!isDestroy) {
            presenter.setTopicId(data.getTopicModuleId());
            presenter.getProductList(1);
        }
    }

    @Override
    public void clearAdData() {
        if (!isDestroy) {
            adList.removeAllViews();
        }
    }

    @Override
    public void updateAdData(List<AdInfo> ads) {
        if (isDestroy) {
            return;
        }
        for (AdInfo ad : ads) {
            ListRowUtils.addRow(adList, ad.getTitle(), ad.getAction());
        }
    }

    @Override
    public void showErrorView() {
        if (!isDestroy) {
            errorView.show();
        }
    }

    @Override
    public void updateProductList(List<ClassifyInfosBean> products) {
        if (isDestroy || products == null) {
            return;
        }
        for (ClassifyInfosBean product : products) {
            ListRowUtils.addRow(productList, product.getTitle() + "  ¥"
                    + DoubleFormat.tranDoubleToString(PresaleUtils.formatPrice(product)[0]), product.getAction());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
