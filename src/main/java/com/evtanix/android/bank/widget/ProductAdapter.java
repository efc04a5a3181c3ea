/*
 * Supplies list rows for a list of ProductListItem objects. Each row shows a bank image looked up
 * by the item's bank code in the shared BankBitMapCache map, which is filled through MiddleProxy
 * when it is null or empty. The row also shows a protection tag, the minimum amount, the period in
 * days and the expected yearly rate. Rows are inflated only when no view is recycled, with their
 * views cached in a ProductAdapterHolder stored as the tag. setList swaps the list and triggers a
 * redraw.
 */
package com.evtanix.android.bank.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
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

import java.util.List;

public final class ProductAdapter extends BaseAdapter {

    private Context context = null;

    /**
     * Raw list whose elements must be ProductListItem; null counts as empty.
     */
    private List items = null;

    public ProductAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public final List getList() {
        return items;
    }

    public final void setList(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : (ProductListItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductAdapterHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.product_list_item, null);

            holder = new ProductAdapterHolder(this);
            holder.image = ((HexinFundImageView) convertView.findViewById(R.id.expect_income_product_image));
            holder.labelView = ((TextView) convertView.findViewById(R.id.expect_income_rate_label));
            holder.tagView = ((TextView) convertView.findViewById(R.id.expect_income_product_tag));
            holder.nameView = ((TextView) convertView.findViewById(R.id.expect_income_product_name));
            holder.amountView = ((TextView) convertView.findViewById(R.id.product_start_amount));
            holder.periodView = ((TextView) convertView.findViewById(R.id.product_period));
            holder.rateView = ((TextView) convertView.findViewById(R.id.expect_income_rate));
            convertView.setTag(holder);
        } else {
            holder = (ProductAdapterHolder) convertView.getTag();
        }
        context.getResources().getDimension(R.dimen.expectincome_product_image_width);
        context.getResources().getDimension(R.dimen.expectincome_product_image_height);
        // A null element returns the row unfilled, as inflated or as recycled.
        ProductListItem item = (ProductListItem) getItem(position);
        if (item != null) {
            // The lookup below dereferences the map, so it must be non-null once this init
            // returns.
            if ((BankBitMapCache.BANKRESMAP == null) || (BankBitMapCache.BANKRESMAP.size() <= 0)) {
                MiddleProxy.initBankBitMapCache();
            }

            Bitmap bitmap = null;

            // Map values are Integer drawable resource ids keyed by bank code; a code with no
            // entry loads the default product image.
            if (BankBitMapCache.BANKRESMAP.get(item.getBcode()) != null) {
                bitmap = BitmapUtil.loadBitmap(
                        context, ((Integer) BankBitMapCache.BANKRESMAP
                                .get(item.getBcode())).intValue());

            } else {
                holder.image.getWidth();
                holder.image.getHeight();
                bitmap = BitmapUtil.loadBitmap(context, R.drawable.expectincome_product_image_default);

            }
            // If loading still returned null, the default image is loaded once more for the
            // drawable.
            if (bitmap != null) {
                holder.image.setImageDrawable(new BitmapDrawable(
                        context.getResources(), bitmap));
            } else {
                holder.image.getWidth();
                holder.image.getHeight();
                Bitmap defaultBitmap = BitmapUtil.loadBitmap(
                        context, R.drawable.expectincome_product_image_default);

                holder.image.setImageDrawable(new BitmapDrawable(context
                        .getResources(), defaultBitmap));
            }

            holder.nameView.setText(item.getPnameshot());
            // Only a yield type containing the non-principal-protected phrase gets the
            // non-protected tag and background; null or any other text is tagged
            // principal-protected.
            if ((item.getYield_type() != null) && (item.getYield_type().contains("非保本"))) {
                holder.tagView.setText("非保");
                holder.tagView.setBackgroundResource(R.drawable.expect_income_product_tag_nonsecured_bg);
            } else {
                holder.tagView.setText("保本");
                holder.tagView.setBackgroundResource(R.drawable.expect_income_product_tag_secured_bg);
            }

            holder.labelView.setText("预期收益率: ");
            // The amount is in units of ten thousand: for example, 5 with currency "RMB" shows
            // "5万RMB起", read as from 50,000.
            holder.amountView.setText(item.getLowest_invest_money() + "万" + item.getCurrency() + "起");
            // Example: 90 shows "90天", a period of 90 days.
            holder.periodView.setText(item.getFinancing_expiration() + "天");
            String rate = item.getExpect_yearly_yield_rate();
            // A null rate, or one already equal to the no-data string, shows that string; any
            // other value gets a percent sign, so "4.5" shows "4.5%".
            if ((rate == null) || (context.getString(R.string.expect_income_rate_nodata).equals(rate))) {
                rate = context.getString(R.string.expect_income_rate_nodata);
            } else {
                rate = rate + "%";
            }
            holder.rateView.setText(rate);
        }
        return convertView;
    }
}
