// Stand-in for SmartRefreshLayout 1.0.x's OnRefreshLoadmoreListener: refresh and load-more in one.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
