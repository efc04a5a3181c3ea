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
        FundValueBean fundValue = new FundValueBean();

        fundValue.setAvailableVol(source.toString());
        fundValue.setAlternationDate(source.toString());
        fundValue.setBankName(source.toString());
        fundValue.setCapitalmethodName(source.toString());
        fundValue.setCurrentValueText(source.toString());
        fundValue.setDefDividendMethodName(source.toString());
        fundValue.setFundCode(source.toString());
        fundValue.setFundGroup(source.toString());
        fundValue.setFundIncome(source.toString());
        fundValue.setFundName(source.toString());
        fundValue.setFundType(source.toString());
        fundValue.setNavRatioText(source.toString());
        fundValue.setNavText(source.toString());
        fundValue.setUnpayIncome(source.toString());
        fundValue.setProfitorlossText(source.toString());
        fundValue.setProfitrate(source.toString());
        fundValue.setTotalFundIncome(source.toString());
        fundValue.setTotalText(source.toString());
        fundValue.setTransActionAccountId(source.toString());
        fundValue.setYesterdayIncome(source.toString());
        fundValue.setYield(source.toString());
        fundValue.setBankAccount(source.toString());
        fundValue.setFundCharge(source.toString());

        return fundValue;
    }

    /*
     * 重写接口
     */
    @Override
    public final Object[] newArray(int size)
    {
        return new FundValueBean[size];
    }

}
