package com.obraren.vipgift.main.mycarts;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obraren.vipgift.business.view.MsgTextView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;

/**
 * Binds the views and clicks of SaveMoneyShoppingCartFragment.
 */
public class SaveMoneyShoppingCartFragment_ViewBinding implements Unbinder {
    private SaveMoneyShoppingCartFragment target;
    private View viewLayoutAll;
    private View viewLayoutComingExpired;
    private View viewLayoutExpired;

    @UiThread
    public SaveMoneyShoppingCartFragment_ViewBinding(final SaveMoneyShoppingCartFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
        target.tvComingExpired = Utils.findRequiredViewAsType(source, R.id.tv_coming_expired, "field 'tvComingExpired'", TextView.class);
        target.vAllUnder = Utils.findRequiredView(source, R.id.v_all_under, "field 'vAllUnder'");
        target.vComingExpiredUnder = Utils.findRequiredView(source, R.id.v_coming_expired_under, "field 'vComingExpiredUnder'");
        target.msgComingExpired = Utils.findRequiredViewAsType(source, R.id.msg_coming_expired, "field 'msgComingExpired'", MsgTextView.class);
        target.tvExpired = Utils.findRequiredViewAsType(source, R.id.tv_expired, "field 'tvExpired'", TextView.class);
        target.vExpiredUnder = Utils.findRequiredView(source, R.id.v_expired_under, "field 'vExpiredUnder'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.saveMoneyShoppingCartTopView = Utils.findRequiredViewAsType(source, R.id.saveMoneyShoppingCartTopView, "field 'saveMoneyShoppingCartTopView'", SaveMoneyShoppingCartTopView.class);
        view = Utils.findRequiredView(source, R.id.layout_all, "method 'onAllClicked'");
        viewLayoutAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_coming_expired, "method 'onComingExpiredClicked'");
        viewLayoutComingExpired = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComingExpiredClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_expired, "method 'onExpiredClicked'");
        viewLayoutExpired = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpiredClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveMoneyShoppingCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tvAll = null;
        target.tvComingExpired = null;
        target.vAllUnder = null;
        target.vComingExpiredUnder = null;
        target.msgComingExpired = null;
        target.tvExpired = null;
        target.vExpiredUnder = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.saveMoneyShoppingCartTopView = null;

        viewLayoutAll.setOnClickListener(null);
        viewLayoutAll = null;
        viewLayoutComingExpired.setOnClickListener(null);
        viewLayoutComingExpired = null;
        viewLayoutExpired.setOnClickListener(null);
        viewLayoutExpired = null;
    }
}
