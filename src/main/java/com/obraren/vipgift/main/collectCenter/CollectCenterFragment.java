package com.obraren.vipgift.main.collectCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.viewRecord.ViewRecordView;
import com.obraren.vipgift.main.viewRecord.holder.ViewRecordProductHolder;
import com.obraren.vipgift.main.viewRecord.presenter.ViewRecordListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The collect-center tab (2011): the products the user browsed, newest first, with a date line
 * where the day changes; scrolling to the end loads the next page.
 */
public class CollectCenterFragment extends LayoutBaseFragment implements ViewRecordView {

    private ViewRecordListPresenter presenter;
    private final List<ProductInfo> products = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    private CommonErrorView errorView;
    private int page = 1;
    private boolean hasMore;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText("浏览记录");
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (hasMore && !rv.canScrollVertically(1)) {
                    hasMore = false;
                    presenter.loadData(page + 1);
                }
            }
        });
        errorView = view.findViewById(R.id.page_error);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.startLoading();
                presenter.loadData(1);
            }
        });
        presenter = new ViewRecordListPresenter(getContext(), this);
    }

    @Override
    protected void lazyFetchData() {
        presenter.loadData(1);
    }

    @Override
    public void updateViewByRefresh(boolean success, List<ProductInfo> list) {
        if (isDestroy) {
            return;
        }
        if (!success) {
            errorView.show();
            return;
        }
        errorView.hide();
        page = 1;
        products.clear();
        addProducts(list);
    }

    @Override
    public void updateViewByMore(boolean success, List<ProductInfo> list) {
        if (isDestroy) {
            return;
        }
        if (!success) {
            hasMore = true;
            return;
        }
        page++;
        addProducts(list);
    }

    private void addProducts(List<ProductInfo> list) {
        if (list != null) {
            products.addAll(list);
        }
        hasMore = list != null && list.size() >= presenter.getPageSize();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private class RecordAdapter extends RecyclerView.Adapter<ViewRecordProductHolder> {

        @NonNull
        @Override
        public ViewRecordProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewRecordProductHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_holder_view_record_product, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewRecordProductHolder holder, int position) {
            ProductInfo product = products.get(position);
            boolean newDay = position == 0 || product.getDateStr() == null
                    || !product.getDateStr().equals(products.get(position - 1).getDateStr());
            holder.bindData(product, newDay);
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }
}
