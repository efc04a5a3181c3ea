/*
 * Builds a Dialog from the standard_dialog layout. The constructor inflates the layout, the
 * setters fill in the message, custom content and buttons by looking up views in it, and build
 * returns the dialog. A text argument may be a string resource ID (Integer) or a String; anything
 * else resolves to null. Each button setter stores the button it wires in confirmButton, and build
 * removes a view group from the dialog body when none was set, so call build after the setters.
 */
package com.evtanix.android.fundtrade.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.fundtrade.R;

/**
 * Build a basic dialog with at most two buttons
 */
public final class ButtonDialogBuilder {

	/**
	 * Created once in the constructor and shared with the click listeners, which dismiss it or
	 * pass it to the callback through their owner field.
	 */
	Dialog dialog;
	Context context;
	public int resultCode;

	/**
	 * Set by every button setter; build treats null as meaning no buttons were configured.
	 */
	Button confirmButton;

	private ButtonDialogBuilder(Context context) {
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.standard_dialog);
		this.dialog = dialog;
		this.context = context;
		resultCode = 0;
	}

	public ButtonDialogBuilder(Context context, byte flag) {
		this(context);
	}

	private View findView(int viewId) {
		return dialog.findViewById(viewId);
	}

	/**
	 * An Integer goes through Context.getString, so it must be a valid string resource ID; a
	 * String is returned as is.
	 */
	private String resolveText(Object arg) {
		if (arg instanceof Integer) {
			// if arg is an integer, find that string resource by ID
			return context.getString(((Integer) arg).intValue());
		} else if (arg instanceof String) {
			// if arg is a string, return directly
			return arg.toString();
		}

		return null;
	}

	public final Dialog build() {
		if (confirmButton == null) {
			// no button was set, so this part is removed from the dialog body

			ViewGroup group = (ViewGroup) findView(2131034185);
			// The group found above is taken out of dialog_body, so it must be a direct child of
			// that container.
			ViewGroup dialogBody = (ViewGroup) findView(R.id.dialog_body);

			dialogBody.removeView(group);
		}

		return dialog;
	}

    /**
     * 设置自定义内容
     */
	public final ButtonDialogBuilder setCustomView(View view) {
		// The container is emptied first, so repeated calls replace the content instead of
		// stacking it; if the layout has no such container, the call does nothing.
		ViewGroup customView = (ViewGroup) findView(R.id.custom);
		if (customView != null) {
			customView.removeAllViews();
			customView.addView(view);
		}
		return this;
	}

    /**
     * 设置dialog提示信息
     */
	public final ButtonDialogBuilder setMessage(Object arg) {
		// The prompt and the icon both become visible here, so a dialog that never calls
		// setMessage keeps the layout's own visibility for them.
		TextView tView = (TextView) findView(R.id.prompt);
		ImageView imageView= (ImageView) findView(R.id.icon);

		String message = resolveText(arg);
		tView.setText(message);

		tView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);

		return this;
	}

    /**
     * 设置只有一个button的dialog
     */
	public final ButtonDialogBuilder setSingleButton(Object arg1,
                                                     DialogCallback callback) {
		// The single button reuses the cancel_button view, and confirm_button is set to GONE so it
		// takes no layout space; a click dismisses the dialog and reports which = 0.
		Button button = (Button) findView(R.id.cancel_button);
		button.setText(resolveText(arg1));
		button.setOnClickListener(new DismissSingleClickListener(this, callback));
		confirmButton = button;

		button = (Button) findView(R.id.confirm_button);
		button.setVisibility(View.GONE);

		return this;
	}
    /**
     * 设置两个button的dialog
     */
	public final ButtonDialogBuilder setButtons(Object arg1, Object arg2,
                                                DialogCallback callback) {

		// The confirm button reports 0 and the cancel button reports 1, both after the dialog has
		// been dismissed.
		Button button = (Button) findView(R.id.confirm_button);
		button.setText(resolveText(arg1));
		button.setOnClickListener(new DismissFirstClickListener(this, callback));
		confirmButton = button;

		button = (Button) findView(R.id.cancel_button);
		button.setText(resolveText(arg2));
		button.setOnClickListener(new DismissSecondClickListener(this, callback));

		return this;
	}

	public final ButtonDialogBuilder setContentText(Object arg) {
		TextView tView = (TextView) findView(R.id.message_content);
		tView.setText(resolveText(arg));

		return this;
	}

	/**
	 * 设置两个button的dialog，点击后不关闭dialog
	 */
	public final ButtonDialogBuilder setDismissingButtons(Object arg1,
                                                          Object arg2, DialogCallback callback) {
		// These listeners report the same indices as setButtons (0 and 1), and the callback gets
		// the dialog so it can close it itself.
		Button button = (Button) findView(R.id.confirm_button);
		button.setText(resolveText(arg1));
		button.setOnClickListener(new FirstClickListener(this, callback));
		confirmButton = button;

		button = (Button) findView(R.id.cancel_button);
		button.setText(resolveText(arg2));
		button.setOnClickListener(new SecondClickListener(this, callback));

		return this;
	}

}
