/*
 * Rebuilds a FundTradeAccInfo from a Parcel by reading nineteen strings in a fixed order, and
 * supplies FundTradeAccInfo arrays for array unparceling.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

final class FundTradeAccInfoCreator implements Parcelable.Creator{


	@Override
	public final Object createFromParcel(Parcel in) {
		// All nineteen values are read as strings, including the single and daily limits, so no
		// number parsing happens here and a malformed limit stays as text.
		FundTradeAccInfo b = new FundTradeAccInfo();
		/**
		 * 计价方式
		 */
		b.setCapitalMethod(in.readString());
		
 		/**
		 * 银行名称
		 */
		b.setBankName(in.readString());
		
		/**
		 * 支行名称
		 */
		b.setBranchBank(in.readString());
	  
		/**银行代码
		 * 
		 */
		b.setBankCode(in.readString());
	
		/**
		 * 银行账号
		 */
		b.setCapitalAcco(in.readString());
		
	 
		/**
		 * 银行开户证件类型
		 */
		b.setIdentityTypeInBank(in.readString());
		/**
		 * 银行开户证件号码
		 */
		b.setIdentityNoInBank(in.readString());
		
		
		/**
		 * 银行账号简体中文简写
		 */
		b.setBankAccount(in.readString());
		/**
		 * 交易账户
		 */
		b.setTransActionAccountId(in.readString());
		/**
		 * 交易账户简体中文简写
		 */
		b.setFundTradeAccountSummary(in.readString());
		/**
		 * 支付方式
		 */
		b.setPayMode(in.readString());
		
		
		/**
		 * 支行名称
		 */
		b.setBranchBankName(in.readString());
		/**
		 * 银行开户证件类型显示
		 */
		b.setIdentityTypeInBankText(in.readString());
		
		// Fourteenth value, read right after IdentityTypeInBankText and before CapitalMethodName;
		// its position must match the writer's.
		b.setCapitalMethodText(in.readString());
		/**
		 * 计价方式名称
		 */
		b.setCapitalMethodName(in.readString());

		 /**
		 * 银行开户证件类型名称
		 */
		b.setIdentityTypeInBankName(in.readString());
		/**
		 * 单笔限额
		 */
		b.setOne_limit(in.readString());
		/**
		 * 单日限额
		 */
		b.setDay_limit(in.readString());
		// Nineteenth and last value; anything written after it is not read by this method.
		b.setValid(in.readString());
		return b;
	}

	@Override
	public final Object[] newArray(int size) {
		return new FundTradeAccInfo[size];
	}

}
