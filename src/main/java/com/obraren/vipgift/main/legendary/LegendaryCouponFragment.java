package com.obraren.vipgift.main.legendary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.ShowPositionModuleBean;
import com.obraren.vipgift.main.home.consts.HomeConsts;
import com.obraren.vipgift.main.home.holder.CommonNewProductHolder;
import com.obraren.vipgift.main.home.holder.HomeActivityRedpacketHolder;
import com.obraren.vipgift.main.home.holder.HomeTaoBaoBugPriceProductHolder;
import com.obraren.vipgift.main.home.holder.HomeZeroFissionHolder;
import com.obraren.vipgift.main.home.view.CommonProductSingleRowView;
import com.obraren.vipgift.main.legendary.IView.LegendaryClassifyView;
import com.obraren.vipgift.main.legendary.IView.LegendaryMainView;
import com.obraren.vipgift.main.legendary.bean.LegendaryClassityFlowDataBean;
import com.obraren.vipgift.main.legendary.presenter.LegendaryPresenter;
import com.obraren.vipgift.main.search.data.KeyBean;
import com.obraren.vipgift.main.utils.ListRowUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * A mall page tab: the hot search words and the red packet quota left, the page's modules (each
 * through the home holder of its type) and ads, then its product flow; the search bar shows the
 * page's hint.
 */
public class LegendaryCouponFragment extends LayoutBaseFragment implements LegendaryMainView, LegendaryClassifyView {

    protected LegendaryPresenter presenter;
    protected int tabValue;
    private TextView titleView;
    private LinearLayout hotView;
    private LinearLayout remainingView;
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
        hotView = addSection(list);
        remainingView = addSection(list);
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
        presenter.loadHotWordList();
        presenter.checkRemainingAmount();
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
            if (module.getType() == HomeConsts.BannerType.GRID_ACTIVITY_REDPACKET) {
                new HomeActivityRedpacketHolder(addModuleView(R.layout.main_holder_activity_redpacket)).setData(module);
            } else if (module.getType() == HomeConsts.BannerType.BUG_PRICE_PRODUCT) {
                new HomeTaoBaoBugPriceProductHolder(addModuleView(R.layout.main_holder_taobao_bug_price)).bindData(module);
            } else if (module.getItems() == null || module.getItems().isEmpty()) {
                continue;
            } else if (module.getType() == HomeConsts.BannerType.ZERO_TOPIC) {
                // The holder gives the banner its own size before it joins the list.
                GifImageView banner = new GifImageView(getContext());
                new HomeZeroFissionHolder(banner).bindData(module.getItems());
                moduleView.addView(banner);
            } else {
                for (HomeItemBean item : module.getItems()) {
                    ListRowUtils.addRow(moduleView, item.getTitle(), item.getAction());
                }
            }
        }
    }

    private View addModuleView(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, moduleView, false);
        moduleView.addView(view);
        return view;
    }

    @Override
    public void showErrorView() {
        if (!isDestroy) {
            errorView.show();
        }
    }

    @Override
    public void updateHotView(List<KeyBean> hotWords) {
        if (isDestroy) {
            return;
        }
        hotView.removeAllViews();
        for (KeyBean hotWord : hotWords) {
            ListRowUtils.addRow(hotView, hotWord.getKeyword(), hotWord.getAction());
        }
    }

    @Override
    public void updateHintTextView(String hint) {
        if (!isDestroy) {
            titleView.setText(hint);
        }
    }

    @Override
    public void updateRemainingAmount(long remainingTime, double totalRemainingAmount) {
        if (isDestroy) {
            return;
        }
        remainingView.removeAllViews();
        ListRowUtils.addRow(remainingView, "红包剩余额度" + DoubleFormat.tranDoubleToString(totalRemainingAmount) + "元", null);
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
        for (final ClassifyInfosBean product : data.getInfosBeanList()) {
            CommonNewProductHolder<CommonProductSingleRowView> holder =
                    new CommonNewProductHolder<>(new CommonProductSingleRowView(getContext()));
            holder.renderProductView(product);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.navigation(product.getAction(), v.getContext());
                }
            });
            flowView.addView(holder.itemView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
