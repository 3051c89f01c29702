package com.quavafen.stepaward.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvaria.drinkcounter.ui.DrinkFragment;
import com.lorvaria.drinkcounter.ui.MineInfoActivity;
import com.lorvaria.drinkcounter.utils.PreferenceStore;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The drink tab: holds the drink counter's page. Its first showing opens the profile once.
 */
public class DrinkWrapperFragment extends BaseFragment {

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
            getChildFragmentManager().beginTransaction().add(R.id.fl_tab_container, new DrinkFragment()).commitNow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            PreferenceStore store = PreferenceStore.getInstance(requireContext().getApplicationContext());
            if (store.isFirstGuide()) {
                store.setFirstGuide();
                startActivity(new Intent(getContext(), MineInfoActivity.class));
            }
        }
    }
}
