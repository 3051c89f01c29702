// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the header shown while
// the layout refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /**
     * The view the layout puts above its content.
     */
    View getView();

    /**
     * Called when refreshing starts.
     */
    void onStartAnimator(RefreshLayout layout);

    /**
     * Called when refreshing ends.
     */
    void onFinish(RefreshLayout layout, boolean success);
}
