package com.obraren.vipgift.main.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.vipgift.main.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the views of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.flTabLayoutParent = Utils.findRequiredViewAsType(source, R.id.fl_tab_layout_parent, "field 'flTabLayoutParent'", ViewGroup.class);
        target.mIvMainTabBarBg = Utils.findRequiredViewAsType(source, R.id.iv_main_tab_bar_bg, "field 'mIvMainTabBarBg'", ImageView.class);
        target.mTabTopLine = Utils.findRequiredView(source, R.id.tab_top_line, "field 'mTabTopLine'");
        target.mUngetRedpacketBtn = Utils.findRequiredViewAsType(source, R.id.iv_unget_redpacket_btn, "field 'mUngetRedpacketBtn'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTabLayoutParent = null;
        target.mIvMainTabBarBg = null;
        target.mTabTopLine = null;
        target.mUngetRedpacketBtn = null;
    }
}
