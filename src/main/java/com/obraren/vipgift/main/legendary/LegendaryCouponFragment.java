package com.obraren.vipgift.main.legendary;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.ShowPositionModuleBean;
import com.obraren.vipgift.main.legendary.IView.LegendaryClassifyView;
import com.obraren.vipgift.main.legendary.IView.LegendaryMainView;
import com.obraren.vipgift.main.legendary.bean.LegendaryClassityFlowDataBean;
import com.obraren.vipgift.main.legendary.presenter.LegendaryPresenter;
import com.obraren.vipgift.main.search.data.KeyBean;
import com.obraren.vipgift.main.utils.ListRowUtils;
import com.obraren.vipgift.main.utils.PresaleUtils;

import java.util.List;

/**
 * A mall page tab: the page's modules and ads, then its product flow; the search bar shows the
 * page's hint.
 */
public class LegendaryCouponFragment extends LayoutBaseFragment implements LegendaryMainView, LegendaryClassifyView {

    protected LegendaryPresenter presenter;
    protected int tabValue;
    private TextView titleView;
    private LinearLayout moduleView;
    private LinearLayout adView;
    private LinearLayout flowView;
    private CommonErrorView errorView;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabValue = getArguments() == null ? 0 : getArguments().getInt("key_tab_value");
        String title = getArguments() == null ? null : getArguments().getString("title");
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        LinearLayout list = view.findViewById(R.id.layout_list);
        moduleView = addSection(list);
        adView = addSection(list);
        flowView = addSection(list);
        errorView = view.findViewById(R.id.page_error);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.startLoading();
                presenter.loadData(tabValue, false);
            }
        });
        presenter = new LegendaryPresenter(getContext(), this, this, tabValue);
        presenter.setTitleName(title);
    }

    private static LinearLayout addSection(LinearLayout list) {
        LinearLayout section = new LinearLayout(list.getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        list.addView(section);
        return section;
    }

    @Override
    protected void lazyFetchData() {
        presenter.loadData(tabValue);
        presenter.loadHint();
        presenter.loadClassifyData(tabValue, 1, "0", true, false);
        presenter.loadFloatIcon(tabValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void updateView(HomeDataBean data, boolean isShowLoading, boolean fromCache) {
        if (isDestroy || data == null || data.showPositionModuleDtoList == null) {
            return;
        }
        errorView.hide();
        moduleView.removeAllViews();
        for (ShowPositionModuleBean module : data.showPositionModuleDtoList) {
            if (module.getItems() == null) {
                continue;
            }
            for (HomeItemBean item : module.getItems()) {
                ListRowUtils.addRow(moduleView, item.getTitle(), item.getAction());
            }
        }
    }

    @Override
    public void showErrorView() {
        if (!isDestroy) {
            errorView.show();
        }
    }

    @Override
    public void updateHotView(List<KeyBean> hotWords) {
    }

    @Override
    public void updateHintTextView(String hint) {
        if (!isDestroy) {
            titleView.setText(hint);
        }
    }

    @Override
    public void updateRemainingAmount(long remainingTime, double totalRemainingAmount) {
    }

    @Override
    public void updateSignupIcon(String icon) {
    }

    @Override
    public void updateFloatIcon(boolean show, String img, String url, int iconType, int isShowUnPay) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void clearAdData() {
        if (!isDestroy) {
            adView.removeAllViews();
        }
    }

    @Override
    public void updateAdData(List<AdInfo> ads) {
        if (isDestroy) {
            return;
        }
        for (AdInfo ad : ads) {
            ListRowUtils.addRow(adView, ad.getTitle(), ad.getAction());
        }
    }

    @Override
    public void updateClassifyView(LegendaryClassityFlowDataBean data, boolean isShowLoading) {
        if (isDestroy || data == null || data.getInfosBeanList() == null) {
            return;
        }
        for (ClassifyInfosBean product : data.getInfosBeanList()) {
            ListRowUtils.addRow(flowView, product.getTitle() + "  ¥"
                    + DoubleFormat.tranDoubleToString(PresaleUtils.formatPrice(product)[0]), product.getAction());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
