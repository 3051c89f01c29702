package com.obraren.vipgift.main.base.topic;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.business.adapter.BaseListAdapter;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.holder.CommonNewProductHolder;
import com.obraren.vipgift.main.home.view.AProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a topic category: the optimal (top) products first, then the pages loaded.
 */
public abstract class AbstractBaseTopicAdapter<V extends AProductView>
        extends BaseListAdapter<ClassifyInfosBean, CommonNewProductHolder<V>> {

    private final List<ClassifyInfosBean> optimal = new ArrayList<>();

    protected abstract V createProductView(Context context);

    public void setOptimal(List<ClassifyInfosBean> optimalGoods) {
        optimal.clear();
        if (optimalGoods != null) {
            optimal.addAll(optimalGoods);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonNewProductHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V view = createProductView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommonNewProductHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonNewProductHolder<V> holder, int position) {
        final ClassifyInfosBean bean = position < optimal.size() ? optimal.get(position) : data.get(position - optimal.size());
        holder.renderProductView(bean);
        holder.itemView.setOnClickListener(v ->
                NavigationUtils.navigation(bean.getAction(), v.getContext()));
    }

    @Override
    public int getItemCount() {
        return optimal.size() + data.size();
    }
}
