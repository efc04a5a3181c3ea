/*
 * Supplies rows for a ProductListView, reading the view's items list directly on every call
 * instead of keeping its own copy. Rows use the product layout: a bank image chosen by bank code
 * with a default fallback, a protection tag, the amount, the period and the expected rate. The
 * name is cut to the part after its first hyphen. getItem returns null instead of throwing for a
 * null list or for a position past the end.
 */
package com.evtanix.android.bank.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.communication.middle.MiddleProxy;
import com.evtanix.android.manager.BankBitMapCache;
import com.evtanix.android.manager.ProductListItem;
import com.evtanix.fund.bitmap.BitmapUtil;
import com.evtanix.fund.bitmap.HexinFundImageView;

final class ProductListAdapter extends BaseAdapter {

    /**
     * Owner and data source; items, context and resources all come from it.
     */
    final ProductListView listView;

    /**
     * Product image width in pixels, truncated from the dimension resource once at construction.
     */
    public int itemWidth = 0;

    /**
     * Product image height in pixels, also fixed at construction.
     */
    public int itemHeight = 0;

    public ProductListAdapter(ProductListView listView) {
        this.listView = listView;
        this.itemWidth = (int) listView.getContext().getResources().getDimension(R.dimen.expectincome_product_image_width);
        this.itemHeight = (int) listView.getContext().getResources().getDimension(R.dimen.expectincome_product_image_height);
    }

    /**
     * Keeps the text after the first hyphen, so "ABC-Plan 3" becomes "Plan 3". Without a hyphen,
     * indexOf gives -1 and index 0 keeps the whole name; a null name throws inside the try and
     * null is returned.
     */
    private static String getShortName(ProductListItem item) {
        String fundName = item.getPnameshot();
        try {
            int index = fundName.indexOf("-") + 1;
            fundName = fundName.substring(index, fundName.length());
        } catch (Exception localException) {
        }
        return fundName;
    }

    @Override
    public final int getCount() {
        return listView.items == null ? 0 : listView.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Negative positions still pass the size check and throw from get.
        return listView.items == null ? null : position < listView.items.size() ? (ProductListItem) listView.items
                .get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductListHolder holder = null;
        if (convertView == null) {
            convertView = ProductListView.inflate(listView.getContext(), R.layout.product_list_item, null);

            // The holder is built once per inflated row and kept as its tag for reuse.
            holder = new ProductListHolder();
            holder.image = ((HexinFundImageView) convertView.findViewById(R.id.expect_income_product_image));
            holder.labelView = ((TextView) convertView.findViewById(R.id.expect_income_rate_label));
            holder.tagView = ((TextView) convertView.findViewById(R.id.expect_income_product_tag));
            holder.nameView = ((TextView) convertView.findViewById(R.id.expect_income_product_name));
            holder.amountView = ((TextView) convertView.findViewById(R.id.product_start_amount));
            holder.periodView = ((TextView) convertView.findViewById(R.id.product_period));
            holder.rateView = ((TextView) convertView.findViewById(R.id.expect_income_rate));
            convertView.setTag(holder);
        } else {
            holder = (ProductListHolder) convertView.getTag();
        }

        // A null item leaves the row unfilled.
        ProductListItem item = (ProductListItem) getItem(position);
        if (item != null) {
            // The shared bank-image map is filled on first use; the lookup below needs it
            // non-null.
            if ((BankBitMapCache.BANKRESMAP == null) || (BankBitMapCache.BANKRESMAP.size() <= 0)) {
                MiddleProxy.initBankBitMapCache();
            }

            Bitmap bitmap = null;

            // A bank code with no entry loads the default product image.
            if (BankBitMapCache.BANKRESMAP.get(item.getBcode()) != null) {
                bitmap = BitmapUtil.loadBitmap(listView.getContext(),
                        ((Integer) BankBitMapCache.BANKRESMAP.get(item.getBcode())).intValue());

            } else {
                holder.image.getWidth();
                holder.image.getHeight();
                bitmap = BitmapUtil.loadBitmap(listView.getContext(),
                        R.drawable.expectincome_product_image_default);
            }
            // A null bitmap triggers a second load of the default image.
            if (bitmap != null) {
                holder.image.setImageDrawable(new BitmapDrawable(listView.getResources(), bitmap));
            } else {
                holder.image.getWidth();
                holder.image.getHeight();
                Bitmap defaultBitmap = BitmapUtil.loadBitmap(
                        listView.getContext(), R.drawable.expectincome_product_image_default);

                holder.image.setImageDrawable(new BitmapDrawable(listView.getResources(), defaultBitmap));
            }

            String nameShot = getShortName(item);
            holder.nameView.setText(nameShot);
            // Text containing the non-principal-protected phrase gets the non-protected tag; null
            // or any other text is tagged principal-protected.
            if ((item.getYield_type() != null) && item.getYield_type().contains("非保本")) {
                holder.tagView.setText("非保");
                holder.tagView.setBackgroundResource(R.drawable.expect_income_product_tag_nonsecured_bg);
            } else {
                holder.tagView.setText("保本");
                holder.tagView.setBackgroundResource(R.drawable.expect_income_product_tag_secured_bg);
            }

            holder.labelView.setText("预期收益率: ");
            // Example: amount 5 and currency "RMB" give "5万RMB起"; a period of 180 gives "180天".
            holder.amountView.setText(item.getLowest_invest_money() + "万" + item.getCurrency() + "起");
            holder.periodView.setText(item.getFinancing_expiration() + "天");
            String rate = item.getExpect_yearly_yield_rate();
            // A null or no-data rate shows the no-data string; any other value gets "%" appended.
            if ((rate == null) || (listView.getContext().getString(R.string.expect_income_rate_nodata).equals(rate))) {
                rate = listView.getContext().getString(R.string.expect_income_rate_nodata);
            } else {
                rate = rate + "%";
            }
            holder.rateView.setText(rate);
        }
        return convertView;
    }
}
