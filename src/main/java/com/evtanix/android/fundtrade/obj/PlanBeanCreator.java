/*
 * Rebuilds a PlanBean from a Parcel by reading thirty strings in a fixed sequence and handing each
 * to its setter. newArray gives typed arrays for Parcel's array support. Because a Parcel is read
 * positionally, the sequence below must match the write sequence one-for-one.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PlanBean的Parcelable创建器
 */
final class PlanBeanCreator implements Parcelable.Creator
{
    /*
     * 实现接口
     */
    @Override
    public Object createFromParcel(Parcel in)
    {
        PlanBean plan = new PlanBean();

        // Capital method is read first; each later call consumes the next string, so moving any
        // line moves every value after it.
        plan.setCapitalMethod(in.readString());
        plan.setBankName(in.readString());
        plan.setBankAccount(in.readString());
        plan.setTransActionAccountId(in.readString());
        plan.setFundCode(in.readString());
        plan.setFundName(in.readString());
        plan.setShareType(in.readString());
        // The first-application day, the next-application day and the final appday each consume
        // their own slot, even though their values may look alike.
        plan.setFirstAppDay(in.readString());
        plan.setEndType(in.readString());
        plan.setPurposeOfPeSubs(in.readString());
        plan.setFrequencyOfPeSubs(in.readString());
        plan.setPeriodSubTimeUnit(in.readString());
        plan.setValidFlag(in.readString());
        plan.setProtocolNo(in.readString());
        plan.setApplicationAmountText(in.readString());
        plan.setCapitalMethodName(in.readString());
        plan.setMaxPeriod(in.readString());
        plan.setPlanStatus(in.readString());
        plan.setMinText(in.readString());
        plan.setMaxText(in.readString());
        plan.setNextAppDay(in.readString());
        plan.setAgmOpenDay(in.readString());
        plan.setConfirmedVolText(in.readString());
        plan.setShareTypeName(in.readString());
        plan.setSumCfmAmount(in.readString());
        plan.setInvestmentCount(in.readString());
        plan.setEndCondition(in.readString());
        plan.setPlanSubTimeUnit(in.readString());
        plan.setValidFlagName(in.readString());
        // Last slot; any field added to the bean's write order must get a matching read in the
        // same position.
        plan.setAppday(in.readString());

        return plan;
    }

    /*
     * 实现接口
     */
    @Override
    public Object[] newArray(int size)
    {
        // Returns a PlanBean-typed array whose slots are all null.
        return new PlanBean[size];
    }
}
