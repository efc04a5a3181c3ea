/*
 * "More" screen: each row opens product, investor-rights, knowledge or feedback screens, shows the
 * version, or starts an update check. The update check shows a spinner kept in updateDialog and
 * passes a MoreLoadCallback to EventTracker.update. The public dialog methods post their work with
 * runOnUiThread, so they can be called from a non-UI thread. The feedback and update badges are
 * set only once, in onCreate, from FeedBackRequest.
 */
package com.evtanix.android.bank;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.agent.EventTracker;
import com.sdk.agent.model.UpdateInfo;
import com.evtanix.android.manager.FeedBackRequest;

/**
 * 我的其他功能
 * 
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private TextView versionText;
    private RelativeLayout versionLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout productDescLayout;
    private RelativeLayout knowledgeLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout investorRightLayout;
    private ImageView updateBadge;
    private ImageView feedbackBadge;

    /**
     * Built the first time the update row is tapped and reused after that; only
     * dismissUpdateDialog sets it back to null, so the next tap then builds a new one.
     */
    ProgressDialog updateDialog;

    /**
     * 关闭检查更新进度框
     */
    static void dismissUpdateDialog(MoreActivity activity) {
        if (activity.updateDialog != null) {
            activity.updateDialog.dismiss();
            activity.updateDialog = null;
        }
    }

    /**
     * 检查更新失败: the "client busy" error dialog, shown on the UI thread.
     */
    public void showErrorDialog() {
        // The error dialog itself is built by AlertDialogRunnable, which runs on the UI thread
        // with this activity.
        runOnUiThread(new AlertDialogRunnable(this));
    }

    /**
     * 已是最新版本: no update was found.
     */
    public void showNoticeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The OK button has no listener, so tapping it only closes the dialog.
                new AlertDialog.Builder(MoreActivity.this).setMessage(R.string.no_new_update_version)
                        .setPositiveButton(R.string.oc_dialog_ok, null).create().show();
            }
        });
    }

    /**
     * 有新版本: offers the update through the base activity's update dialog.
     */
    public void promptUpdate(UpdateInfo updateInfo) {
        // UpgradeInfoTask receives this activity and the found UpdateInfo and runs on the UI
        // thread.
        runOnUiThread(new UpgradeInfoTask(this, updateInfo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.header_back_btn:
            finish();
            break;
        case R.id.more_version_layout:
            EventTracker.onEvent(this, "1701");
            // The version text shown on screen goes into the message and also to
            // VersionConfirmListener, which handles the confirm button.
            String versionString = versionText.getText().toString();
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.is_version) + versionString + "\n");
            dialog.setPositiveButton(R.string.to_update, new VersionConfirmListener(this, versionString));
            dialog.setNegativeButton(R.string.to_cancel, new MoreDismissListener(this));
            dialog.create().show();
            break;
        case R.id.more_product_desc_layout:
            EventTracker.onEvent(this, "1705");
            startActivity(new Intent(this, ProductDescriptionActivity.class));
            break;
        case R.id.more_investor_layout:
            EventTracker.onEvent(this, "1710");
            Intent itn = new Intent(this, InvestorRightActivity.class);
            // An extra of 0 selects the investor-rights document in InvestorRightActivity; 1 would
            // select the risk hint instead.
            itn.putExtra("investor", 0);
            startActivity(itn);
            break;
        case R.id.more_fund_knowledge_layout:
            EventTracker.onEvent(this, "1703");
            startActivity(new Intent(this, FinancingKnowledgeActivity.class));
            break;
        case R.id.more_update_app_layout:
            // cmreport
            EventTracker.onEvent(this, "1711");

            Resources resources = getResources();
            if (null == updateDialog) {
                updateDialog = new ProgressDialog(this);
                updateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                updateDialog.setTitle(resources.getString(R.string.dialog_alert_tile));
                updateDialog.setMessage(resources.getString(R.string.update_info_loading));
                updateDialog.setIndeterminate(false);
                // Back can close the spinner, but the field still holds it, so the next tap shows
                // the same dialog again instead of building a new one.
                updateDialog.setCancelable(true);
            }
            updateDialog.show();
            EventTracker.updateOnlineConfig(this);
            // The spinner is shown before the request starts; MoreLoadCallback is given this
            // activity for both of its arguments.
            EventTracker.update(this, new MoreLoadCallback(this, this));
            break;
        case R.id.more_feedback_layout:
            // cmreport
            EventTracker.onEvent(this, "1715");
            // The badge is hidden and FeedBackRequest is told to hide the feedback hint before
            // Browser opens with the "feedback" flag.
            feedbackBadge.setVisibility(View.GONE);
            FeedBackRequest.hideFeedBack(this);
            Intent it = new Intent(this, Browser.class);
            it.putExtra("feedback", true);
            startActivity(it);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);

        // 版本号
        versionText = (TextView) findViewById(R.id.more_version_textview);

        // 后退按钮
        backButton = findViewById(R.id.header_back_btn);
        backButton.setOnClickListener(this);

        // 版本信息
        versionLayout = (RelativeLayout) findViewById(R.id.more_version_layout);
        versionLayout.setOnClickListener(this);

        // 产品介绍
        productDescLayout = (RelativeLayout) findViewById(R.id.more_product_desc_layout);
        productDescLayout.setOnClickListener(this);

        // 投资者权益保护
        investorRightLayout = (RelativeLayout) findViewById(R.id.more_investor_layout);
        investorRightLayout.setOnClickListener(this);

        // 基金知识
        knowledgeLayout = (RelativeLayout) findViewById(R.id.more_fund_knowledge_layout);
        knowledgeLayout.setOnClickListener(this);

        // 检查更新
        updateLayout = (RelativeLayout) findViewById(R.id.more_update_app_layout);
        updateLayout.setOnClickListener(this);

        feedbackLayout = (RelativeLayout) findViewById(R.id.more_feedback_layout);
        feedbackLayout.setOnClickListener(this);

        // 意见反馈提示信息是否显示
        feedbackBadge = (ImageView) findViewById(R.id.feedback_badge);
        // The badges are set only here, so a change made while the screen stays open shows only
        // after it is created again.
        boolean isHas = FeedBackRequest.isExistFeedBack();
        feedbackBadge.setVisibility(isHas ? View.VISIBLE : View.GONE);

        // 有新版本
        updateBadge = (ImageView) findViewById(R.id.update_badge);

        // 检查有没有新版本
        if (FeedBackRequest.isExistUpdate(this)) {
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The spinner is dismissed before super.onDestroy, so no dialog outlives the activity.
        dismissUpdateDialog(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is reported with a fixed page id string, paired with EventTracker.onResume.
        EventTracker.onPause(this, "3001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
