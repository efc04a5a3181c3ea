/*
 * Gives every trade screen a shared layout and checks a global update listener each time a screen
 * resumes, offering an upgrade dialog once per pending update. Subclasses call super.onCreate
 * first so the content frame exists before they add fragments to R.id.content. The dialog's
 * buttons are handled by UpgradeClickListener and DismissClickListener.
 */
package com.evtanix.android.fundtrade.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.fundtrade.R;
import com.evtanix.android.fundtrade.protocol.MiddlewareProxy;
import com.evtanix.android.fundtrade.util.LogUtil;

public abstract class BaseActivity extends FragmentActivity {
    protected FrameLayout contentFrame = null;
    protected LinearLayout headerLayout = null;
    protected RelativeLayout mainLayout = null;
    protected ImageView logoView = null;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_fragment);
        // This is the container that subclasses fill with fragments; findViewById only finds it
        // after setContentView has run.
        contentFrame = (FrameLayout) findViewById(R.id.content);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offer a pending app upgrade, then clear the pending state
        if (MiddlewareProxy.listener != null && MiddlewareProxy.listener.hasUpdate()) {
            final String downloadUrl = MiddlewareProxy.listener.getDownloadUrl();
            String message = MiddlewareProxy.listener.getUpdateMessage();
            // An empty or missing URL gives no dialog, only the LogUtil.start() call, and the
            // pending state is still cleared below.
            if (downloadUrl == null || "".equals(downloadUrl)) {
                LogUtil.start();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.fun_upgrade_prompt));
                // Without a message from the listener, the body repeats the title string.
                if (message == null || "".equals(message)) {
                    message = getResources().getString(R.string.fun_upgrade_prompt);
                }
                // The dialog is not cancelable, so back or outside taps cannot close it; the user
                // must pick upgrade or cancel.
                builder.setMessage(message)
                        .setPositiveButton(getResources().getString(R.string.ok), new UpgradeClickListener(this, downloadUrl))
                        .setNegativeButton(R.string.btn_cancel, new DismissClickListener(this))
                        .setCancelable(false);
                builder.create().show();
            }
            // This runs after whichever branch was taken, so the same update is not offered again
            // on the next resume.
            MiddlewareProxy.listener.reset();
        }
    }
}
