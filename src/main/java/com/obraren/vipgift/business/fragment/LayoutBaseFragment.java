package com.obraren.vipgift.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page built from a layout whose views are bound with ButterKnife. Its data is fetched once,
 * the first time the page is both created and visible (lazyFetchData).
 */
public abstract class LayoutBaseFragment extends BaseFragment {

    protected boolean isDestroy;
    private boolean prepared;
    private boolean visibleToUser = true;
    private boolean fetched;
    private Unbinder unbinder;

    protected abstract int layoutResID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isDestroy = false;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    private void lazyLoad() {
        if (prepared && visibleToUser && !fetched) {
            fetched = true;
            lazyFetchData();
        }
    }

    /**
     * Loads the page's data; runs once.
     */
    protected void lazyFetchData() {
    }

    protected void onInvisible() {
    }

    protected boolean isPrepared() {
        return prepared;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroy = true;
        prepared = false;
        fetched = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
