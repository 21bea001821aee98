// Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader: a one-line text header shown while the
// layout refreshes.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        // The text never changes here; the library's header changes its text with the refresh
        // state, from pull through release and refreshing to done.
        setText("正在刷新...");
    }
}
