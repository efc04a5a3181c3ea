/*
 * When the URL test dialog's button is clicked, opens Browser with a fixed title extra and the
 * EditText's text as the html extra.
 */
package com.evtanix.android.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * URL 测试
 * ProductDescription
 *
 */
final class ProductDescriptionBrowseListener implements
		DialogInterface.OnClickListener {
	final ProductDescriptionActivity activity;

	private final EditText text;
	
	ProductDescriptionBrowseListener(ProductDescriptionActivity productDescriptionActivity, EditText text) {
		this.activity = productDescriptionActivity;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent browseIntent = new Intent(activity, Browser.class);
		browseIntent.putExtra("title", "测试");
		// Read at click time, so it holds whatever was typed, with outer spaces trimmed: ' abc '
		// becomes 'abc'.
		browseIntent.putExtra("html", text.getText().toString().trim());
		activity.startActivity(browseIntent);
	}
}
