// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter: a one-line text footer shown while the
// layout loads more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        // The text never changes here; the library's footer changes its text with the load state.
        setText("正在加载...");
    }
}
