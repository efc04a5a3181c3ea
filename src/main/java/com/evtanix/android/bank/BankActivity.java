/*
 * Hosts the product detail page for a product code given in the intent, or later through openPage.
 * showFragment acts only for the financing_info type. It wraps the code in a ProductListItem,
 * passes it to ProductDetailFragment as the ProductListItem argument and puts that fragment in the
 * product_details container.
 */
package com.evtanix.android.bank;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;

import com.evtanix.android.bank.fragement.ProductDetailFragment;
import com.evtanix.android.manager.ProductListItem;

/**
 * 按类型打开银行理财页面：extra product_type 为 financing_info 时显示 product_code 对应产品的详情
 */
public class BankActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        showFragment(getIntent().getStringExtra("product_type"), getIntent().getStringExtra("product_code"));
    }

    /**
     * 已在本页时由推送调用
     */
    public void openPage(String type, String code) {
        // Posting to the handler made when the activity was built defers the work to a later turn
        // of that thread's message loop instead of running it inside the caller.
        handler.post(new BankLoadTask(this, type, code));
    }

    final void showFragment(String type, String code) {
        // Any other type, including a null extra, leaves the current content unchanged.
        if (!"financing_info".equals(type)) {
            return;
        }
        ProductListItem item = new ProductListItem();
        item.setId(code);
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ProductListItem", item);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.product_details, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, as when a push arrives while it is in the background; such a change may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
