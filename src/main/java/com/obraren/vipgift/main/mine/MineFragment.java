package com.obraren.vipgift.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.ShowPositionModuleBean;
import com.obraren.vipgift.main.mine.IView.MineView;
import com.obraren.vipgift.main.mine.Presenter.MinePresenter;
import com.obraren.vipgift.main.mine.adapter.MineAdAdapter;
import com.obraren.vipgift.main.mine.model.MineFlowDataByZeroBean;
import com.obraren.vipgift.main.mine.model.MinePageDataBean;
import com.obraren.vipgift.main.utils.ListRowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab: the user's figures, the ad rows of the page's modules and the recommended products.
 */
public class MineFragment extends LayoutBaseFragment implements MineView {

    private static final int FLOW_PAGE_SIZE = 20;

    private MinePresenter presenter;
    private TextView titleView;
    private LinearLayout listView;
    private final MineAdAdapter adAdapter = new MineAdAdapter();

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("我的");
        listView = view.findViewById(R.id.layout_list);
        RecyclerView adView = view.findViewById(R.id.recycler_view);
        adView.setLayoutManager(new LinearLayoutManager(getContext()));
        adView.setAdapter(adAdapter);
        adView.setVisibility(View.VISIBLE);
        presenter = new MinePresenter(getContext(), this, this);
    }

    @Override
    protected void lazyFetchData() {
        presenter.getMineUserInfo();
        presenter.getMineData();
        presenter.getMineFlowData(1, FLOW_PAGE_SIZE);
    }

    @Override
    public void updateMineDataView(HomeDataBean dataBean) {
        if (isDestroy || dataBean == null || dataBean.showPositionModuleDtoList == null) {
            return;
        }
        List<HomeItemBean> items = new ArrayList<>();
        for (ShowPositionModuleBean module : dataBean.showPositionModuleDtoList) {
            if (module.getItems() != null) {
                items.addAll(module.getItems());
            }
        }
        adAdapter.setData(items);
    }

    @Override
    public void updateMineUserInfoView(MinePageDataBean dataBean) {
        if (isDestroy || dataBean == null) {
            return;
        }
        titleView.setText(dataBean.getNickName() + "  余额" + dataBean.getBalance() + "元");
    }

    @Override
    public void updateFlowData(List<ClassifyInfosBean> dataBeanList, int index, boolean isError) {
        if (isDestroy || isError || dataBeanList == null) {
            return;
        }
        for (ClassifyInfosBean bean : dataBeanList) {
            ListRowUtils.addRow(listView, bean.getTitle(), bean.getAction());
        }
    }

    @Override
    public void updateFlowDataByZero(List<MineFlowDataByZeroBean> dataBeanList, int index, boolean isError) {
        if (isDestroy || isError || dataBeanList == null) {
            return;
        }
        for (MineFlowDataByZeroBean bean : dataBeanList) {
            ListRowUtils.addRow(listView, bean.getTitle(), bean.getAction());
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
