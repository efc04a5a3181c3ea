/*
 * Rebuilds a BankInfo from a Parcel, reading six strings in a fixed order.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

final class BankInfoCreator implements Parcelable.Creator{


	@Override
	public final Object createFromParcel(Parcel in) {
		// Parcel reads are positional, so the writer must have written these six strings in
		// exactly this order, or each value lands in the wrong field.
		BankInfo b = new BankInfo();
		/**
		* 银行代码
		*/
		b.setBankCode(in.readString());
		/**
		* 类名称
		*/
		b.setClassName(in.readString());
		/**
		* 银行卡名称
		*/
		b.setBankName(in.readString());
		/**
		* 银行卡标志
		*/
		b.setBankPre(in.readString());
		/**
		* 计价方式
		*/
		b.setCapitalMethod(in.readString());
		/**
		* 是否可快速交易
		*/
		b.setAbleQuick(in.readString());
		return b;
	}

	@Override
	public final Object[] newArray(int size) {
		return new BankInfo[size];
	}

}
