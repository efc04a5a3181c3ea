/*
 * Restores an LcbRedemptionBean from a Parcel by reading nineteen strings in sequence into its
 * setters. It also creates LcbRedemptionBean arrays on request. Parcel values are positional, so
 * these reads must follow exactly the order the bean's fields were written in. A reordered read
 * silently assigns values to the wrong fields.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LcbRedemptionBean的Parcelable创建器
 */
final class LcbRedemptionBeanCreator implements Parcelable.Creator
{
    /*
     * 实现接口
     */
    @Override
    public Object createFromParcel(Parcel in)
    {
        LcbRedemptionBean redemption = new LcbRedemptionBean();

        // Customer id occupies the first slot; every later readString takes the next string, so
        // this list is order-sensitive.
        redemption.setCustId(in.readString());
        redemption.setBankName(in.readString());
        redemption.setTaAccountId(in.readString());
        redemption.setFundCode(in.readString());
        redemption.setFundName(in.readString());
        redemption.setShareType(in.readString());
        redemption.setAppDay(in.readString());
        redemption.setTransactionAccountId(in.readString());
        redemption.setMaxRedemptionVol(in.readString());
        redemption.setMinRedemptionVol(in.readString());
        redemption.setTransactionCfmDate(in.readString());
        redemption.setBankAccountSummary(in.readString());
        redemption.setFundSelectText(in.readString());
        redemption.setConfirmFlag(in.readString());
        redemption.setTransactionDate(in.readString());
        redemption.setMaturity(in.readString());
        redemption.setNowVol(in.readString());
        redemption.setConfirmVol(in.readString());
        redemption.setToAccountTime(in.readString());

        return redemption;
    }

    /*
     * 实现接口
     */
    @Override
    public Object[] newArray(int size)
    {
        // Typed array of nulls, so the result can be cast to LcbRedemptionBean[].
        return new LcbRedemptionBean[size];
    }
}
