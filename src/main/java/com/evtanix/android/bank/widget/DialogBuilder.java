/*
 * Wraps one Dialog built from a fixed style and layout, filled through setters that each return
 * the same builder so calls can chain. Text arguments may be an Integer string-resource id or a
 * String; any other type, null included, sets null text. create should come last: it returns the
 * dialog, and when setButtons was never called it first removes one view, found by raw id, from
 * another view found by raw id.
 */
package com.evtanix.android.bank.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.bank.R;

public final class DialogBuilder {

    Context context;

    Dialog dialog;

    public int mode;
    /**
     * Set only by setButtons; while it is null, create treats the dialog as having no buttons.
     */
    Button primaryButton;

    private DialogBuilder(Context ctx) {
        Dialog newDialog = new Dialog(ctx, R.style.hxc_dialog);
        newDialog.setContentView(R.layout.hxc_dialog);
        dialog = newDialog;
        context = ctx;
        mode = 0;
    }

    /**
     * The byte argument is ignored; all construction is done by the private constructor.
     */
    public DialogBuilder(Context ctx, byte marker) {
        this(ctx);
    }

    private View findView(int id) {
        return dialog.findViewById(id);
    }

    private String resolveText(Object message) {
        if (message instanceof Integer) {
            return context.getString(((Integer) message).intValue());
        }

        if (message instanceof String) {
            return message.toString();
        }

        return null;
    }

    public final Dialog create() {
        if (primaryButton == null) {
            ViewGroup viewgroup = (ViewGroup) findView(2131034185);
            ViewGroup buttonpanel = (ViewGroup) findView(2131034180);
            buttonpanel.removeView(viewgroup);
        }
        return dialog;
    }

    public final DialogBuilder setMessage(Object message) {
        TextView textview = (TextView) findView(R.id.hxc_dialog_message);
        textview.setText(resolveText(message));
        return this;
    }

    public final DialogBuilder setButtons(Object posText,
                                          Object negText, DialogButtonCallback buttonCallback) {
        Button positiveButton = (Button) findView(R.id.hxc_dialog_positive_button);
        positiveButton.setText(resolveText(posText));
        // Both button listeners get this builder and the same callback.
        positiveButton.setOnClickListener(new DialogOkClickListener(this, buttonCallback));
        primaryButton = positiveButton;

        Button negativeButton = (Button) findView(R.id.hxc_dialog_negative_button);
        negativeButton.setText(resolveText(negText));
        negativeButton.setOnClickListener(new DialogCancelClickListener(this, buttonCallback));

        return this;
    }
}
