/*
 * Rebuilds a FundBean from a Parcel by reading thirty-two strings in a fixed order, and makes
 * FundBean arrays of a given size for array unparceling.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private and final, and it implements the raw Parcelable.Creator type, so both methods
 * return Object and callers must cast the result.
 */
final class FundBeanCreator implements Parcelable.Creator{


	@Override
	public final Object createFromParcel(Parcel in) {
		// Each readString consumes the next value, so adding, removing or reordering a line here
		// must be matched on the writing side, or every later field shifts by one.
		FundBean b = new FundBean();
		/**
		 * 银行名称
		 */
		b.setBankName(in.readString());
		
		/***
		 * 银行账号
		 */
		b.setBankAccountSummary(in.readString());
		/**
		 * 交易账号
		 */
		b.setTransActionAccountId(in.readString());
		// Fourth value in the layout, read between the transaction account ID and the fund code;
		// it must stay in this position.
		b.setFundValue(in.readString());
		/**
		 * 基金代码
		 */
		b.setFundCode(in.readString());
		/**
		 * 基金状态
		 */
		b.setFundStatus(in.readString());
		/**
		 * 基金名称
		 */
		b.setFundName(in.readString());
		/**
		 * 份额类型对应
		 */
		b.setShareType(in.readString());
		/**
		 * 默认分红方式对应
		 */
		b.setDefDividendMethod(in.readString());
		/**
		 * 风险等级
		 */
		b.setFundRiskLevel(in.readString());
		/**
		 * 基金参考净值
		 */
		b.setNav(in.readString());
		/**
		 * 基金参考净值显示
		 */
		b.setNavText(in.readString());
		/**
		 * 最大赎回份额
		 */
		b.setMaxRedemptionVol(in.readString());
		/**
		 * 最大赎回份额显示
		 */
		b.setMaxRedemptionVolText(in.readString());
		/**
		 * 最小赎回份额
		 */
		b.setMinRedemptionVol(in.readString());
		/**
		 * 最小赎回份额显示
		 */
		b.setMinRedemptionVolText(in.readString());
		/**
		 * 冻结总份额
		 */
		b.setTotalFrozenVol(in.readString());
		/**
		 * 冻结总份额显示
		 */
		b.setTotalFrozenVolText(in.readString());
		/**
		 * 总份额
		 */
		b.setTotalVol(in.readString());
		/**
		 * 总份额显示
		 */
		b.setTotalVolText(in.readString());
		
		/**
		 * 可用份额显示
		 */
		b.setTotalUsableVolText(in.readString());
		/**
		 * 选择基金
		 */
		b.setFundSelectText(in.readString());
		/**
		 * 最小转换份额
		 */
		b.setMinInterconvertVol(in.readString());
		/**
		 * 最小转换份额显示
		 */
		b.setMinInterconvertVolText(in.readString());
		/**
		 * 交易冻结份额
		 */
		b.setTradeFrozenVol(in.readString());
		/**
		 * 交易冻结份额显示
		 */
		b.setTradeFrozenVolText(in.readString());
		/**
		 * 金额
		 */
		b.setMoney(in.readString());
		
		/**
		 * 大额资金赎回是否延期
		 */
		b.setLargeRedemptionSelect(in.readString());
		
		/**
		 * 目标基金名称
		 */
		b.setTargetFundName(in.readString());
		
		/**
		 * 目标基金代码
		 */
		b.setTargetFundCode(in.readString());
		
		/**
		 * 目标基金份额类型
		 */
		b.setTargetShareType(in.readString());
		
		/**
		 * 到账时间
		 */
		b.setToAccountTime(in.readString());
		// Returns the populated bean; a string that was written as null comes back as null.
		return b;
	}

	@Override
	public final Object[] newArray(int size) {
		// Elements start null, and the array's runtime type is FundBean[], so storing another type
		// through the Object[] reference throws ArrayStoreException.
		return new FundBean[size];
	}

}
