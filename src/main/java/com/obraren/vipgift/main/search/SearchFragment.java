package com.obraren.vipgift.main.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.search.data.KeyBean;
import com.obraren.vipgift.main.search.model.SearchModel;
import com.obraren.vipgift.main.utils.ListRowUtils;

import java.util.List;

/**
 * The search tab (1007): the search bar's hint and the hot keywords; a keyword opens its search.
 */
public class SearchFragment extends LayoutBaseFragment {

    private static final int TYPE_HOME = 2;

    private SearchModel searchModel;
    private TextView titleView;
    private LinearLayout listView;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        listView = view.findViewById(R.id.layout_list);
        searchModel = new SearchModel(getContext());
    }

    @Override
    protected void lazyFetchData() {
        try {
            searchModel.getHintText(TYPE_HOME, response -> {
                if (!isDestroy) {
                    titleView.setText(response.optString("keyword"));
                }
            }, null, DebugConfig.isDebug());
            searchModel.getHotKey(TYPE_HOME, response -> {
                List<KeyBean> keys = JSON.parseArray(response.optString("mallHotSearchList"), KeyBean.class);
                if (isDestroy || keys == null) {
                    return;
                }
                for (KeyBean key : keys) {
                    ListRowUtils.addRow(listView, key.getKeyword(), key.getAction());
                }
            }, null, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchModel.destroy();
    }
}
