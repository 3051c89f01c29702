package com.obraren.vipgift.main.base.topic;

import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.business.view.CommonPageLoading;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.view.VipgiftSmartTabLayout;

/**
 * Binds the views and clicks of AbstractBaseTopicMainActivity.
 */
public class AbstractBaseTopicMainActivity_ViewBinding implements Unbinder {
    private AbstractBaseTopicMainActivity target;
    private View viewiv_back;

    @UiThread
    public AbstractBaseTopicMainActivity_ViewBinding(AbstractBaseTopicMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AbstractBaseTopicMainActivity_ViewBinding(final AbstractBaseTopicMainActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'tabLayout'", VipgiftSmartTabLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", ViewGroup.class);
        target.pageError = Utils.findRequiredViewAsType(source, R.id.page_error, "field 'pageError'", CommonErrorView.class);
        target.pageLoading = Utils.findRequiredViewAsType(source, R.id.page_loading, "field 'pageLoading'", CommonPageLoading.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBackOnClick'");
        viewiv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivBackOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AbstractBaseTopicMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.rlTitleBar = null;
        target.pageError = null;
        target.pageLoading = null;

        viewiv_back.setOnClickListener(null);
        viewiv_back = null;
    }
}
