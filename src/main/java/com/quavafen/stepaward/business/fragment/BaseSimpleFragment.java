package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.base.thread.ThreadUtils;
import com.quavafen.stepaward.business.presenter.BasePresenter;
import com.quavafen.stepaward.business.presenter.Presenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab fragment with a layout bound through ButterKnife and a presenter; firstInit runs once the views are bound.
 */
public abstract class BaseSimpleFragment <P extends Presenter> extends BaseFragment {

    protected P mPresenter;
    private Unbinder unbinder;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    protected abstract void firstInit();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = getPresenter();
        firstInit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).onDestory();
        } else if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    protected void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }
}
