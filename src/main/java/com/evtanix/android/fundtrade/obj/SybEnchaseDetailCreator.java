/*
 * Restores a SybEnchaseDetail from a Parcel by reading thirteen strings in order into its setters,
 * and creates typed arrays for it. The reads are positional and must match the order the fields
 * were written in.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SybEnchaseDetail的Parcelable创建器
 */
final class SybEnchaseDetailCreator implements Parcelable.Creator
{
    /*
     * 实现接口
     */
    @Override
    public Object createFromParcel(Parcel in)
    {
        SybEnchaseDetail enchase = new SybEnchaseDetail();
        
        // Fund code is the first string; each following read takes the next slot.
        enchase.setFundCode(in.readString());
        enchase.setFundName(in.readString());
        enchase.setShareType(in.readString());
        enchase.setMinRedemptionVol(in.readString());
        enchase.setTransactionAccountId(in.readString());
        enchase.setIncome(in.readString());
        enchase.setFastcash(in.readString());
        enchase.setAvailableVol(in.readString());
        enchase.setBankInfo(in.readString());
        enchase.setMinAmount(in.readString());
        enchase.setMaxAmount(in.readString());
        enchase.setAllAmount(in.readString());
        enchase.setToAccountTime(in.readString());
        
        return enchase;
    }

    /*
     * 实现接口
     */
    @Override
    public Object[] newArray(int size)
    {
        // Array of nulls typed as SybEnchaseDetail.
        return new SybEnchaseDetail[size];
    }

}
