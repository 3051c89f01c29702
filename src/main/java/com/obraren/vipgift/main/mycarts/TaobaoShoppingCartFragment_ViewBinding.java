package com.obraren.vipgift.main.mycarts;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.vipgift.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of TaobaoShoppingCartFragment.
 */
public class TaobaoShoppingCartFragment_ViewBinding implements Unbinder {
    private TaobaoShoppingCartFragment target;

    @UiThread
    public TaobaoShoppingCartFragment_ViewBinding(final TaobaoShoppingCartFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.authorizeLayout = Utils.findRequiredViewAsType(source, R.id.authorize_layout, "field 'authorizeLayout'", ViewGroup.class);
        target.tvAuthorize = Utils.findRequiredView(source, R.id.tv_authorize, "field 'tvAuthorize'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TaobaoShoppingCartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.webview = null;
        target.authorizeLayout = null;
        target.tvAuthorize = null;
    }
}
