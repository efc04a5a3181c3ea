/*
 * Rebuilds a SybIncomeDetail from a Parcel by assigning seven strings, read in order, straight to
 * the bean's fields, which this package can reach. The read order must match the write order.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SybIncomeDetail的Parcelable创建器
 */
final class SybIncomeDetailCreator implements Parcelable.Creator
{

    /*
     * 实现接口
     */
    @Override
    public Object createFromParcel(Parcel source)
    {
        SybIncomeDetail incomeDetail = new SybIncomeDetail();
        // Fields are assigned directly, with no setters involved; fund code is the first slot in
        // the parcel.
        incomeDetail.fundCode = source.readString();
        incomeDetail.fundName = source.readString();
        incomeDetail.totalVol = source.readString();
        incomeDetail.fundIncome = source.readString();
        incomeDetail.yield = source.readString();
        incomeDetail.yesterdayIncome = source.readString();
        incomeDetail.incomeDate = source.readString();
        return incomeDetail;
    }

    /*
     * 实现接口
     */
    @Override
    public Object[] newArray(int size)
    {
        // Typed array of nulls for Parcel's array handling.
        return new SybIncomeDetail[size];
    }

}
