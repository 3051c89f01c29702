package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.vipgift.main.classify.ClassifyFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The classify tab: holds the mall's classify page, given the tab's id and title; the page loads its categories
 * when the tab shows, as in the mall's own tab bar.
 */
public class ClassifyWrapperFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_wrapper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fl_tab_container) == null) {
            ClassifyFragment classify = new ClassifyFragment();
            Bundle args = new Bundle();
            args.putInt("key_tab_value", getArguments() == null ? 0 : getArguments().getInt(KEY_TAB_ID));
            args.putString("title", getTabName());
            classify.setArguments(args);
            classify.setUserVisibleHint(!isHidden());
            classify.setHasSelect(!isHidden());
            getChildFragmentManager().beginTransaction().add(R.id.fl_tab_container, classify).commitNow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Fragment classify = isAdded() ? getChildFragmentManager().findFragmentById(R.id.fl_tab_container) : null;
        if (classify instanceof ClassifyFragment) {
            classify.setUserVisibleHint(isVisibleToUser);
            ((ClassifyFragment) classify).setHasSelect(isVisibleToUser);
        }
    }
}
