/*
 * Rebuilds a FundValueBean from a Parcel by reading twenty-three strings one after another and
 * passing each to a setter. newArray supplies correctly typed arrays for Parcel's array handling.
 * A Parcel carries no field names, so the order of the reads here is the whole contract with
 * whatever wrote the bean. Adding, dropping or reordering one read shifts every later value into
 * the wrong field.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * FundValueBean的Parcelable创建器
 */
final class FundValueBeanCreator implements Parcelable.Creator
{
    /*
     * 重写接口
     */
    @Override
    public final Object createFromParcel(Parcel source)
    {
        // Starts from an empty bean and fills it only through setters; a null string that was
        // written to the parcel comes back as null.
        FundValueBean fundValue = new FundValueBean();

        // Available volume is the first string in the parcel; each following readString consumes
        // the next slot in turn.
        fundValue.setAvailableVol(source.readString());
        fundValue.setProfitorlossText(source.readString());
        fundValue.setUnpayIncome(source.readString());
        fundValue.setFundIncome(source.readString());
        fundValue.setCapitalmethodName(source.readString());
        fundValue.setYield(source.readString());
        fundValue.setFundCode(source.readString());
        fundValue.setFundName(source.readString());
        fundValue.setAlternationDate(source.readString());
        fundValue.setBankName(source.readString());
        fundValue.setDefDividendMethodName(source.readString());
        fundValue.setNavText(source.readString());
        fundValue.setTransActionAccountId(source.readString());
        fundValue.setYesterdayIncome(source.readString());
        fundValue.setProfitrate(source.readString());
        fundValue.setTotalText(source.readString());
        fundValue.setNavRatioText(source.readString());
        fundValue.setCurrentValueText(source.readString());
        fundValue.setFundType(source.readString());
        fundValue.setTotalFundIncome(source.readString());
        fundValue.setFundGroup(source.readString());
        fundValue.setBankAccount(source.readString());
        fundValue.setFundCharge(source.readString());

        return fundValue;
    }

    /*
     * 重写接口
     */
    @Override
    public final Object[] newArray(int size)
    {
        // Returns an array of the requested length with every slot null, typed as FundValueBean so
        // callers can cast it.
        return new FundValueBean[size];
    }

}
