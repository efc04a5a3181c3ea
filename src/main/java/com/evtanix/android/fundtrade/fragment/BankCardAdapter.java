/*
 * Feeds a list view one row per bank card: the bank name, the account's last four characters
 * inside a fixed label, and the two limits from getIndiMaxPurchase and getIndiDayMaxSumBuy. Rows
 * are recycled through a BankCardViewHolder stored as the view's tag. Items are read by position
 * from the list given to the constructor.
 */
package com.evtanix.android.fundtrade.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.bank.R;
import com.evtanix.android.fundtrade.obj.BankCardInfo;
import com.evtanix.android.fundtrade.util.Validator;

import java.util.List;

final class BankCardAdapter extends BaseAdapter {
    
    private List cards = null;
    final MyAccountBankCardFragment fragment;

    public BankCardAdapter(MyAccountBankCardFragment fragmentv, List list) {
        super();
        fragment = fragmentv;
        cards = list;
    }

    /**
     * Wraps the last four characters of the account in a fixed label, and a blank account gives an
     * empty string. For an account of three characters or fewer, substring throws, so the raw
     * account is returned instead: "123" comes back unchanged.
     */
    private static String formatTailNumber(String bankAccount) {
        if (Validator.isBlank(bankAccount))
            return "";

        try {
            return "(\u5C3E\u53F7: "
                    + bankAccount.substring(bankAccount.length() - 4,
                            bankAccount.length()) + ")";
        } catch (Exception e) {
            return bankAccount;
        }
    }

    /**
     * Turns a limit string into display text. Null gives an empty string, "-" gives a fixed label,
     * and a string that is not a number is returned as it is.
     */
    private static String formatLimit(String limit) {
        if (limit == null) {
            return "";
        }

        if ("-".equals(limit)) {
            return "\u65e0\u9650\u989d";
        }

        int quota;
        try {
            // amounts of at least ten thousand are shown in units of ten thousand
            quota = Integer.parseInt(limit);
            // Integer division drops the remainder. "50000" gives 5 and is shown with the unit
            // suffix, while "9999" gives 0 and falls through to the raw string.
            quota = quota / 10000;
            if (quota > 0) {
                return (new StringBuilder()).append(quota).append("\u4e07")
                        .toString();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return limit;
        }

        // Reached for values below 10000, including zero and negatives, which are shown unchanged.
        return limit;
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int index) {
        return cards.get(index);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        BankCardInfo cardInfo = null;
        BankCardViewHolder holder = null;

        // A new row is inflated only when none is recycled. Otherwise the holder saved as the tag
        // avoids looking up the three views again.
        if (view == null) {
            holder = new BankCardViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            view = inflater.inflate(R.layout.bankcard_list_item_layout, null);
            holder.nameView = (TextView) view
                    .findViewById(R.id.bankcard_item_bankname);
            holder.accountView = (TextView) view
                    .findViewById(R.id.bankcard_item_account);
            holder.limitView = (TextView) view
                    .findViewById(R.id.bankcard_item_limit);
            view.setTag(holder);
        } else {
            holder = (BankCardViewHolder) view.getTag();
        }

        cardInfo = (BankCardInfo) cards.get(position);
        holder.nameView.setText(cardInfo.getBankName());
        holder.accountView.setText(formatTailNumber(cardInfo
                .getBankAccount()));

        // Builds one line from two labelled limits joined by a separator, each formatted through
        // formatLimit.
        StringBuilder limitBuilder = new StringBuilder();
        limitBuilder.append("\u5355\u7b14\u9650\u989d\uff1a")
                .append(formatLimit(cardInfo.getIndiMaxPurchase()))
                .append("\uff0c").append("\u5355\u65e5\u9650\u989d\uff1a")
                .append(formatLimit(cardInfo.getIndiDayMaxSumBuy()));

        holder.limitView.setText(limitBuilder.toString());
        return view;

    }
}
