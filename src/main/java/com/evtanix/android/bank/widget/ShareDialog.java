/*
 * Builds and shows a sharing dialog at the bottom of the screen, spanning its full width, with a
 * grid of share targets. Grid cells come from ShareItemAdapter. Clicks go to
 * ShareItemClickListener, which reads this object's helper, context and content. setContent should
 * be called before the user picks a target, because a null content shares nothing.
 */
package com.evtanix.android.bank.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.WeixinShareHelper;
import com.evtanix.android.manager.ShareContent;

public final class ShareDialog {

    /**
     * Parallel arrays: index i gives the label and icon of grid cell i and the share type picked
     * on click, so both arrays must keep the same length.
     */
    public static String[] shareLabels = {"微信", "朋友圈"};
    public static int[] shareIcons = {R.drawable.share_wx, R.drawable.share_wxpyq};

    Context context = null;
    WeixinShareHelper shareHelper = null;
    ShareContent content = null;

    public ShareDialog(Context context) {
        super();
        shareHelper = new WeixinShareHelper(context);
        this.context = context;
    }

    public final void setContent(ShareContent content) {
        this.content = content;
    }

    /**
     * Returns null and shows nothing when the given context is an Activity that is finishing, so
     * callers must handle the null.
     */
    public final Dialog showDialog(Context context) {
        if ((context instanceof Activity)
                && (((Activity) context).isFinishing())) {
            Log.d("ShareDialog", "shareDialog context is finish");
            return null;
        } else {
            Dialog dialog = new Dialog(context, R.style.hxc_share_dialog);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.dialog_share, null);
            GridView gridLayout = (GridView) layout.findViewById(R.id.share_panel_grid);

            ShareItemAdapter adapter = new ShareItemAdapter(this, context);
            gridLayout.setAdapter(adapter);
            // The listener gets the dialog so that it can dismiss it after a pick.
            gridLayout.setOnItemClickListener(new ShareItemClickListener(this, dialog));

            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = 0;
            win.setAttributes(layoutParams);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }
    }
}
