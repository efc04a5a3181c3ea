/*
 * Shows one ProductListItem. It takes the item from the intent's ProductListItem extra and passes
 * it, under the same key, in the arguments of a new ProductDetailFragment that replaces the
 * product_details container.
 */
package com.evtanix.android.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.bank.fragement.ProductDetailFragment;
import com.evtanix.android.manager.ProductListItem;

import java.io.Serializable;

/**
 * 
 * 类描述：消息详情显示activity
 * 
 */
public class ProductDetailActivity extends BaseActivity {

	/**
	 * 基金对象.
	 */
	private ProductListItem productItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		Intent intent = getIntent();
		Serializable item = intent
				.getSerializableExtra("ProductListItem");
		// The cast throws ClassCastException if the extra is some other Serializable type. A
		// missing extra gives null, which is passed on as it is.
		productItem = (ProductListItem) item;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = new ProductDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductListItem", productItem);
		fragment.setArguments(bundle);
		transaction.replace(R.id.product_details, fragment);
		// commit schedules the replace. On recreation, onCreate runs again and a fresh fragment
		// replaces the restored one.
		transaction.commit();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
