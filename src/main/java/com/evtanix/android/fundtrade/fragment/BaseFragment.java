/*
 * Gives the app's fragments shared helpers for dialogs, toasts, a loading dialog and analytics
 * events. Each public show or dismiss helper checks whether it runs on the main looper. On the
 * main looper it acts at once; on any other thread it posts a task to uiHandler, so those calls
 * need onCreate to have run. The loading, alert and button dialogs each live in their own field,
 * which is nulled on dismissal, and onDestroyView and onDestroy dismiss all three. onResume and
 * onPause report page visits to EventTracker, and the pause report is sent only once a subclass
 * has called setPageName.
 */
package com.evtanix.android.fundtrade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.ConnectionChangeReceiver;
import com.evtanix.android.fundtrade.view.ButtonDialogBuilder;
import com.evtanix.android.fundtrade.view.DialogCallback;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment
  extends Fragment
  implements View.OnClickListener
{
  protected View loadingView = null;
  /**
   * Created in onCreate, so it holds null until then; every off-main-thread path of the helpers
   * below posts to it.
   */
  protected Handler uiHandler = null;
  private Dialog alertDialog = null;
  /**
   * Holds only the most recent button dialog: each show helper overwrites it, so dismissTipDialog
   * can reach only the last one shown.
   */
  Dialog dialog = null;
  private String pageName = null;
  private String pageUri = null;
  /**
   * Builds the dialog on first use and reuses it until dismissLoadingDialog nulls it. It returns
   * without showing anything when the fragment has no activity. The dialog can be cancelled with
   * back or by touching outside it.
   */
  private synchronized void showLoadingDialog()
  {
    if (getActivity() == null)
      return;
    if (loadingDialog == null) {// 如果加载Dialog为空
      loadingDialog = new Dialog(getActivity(),
          2131361802);
      loadingDialog.setCancelable(true);
      loadingDialog.setCanceledOnTouchOutside(true);
      // 加载加载Dialogview
      View loadingView = LayoutInflater.from(
          getActivity()).inflate(
          2130903194, null);
      loadingDialog.setContentView(loadingView);
      Window window = loadingDialog.getWindow();
      window.setGravity(Gravity.CENTER);
      WindowManager.LayoutParams params = window
          .getAttributes();
      params.width = WindowManager.LayoutParams.WRAP_CONTENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      // 设置窗口出现消失的动画
      params.windowAnimations = 2131361793;
      window.setAttributes(params);
    }
    // Runs on every call, so a second showLoading shows the same instance again rather than
    // stacking a new dialog.
    loadingDialog.show();
  }
  /**
   * Read and written only inside the two synchronized methods, which share this instance's lock.
   */
  private Dialog loadingDialog = null;
  private synchronized void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      // Nulling forces the next show to rebuild the dialog against the current activity instead of
      // reusing one tied to an old window.
      loadingDialog = null;
    }
  }
  private void dismissAlertDialogSafely0() {
    if (alertDialog != null) {
      alertDialog.dismiss();
      alertDialog = null;
    }
  }
  /**
   * The dialog is built only when none is held; if one already exists, the new title and message
   * are not applied and the old dialog is shown. It cannot be cancelled, so it stays until
   * dismissAlertDialogSafely runs.
   */
  private void showAlertDialog(String pTitle, String pMessage) {
    if (alertDialog == null) {
      View dialogBody = LayoutInflater.from(getActivity()).inflate(
          2130903111, null);
      TextView title = (TextView) dialogBody
          .findViewById(2131034553);
      TextView message = (TextView) dialogBody
          .findViewById(2131034554);
      title.setText(pTitle);
      message.setText(pMessage);
      alertDialog = new Dialog(getActivity());
      alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      alertDialog.setCancelable(false);
      alertDialog.setContentView(dialogBody);
    }
    alertDialog.show();
  }
  /**
   * The button dialog is touched only on the main looper; from other threads the work is handed to
   * a task posted on uiHandler.
   */
  private void dismissTipDialog() {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      if (dialog != null) {
        dialog.dismiss();
        dialog = null;
      }
    } else {
      uiHandler.post(new BaseFragmentDismissTask(this));
    }
  }
  /**
   * Builds with the caller's context, not getActivity(), and stores the result in dialog so that a
   * later dismissTipDialog can close it.
   */
  public final void showOneButtonDialog(Context pContext, String pText,
      String pBtnText, DialogCallback callback) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogBuilder(
          pContext, (byte) 0);
      dialog = buttonDialogBuilder.setContentText(pText)
          .setSingleButton(pBtnText, callback).build();
      dialog.show();
    } else {
      uiHandler.post(new ShowSimpleDialogTask(this, pContext, pText, pBtnText,
          callback));
    }
  }
  public final void showTwoButtonDialog(Context pContext, String msgContent,
      String btnLeftStr, String btnRightStr, DialogCallback callback) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogBuilder(
          pContext, (byte) 0);
      dialog = buttonDialogBuilder.setContentText(msgContent)
          .setDismissingButtons(btnLeftStr, btnRightStr, callback)
          .build();
      dialog.show();
    } else {
      uiHandler.post(new ShowDialogRunnable(this, pContext, msgContent,
          btnLeftStr, btnRightStr, callback));
    }
  }
  public final void setPageName(String name) {
    pageName = name;
  }
  /**
   * Uses getActivity() as the context, so it needs an attached fragment when it runs on the main
   * thread.
   */
  public final void showCustomViewDialog(String header, View customView,
      String leftText, String rightText, DialogCallback callback) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogBuilder(
          getActivity(), (byte) 0);
      dialog = buttonDialogBuilder.setMessage(header)
          .setCustomView(customView)
          .setButtons(leftText, rightText, callback).build();
      dialog.show();
    } else {
      uiHandler.post(new ShowBaseDialogTask(this, header, customView,
          leftText, rightText, callback));
    }
  }
  /**
   * A non-empty code is sent as a JSON attribute, and a null or empty code sends a bare event. For
   * example, code "A1" sends {"code":"A1"}. If the JSON cannot be built, the exception is
   * swallowed and no event is sent.
   */
  public final void trackEventWithCode(String eventId, String code) {
    if ((code != null) && (!"".equals(code))) {
      try {
        JSONObject jsonObj = new JSONObject();
        if (code != null)
          jsonObj.put("code", code);
        EventTracker.onEvent(getActivity(), eventId, jsonObj);
      } catch (JSONException e) {
      }
      return;
    }
    EventTracker.onEvent(getActivity(), eventId);
  }
  /**
   * Reports through MobclickAgent rather than EventTracker and adds only the fields that are
   * non-empty. For example, code "" and describe "x" give {"describe":"x"}; when both fields are
   * empty, a bare event is sent.
   */
  public final void trackEventWithCodeAndDescribe(String eventId, String code,
      String describe) {
    if ((code != null && !"".equals(code))
        || (describe != null && !"".equals(describe))) {
      try {
        JSONObject jsonObj = new JSONObject();
        if (code != null && !"".equals(code)) {
          jsonObj.put("code", code);
        }
        if (describe != null && !"".equals(describe)) {
          jsonObj.put("describe", describe);
        }
        MobclickAgent.onEvent(getActivity(), eventId, jsonObj);
      } catch (JSONException e) {
      }
      return;
    }
    MobclickAgent.onEvent(getActivity(), eventId);
  }
  public final void showTitledDialog(String header, String msgContent,
      String btnText, DialogCallback callback) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogBuilder(
          getActivity(), (byte) 0);
      dialog = buttonDialogBuilder.setMessage(header)
          .setContentText(msgContent)
          .setSingleButton(btnText, callback).build();
      dialog.show();
    } else {
      uiHandler.post(new DialogShowRunnable(this, header, msgContent,
          btnText, callback));
    }
  }
  public final void showTitledTwoButtonDialog(String header, String msgContent,
      String lefBtunText, String rightBtnText, DialogCallback callback) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      ButtonDialogBuilder buttonDialogBuilder = new ButtonDialogBuilder(
          getActivity(), (byte) 0);
      dialog = buttonDialogBuilder.setMessage(header)
          .setContentText(msgContent)
          .setDismissingButtons(lefBtunText, rightBtnText, callback).build();
      dialog.show();
    } else {
      uiHandler.post(new ShowDialogWithListenerTask(this, header,
          msgContent, lefBtunText, rightBtnText, callback));
    }
  }
  public final void trackEvent(String eventId) {
    EventTracker.onEvent(getActivity(), eventId);
  }
  public final void showAlertDialogSafely(String pTitle, String pMessage) {
    Looper looper = Looper.getMainLooper();
    Looper myLooper = Looper.myLooper();
    if (looper != myLooper) {
      uiHandler.post(new BaseFragmentMessageRunnable(this, pTitle, pMessage));
    } else {
      showAlertDialog(pTitle, pMessage);
    }
  }
  public final void showToast(String msg) {
    Looper looper = Looper.myLooper();
    Looper mainLooper = Looper.getMainLooper();
    if (looper == mainLooper) {
      Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    } else {
      uiHandler.post(new BaseToastRunnable(this, msg));
    }
  }
  /**
   * Off the main thread, the same private method runs later through the posted runnable.
   */
  public final void showLoading() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          showLoadingDialog();
        }
      });
      return;
    }
    showLoadingDialog();
  }
  public final void dismissLoading() {
    dismissLoadingDialog();
  }
  public final void dismissAlertDialogSafely() {
    Looper looper = Looper.getMainLooper();
    Looper myLooper = Looper.myLooper();
    if (looper != myLooper) {
      uiHandler.post(new BaseRefreshRunnable(this));
    } else {
      dismissAlertDialogSafely0();
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }
  /**
   * A view's tag, when set, becomes the event id through toString(); views without a tag report
   * nothing. Subclasses call super.onClick to keep this reporting.
   */
  @Override
  public void onClick(View v) {
    if (v != null) {
      Object object = v.getTag();
      if (object != null) {
        String eventId = object.toString();
        FragmentActivity activity = getActivity();
        EventTracker.onEvent(activity, eventId);
      }
    }
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Handler() binds to the looper of the thread calling onCreate, which for fragment lifecycle
    // calls is the main looper.
    uiHandler = new Handler();
  }
  @Override
  public void onDestroy() {
    // A screen that listens for the connection's return stops listening.
    ConnectionChangeReceiver.getInstance().removeListener(this);
    super.onDestroy();
    // Each dismiss checks its field for null and then clears it, so running these again after
    // onDestroyView does nothing further.
    dismissLoadingDialog();
    dismissAlertDialogSafely();
    dismissTipDialog();
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    dismissLoadingDialog();
    dismissAlertDialogSafely();
    dismissTipDialog();
  }
  @Override
  public void onDetach() {
    super.onDetach();
  }
  @Override
  public void onPause() {
    super.onPause();
    // Sends a pause event only for a non-empty pageName, adding "uri" when pageUri is set.
    // Subclasses therefore set the name before calling super.onPause.
    JSONObject obj = null;
    FragmentActivity activity = getActivity();
    String pageName = this.pageName;
    String pageUri = this.pageUri;
    if (pageName != null && !"".equals(pageName)) {
      try {
        obj = new JSONObject();
        if (pageUri != null) {
          obj.put("uri", pageUri);
        }
        EventTracker.onPause(activity, pageName, obj);
      } catch (JSONException e) {
      }
      return;
    }
  }
  @Override
  public void onResume() {
    super.onResume();
    EventTracker.onResume(getActivity());
  }
  @Override
  public void onStart() {
    super.onStart();
  }
  @Override
  public void onStop() {
    super.onStop();
  }
}
