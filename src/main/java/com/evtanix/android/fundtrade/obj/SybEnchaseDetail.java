/*
 * Carries one fund's redemption figures as thirteen String fields and can be passed between
 * Android components as a Parcelable. The figures are share counts, income, amount limits, bank
 * text and arrival time. writeToParcel flattens the fields in a fixed order, and the CREATOR
 * object rebuilds instances from a parcel, so the two must agree on that order. Values are never
 * parsed here, so the minimum, maximum and full amounts stay text.
 */
package com.evtanix.android.fundtrade.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class SybEnchaseDetail implements Parcelable {

	// 基金代码
	private String fundCode;
	// 基金简称
	private String fundName;
	// 基金份额类别
	private String shareType;
	// 当日可赎回份额
	private String minRedemptionVol;
	// 交易账号
	private String transactionAccountId;
	// 当日可取收益,
	private String income;
	// 当日可取收益是否实时快速回笼中的资金
	private String fastcash;
	// 可赎回份额（不考虑可能的收益）
	private String availableVol;
	// 赎回到账的银行卡信息
	private String bankInfo;
	// 当日赎回金额下限
	private String minAmount;
	// 当日赎回金额上限
	private String maxAmount;
	// 该基金全部赎回金额上限，不考虑收益以及是否可能触发顶格提示
	private String allAmount;
	// 赎回查询 到账时间
	private String toAccountTime;

	/**
	 * Accessors read or write one field each with no validation. Changing a field after
	 * writeToParcel has no effect on the parcel already written.
	 */
	public String getAllAmount() {
		return allAmount;
	}

	public String getAvailableVol() {
		return availableVol;
	}

	public String getBankInfo() {
		return bankInfo;
	}

	public String getFastcash() {
		return fastcash;
	}

	public String getFundCode() {
		return fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public String getIncome() {
		return income;
	}

	public String getMaxAmount() {
		return maxAmount;
	}

	public String getMinAmount() {
		return minAmount;
	}

	public String getMinRedemptionVol() {
		return minRedemptionVol;
	}

	public String getShareType() {
		return shareType;
	}

	public String getToAccountTime() {
		return toAccountTime;
	}

	public String getTransactionAccountId() {
		return transactionAccountId;
	}

	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

	public void setAvailableVol(String availableVol) {
		this.availableVol = availableVol;
	}

	public void setBankInfo(String bankInfo) {
		this.bankInfo = bankInfo;
	}

	public void setFastcash(String fastcash) {
		this.fastcash = fastcash;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setMaxAmount(String maxAmount) {
		this.maxAmount = maxAmount;
	}

	public void setMinAmount(String minAmount) {
		this.minAmount = minAmount;
	}

	public void setMinRedemptionVol(String minRedemptionVol) {
		this.minRedemptionVol = minRedemptionVol;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setToAccountTime(String toAccountTime) {
		this.toAccountTime = toAccountTime;
	}

	public void setTransactionAccountId(String transactionAccountId) {
		this.transactionAccountId = transactionAccountId;
	}

	/**
	 * Android looks up this static CREATOR field by name when unparcelling. Whatever it builds
	 * must read the thirteen strings back in the exact order writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new SybEnchaseDetailCreator();

	@Override
	public String toString() {
		// Lists all thirteen fields; nulls print as the text null.
		return "SybEnchaseDetail [fundCode=" + fundCode + ", fundName=" + fundName + ", shareType=" + shareType
				+ ", minRedemptionVol=" + minRedemptionVol + ", transactionAccountId=" + transactionAccountId
				+ ", income=" + income + ", fastcash=" + fastcash + ", availableVol=" + availableVol + ", bankInfo="
				+ bankInfo + ", minAmount=" + minAmount + ", maxAmount=" + maxAmount + ", allAmount=" + allAmount
				+ ", toAccountTime=" + toAccountTime + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is part of the parcel format, from fundCode first to toAccountTime last.
		// Adding, removing or reordering a line here needs the same change on the reading side, or
		// every later field is read into the wrong place.
		dest.writeString(fundCode);
		dest.writeString(fundName);
		dest.writeString(shareType);
		dest.writeString(minRedemptionVol);
		dest.writeString(transactionAccountId);
		dest.writeString(income);
		dest.writeString(fastcash);
		dest.writeString(availableVol);
		dest.writeString(bankInfo);
		dest.writeString(minAmount);
		dest.writeString(maxAmount);
		dest.writeString(allAmount);
		dest.writeString(toAccountTime);
	}

}
