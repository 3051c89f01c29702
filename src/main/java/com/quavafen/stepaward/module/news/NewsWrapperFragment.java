package com.quavafen.stepaward.module.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The news tab (tab id 1): shows the tab's title. Its news feed comes from a news SDK that is not in the first commit.
 */
public class NewsWrapperFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_page, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_page_title)).setText(getTabName());
        return view;
    }
}
