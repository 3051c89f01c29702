// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves. A vertical layout that
// puts the default refresh header above its content; autoRefresh shows the header and calls the listener,
// finishRefresh hides it again. No drag gesture.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader mRefreshHeader;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            mRefreshHeader = sHeaderCreator.createRefreshHeader(getContext(), this);
            if (mRefreshHeader != null && mRefreshHeader.getView() != null) {
                mRefreshHeader.getView().setVisibility(View.GONE);
                addView(mRefreshHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public RefreshLayout autoRefresh() {
        if (mRefreshing) {
            return this;
        }
        mRefreshing = true;
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setVisibility(View.VISIBLE);
            mRefreshHeader.onStartAnimator(this);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (!mRefreshing) {
            return this;
        }
        mRefreshing = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.onFinish(this, true);
            mRefreshHeader.getView().setVisibility(View.GONE);
        }
        return this;
    }
}
