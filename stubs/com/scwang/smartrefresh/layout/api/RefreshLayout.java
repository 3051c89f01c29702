// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the refresh layout API.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout autoRefresh();

    RefreshLayout finishRefresh();
}
