/*
 * A clickable tile for one app entry. setContent fills the icon and title from the already
 * inflated layout, stores the entry's id, type, target class, parameter and login flag, and
 * registers the tile as its own click listener. A click either asks the user to log in through a
 * dialog, or records an audit hit for the app id. For type 2 it then starts the named activity
 * with the app name and parameter as extras.
 */
package com.elderia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elderia.R;
import com.elderia.WirelessZJ;
import com.elderia.activity.login.LoginPhoneNumActivity;
import com.elderia.net.NetTaskManager;
import com.elderia.source.SiteTools;

public class AppButton extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private int appId;
    private int type;
    private String action;
    private String param;
    /**
     * A value of 1 makes a click show the login dialog while WirelessZJ reports no session; any
     * other value lets the click through.
     */
    private int needlogin;
    private String name;

    public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppButton(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        // The login check runs before the audit task, so a click refused for login is never
        // recorded.
        if (needlogin == 1 && !WirelessZJ.getInstance().isLogin()) {
            popupLoginDialog();
            return;
        }
        // 点击记录
        NetTaskManager.getTaskService(NetTaskManager.AUDITTASK).addTask(
                SiteTools.getAuditUrl("app=" + appId), null);
        intent.putExtra("appname", name);
        // Type 1 and any value other than 2 stop after the audit record and the appname extra;
        // only type 2 starts an activity.
        switch (type) {
        case 1:
            break;
        case 2:
            // 启动指定的 Activity
            intent.putExtra("Param", param);
            // setClassName(Context, String) takes the package from context, so action must be the
            // full class name of an activity in that package.
            intent.setClassName(context, action);
            context.startActivity(intent);
            break;
        }
    }

    public RelativeLayout setContent(Context context, int appId, String name, String iconUrl,
            int type, String action, String param, int needlogin, int size) {
        // The tile's layout must already hold app_icon and app_title children; otherwise
        // findViewById yields null and the calls below fail.
        AsyncImageView icon = (AsyncImageView) findViewById(R.id.app_icon);
        TextView title = (TextView) findViewById(R.id.app_title);
        title.setText(name);

        // iconUrl is passed as the image name with no download URL, so AsyncImageView uses it as
        // the cache key.
        icon.setImage(iconUrl, size);

        this.appId = appId;
        this.context = context;
        this.type = type;
        this.action = action;
        this.param = param;
        this.needlogin = needlogin;
        this.name = name;

        // The listener is attached last, so onClick cannot run before the fields it reads are set.
        this.setClickable(true);
        this.setOnClickListener(this);
        return null;
    }

    private void popupLoginDialog() {
        new AlertDialog.Builder(context).setTitle(R.string.message_notice_nologin)
                .setPositiveButton(R.string.nav_btn_login, new DialogInterface.OnClickListener() {
                    /*
                     * (non-Javadoc)
                     * 
                     * @see
                     * android.content.DialogInterface.OnClickListener#onClick
                     * (android.content.DialogInterface, int)
                     */
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the login screen is opened; the refused click is not retried after
                        // login.
                        context.startActivity(new Intent(context, LoginPhoneNumActivity.class));
                    }

                }).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            /*
                             * (non-Javadoc)
                             * 
                             * @see
                             * android.content.DialogInterface.OnClickListener
                             * #onClick(android.content.DialogInterface, int)
                             */
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
