// Stand-in for SmartRefreshLayout's RefreshLayout: what refresh and load-more listeners may call back.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishLoadMore(int delayed);

    void finishLoadMore(boolean success);
}
