/*
 * Rebuilds a BuyBean from a Parcel by reading two Serializable objects and twelve strings in one
 * fixed order, and supplies BuyBean arrays for array unparceling.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

final class BuyBeanCreator implements Parcelable.Creator{


	@Override
	public final Object createFromParcel(Parcel in) {
		// The writer must use the same order, with FundTradeAccInfo and ParamOpenFundAccBean
		// written as Serializable in the first and fourth positions; any mismatch shifts every
		// later field.
		BuyBean b = new BuyBean();
		/**
		* 交易账户信息
		*/
		b.setFundTradeAccInfo((FundTradeAccInfo)in.readSerializable());
		/**
		* 风险等级
		*/
		b.setFundRiskLevel(in.readString());
		/**
		* 基金状态
		*/
		b.setFundStatus(in.readString());
		/**
		* 参数开户信息
		*/
		b.setParamOpenFundAccBean((ParamOpenFundAccBean)in.readSerializable());
		/**
		* 申请金额
		*/
		b.setConfirmAmount(in.readString());
		/**
		* 支付方式
		*/
		b.setPayMode(in.readString());
		/**
		* 银行名称
		*/
		b.setBankName(in.readString());
		/**
		* 交易账号
		*/
		b.setTransActionAccountId(in.readString());
		/**
		* 最低买入金额
		*/
		b.setMinBuy(in.readString());
		/**
		* 最大买入金额
		*/
		b.setMaxBuy(in.readString());
		/**
		* 原手续费折扣
		*/
		b.setOldDiscount(in.readString());
		/**
		* 现手续费折扣
		*/
		b.setNowDiscount(in.readString());
		/**
		* 原手续费
		*/
		b.setOldCharge(in.readString());
		/**
		* 现手续费
		*/
		b.setNowCharge(in.readString());
		return b;
	}

	@Override
	public final Object[] newArray(int size) {
		return new BuyBean[size];
	}

}
