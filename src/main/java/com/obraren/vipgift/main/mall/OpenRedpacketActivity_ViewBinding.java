/*
 * Binds OpenRedpacketActivity's views and clicks for ButterKnife. The constructor fills the
 * target's price layout and price text fields, and attaches debouncing listeners to layout_bg and
 * iv_order_success. Both listeners forward to target.onClick, which tells the views apart by id.
 * The one-argument constructor binds against the window's decor view, so the content view must
 * already be set. unbind clears the fields and listeners and can run only once; a second call
 * throws IllegalStateException.
 */
package com.obraren.vipgift.main.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.vipgift.main.R;

public class OpenRedpacketActivity_ViewBinding implements Unbinder {
    private OpenRedpacketActivity target;
    /**
     * Kept only so that unbind can remove their listeners.
     */
    private View viewLayoutBg;
    private View viewIvOrderSuccess;

    @UiThread
    public OpenRedpacketActivity_ViewBinding(OpenRedpacketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenRedpacketActivity_ViewBinding(final OpenRedpacketActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing, naming the field in its
        // message.
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mLayoutPrice'", LinearLayout.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bg, "method 'onClick'");
        viewLayoutBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_order_success, "method 'onClick'");
        viewIvOrderSuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenRedpacketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutPrice = null;
        target.mTvPrice = null;

        viewLayoutBg.setOnClickListener(null);
        viewLayoutBg = null;
        viewIvOrderSuccess.setOnClickListener(null);
        viewIvOrderSuccess = null;
    }
}
