/*
 * Rebuilds a FundDtBean from a Parcel by reading seventeen strings in a fixed order, and supplies
 * FundDtBean arrays for array unparceling.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

final class FundDtBeanCreator implements Parcelable.Creator{


	@Override
	public final Object createFromParcel(Parcel in) {
		// The order of these reads is the parcel layout: the writer must emit TaCode first and
		// TradeFeeRatioByDiscountText last, with the same fifteen values in between, or values
		// shift into the wrong setters.
		FundDtBean b = new FundDtBean();
		/**
		 * 平台基金代码
		 */
		b.setTaCode(in.readString());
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
		 * 基金类型
		 */
		b.setFundType(in.readString());
		/***
		 * 份额类别
		 */
		b.setShareType(in.readString());
		/**
		 * 默认分红方式
		 */
		b.setDefDividendMethod(in.readString());
		/**
		 * 风险等级
		 */
		b.setFundRiskLevel(in.readString());
		/**
		 * 登记机构
		 */
		b.setRegistrar(in.readString());
		/**
		 * 申请日
		 */
		b.setAppDay(in.readString());
		/**
		 * 申请费率
		 */
		b.setTradeFeeRatioText(in.readString());
		/**
		 * 定投周期
		 */
		b.setMaxPeriod(in.readString());
		/**
		 * 计划状态
		 */
		b.setPlanStatus(in.readString());
		/**
		 * 最低定投金额
		 */
		b.setMinText(in.readString());
		/**
		 * 最高定投金额
		 */
		b.setMaxText(in.readString());
		/**
		 * 基金类別
		 */
		b.setFundTypeName(in.readString());
		/**
		 * 折扣后的申请原费率
		 */
		b.setTradeFeeRatioByDiscountText(in.readString());
		return b;
	}

	@Override
	public final Object[] newArray(int size) {
		// Returns an array of nulls of the requested size, typed FundDtBean[] though declared as
		// Object[].
		return new FundDtBean[size];
	}

}
