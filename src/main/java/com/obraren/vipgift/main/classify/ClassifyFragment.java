package com.obraren.vipgift.main.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.obraren.vipgift.business.bean.CommonGuideBean;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.layer.LayerManager;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.business.view.CommonGuideView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.IView.ClassifyHintView;
import com.obraren.vipgift.main.classify.IView.ClassifyView2;
import com.obraren.vipgift.main.classify.bean.ClassifyBean;
import com.obraren.vipgift.main.classify.presenter.ClassifyPresenter2;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.event.HomeMessageEvent;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.utils.ListRowUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A classify tab (tab type 4): the category tree of the tab, its search hint and title picture, and
 * the tab's cover layer, shown once per tab and day.
 */
public class ClassifyFragment extends LayoutBaseFragment implements ClassifyView2, ClassifyHintView {

    private ClassifyPresenter2 presenter;
    private int tabValue;
    private int lineNum;
    private TextView titleView;
    private ImageView titleBgView;
    private LinearLayout listView;
    private CommonErrorView errorView;
    private CommonGuideBean layerBean;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabValue = getArguments() == null ? 0 : getArguments().getInt("key_tab_value");
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(getArguments() == null ? null : getArguments().getString("title"));
        titleBgView = view.findViewById(R.id.iv_title_bg);
        listView = view.findViewById(R.id.layout_list);
        errorView = view.findViewById(R.id.page_error);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.startLoading();
                presenter.getClassifyData(0);
            }
        });
        presenter = new ClassifyPresenter2(getContext(), this, this, tabValue);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyFetchData() {
        presenter.getClassifyData(0, true);
        presenter.loadHint();
        presenter.getClassifyTypeLine();
        presenter.loadHomeTitleBarImg();
        loadCommonLayerDialogData();
        presenter.loadPopDialogData(tabValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void updateClassifyView(List<ClassifyBean> parents, List<ClassifyBean> children, ArrayList<HomeItemBean> banners) {
        if (isDestroy) {
            return;
        }
        errorView.hide();
        listView.removeAllViews();
        addRows(parents);
        addRows(children);
    }

    private void addRows(List<ClassifyBean> beans) {
        if (beans == null) {
            return;
        }
        for (ClassifyBean bean : beans) {
            ListRowUtils.addRow(listView, bean.getName(), bean.getAction());
            if (bean.getLeafCategories() != null) {
                for (ClassifyBean leaf : bean.getLeafCategories()) {
                    ListRowUtils.addRow(listView, "  " + leaf.getName(), leaf.getAction());
                }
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
    public void updateClassifyTypeLine(int lineNum) {
        this.lineNum = lineNum;
    }


    @Override
    public void updateHomeTitleBarImg(String imageUrl) {
        if (!isDestroy) {
            Glide.with(this).load(imageUrl).into(titleBgView);
        }
    }

    @Override
    public void updateHintListTextView(List<String> hints) {
        if (!isDestroy && hints != null && !hints.isEmpty()) {
            titleView.setText(hints.get(0));
        }
    }

    /**
     * Loads the tab's cover layer (the common config "common_layer": a picture and a route).
     */
    @Override
    public void loadCommonLayerDialogData() {
        new MallApi(getContext()).getCommonConfig(tabValue, "common_layer", response -> {
            String data = response.optString("data");
            layerBean = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, CommonGuideBean.class);
            loadCommonLayerDialog();
        }, null);
    }

    /**
     * Shows the cover layer unless this tab showed it already; while other dialogs show it waits for
     * HomeMessageEvent 20.
     */
    @Override
    public void loadCommonLayerDialog() {
        if (isDestroy || layerBean == null || TextUtils.isEmpty(layerBean.getImg())
                || LayerManager.getInstance(getContext()).hasShowPageTabId(tabValue)) {
            return;
        }
        if (WaitDialogManager.getInstance().showCoverLayerDialog()) {
            LayerManager.getInstance(getContext()).setHasShowPageTabId(tabValue);
            new CommonGuideView(getContext()).show(getActivity(), layerBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHomeEvent(HomeMessageEvent event) {
        if (event.getWhat() == HomeMessageEvent.WHAT_SHOW_COVER_LAYER_DELAY && hasSelect) {
            loadCommonLayerDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroy();
    }
}
