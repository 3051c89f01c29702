package com.obraren.vipgift.main.category;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.IView.ClassifyView;
import com.obraren.vipgift.main.classify.bean.ClassifyEventDataBean;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.classify.bean.ClassifyTabBean;
import com.obraren.vipgift.main.classify.event.ClassifyEvent;
import com.obraren.vipgift.main.classify.presenter.ClassifyPresenter;
import com.obraren.vipgift.main.utils.ListRowUtils;
import com.obraren.vipgift.main.utils.PresaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The category tab (2010): the products of the tab's category, page by page; a tap on the last row
 * loads the next page.
 */
public class CategoryFragment extends LayoutBaseFragment implements ClassifyView {

    private ClassifyPresenter presenter;
    private LinearLayout listView;
    private CommonErrorView errorView;
    private TextView moreView;
    private int page = 1;
    private int tabValue;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabValue = getArguments() == null ? 0 : getArguments().getInt("key_tab_value");
        ((TextView) view.findViewById(R.id.tv_title)).setText(getArguments() == null ? null : getArguments().getString("title"));
        listView = view.findViewById(R.id.layout_list);
        errorView = view.findViewById(R.id.page_error);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.startLoading();
                presenter.getInfosData(1, 0, true);
            }
        });
        presenter = new ClassifyPresenter(getContext(), this);
        presenter.setCategory(tabValue);
        presenter.setTabId(tabValue);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void lazyFetchData() {
        presenter.getInfosData(1, 0, true);
    }

    @Override
    public void updateRankingInfosView(List<ProductInfo> products) {
        for (ProductInfo product : products) {
            ListRowUtils.addRow(listView, product.getTitle(), product.getAction());
        }
    }

    @Override
    public void updateClassifyInfosView(List<ClassifyTabBean> tabs, List<ClassifyInfosBean> products) {
        if (isDestroy) {
            return;
        }
        errorView.hide();
        listView.removeAllViews();
        page = 1;
        addProducts(products);
    }

    private void addProducts(List<ClassifyInfosBean> products) {
        if (moreView != null) {
            listView.removeView(moreView);
        }
        for (ClassifyInfosBean product : products) {
            ListRowUtils.addRow(listView, product.getTitle() + "  ¥"
                    + DoubleFormat.tranDoubleToString(PresaleUtils.formatPrice(product)[0]), product.getAction());
        }
        if (products.size() >= presenter.getPageSize()) {
            moreView = ListRowUtils.addRow(listView, "加载更多", null);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadMore(page + 1);
                }
            });
        }
    }

    @Override
    public void showErrorView() {
        if (!isDestroy) {
            errorView.show();
        }
    }

    /**
     * The next page of this tab's category arrives as ClassifyEvent 5; 6 means there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleClassifyEvent(ClassifyEvent event) {
        if (isDestroy || !(event.getData() instanceof ClassifyEventDataBean)) {
            return;
        }
        ClassifyEventDataBean data = (ClassifyEventDataBean) event.getData();
        if (data.getId() != tabValue) {
            return;
        }
        if (event.getWhat() == 5 && data.getInfosBeanList() != null) {
            page++;
            addProducts(data.getInfosBeanList());
        } else if (event.getWhat() == 6 && moreView != null) {
            listView.removeView(moreView);
            moreView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.destroy();
    }
}
