/*
 * Plain holder of one bank card's name, account number, personal single-day limit, single-purchase
 * limit and enabled flag, all kept as strings with getters and setters.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * 银行卡信息
 * 
 */
public class BankCardInfo {

	/**
	 * Leaves every field null until the setters run.
	 */
	public BankCardInfo() {

	}

	/**
	 * Stores the arguments in the order given. Because all five are strings, a swapped pair
	 * compiles without error, so check the order at each call.
	 */
	public BankCardInfo(String bankName, // 银行名称
			String bankAccount, // 银行帐号
			String indiDayMaxSumBuy, // 个人单日限额
			String indiMaxPurchase, // 个人单笔限额
			String valid // 启用标志
	) {
		super();
		this.bankName = bankName;
		this.bankAccount = bankAccount;
		this.indiDayMaxSumBuy = indiDayMaxSumBuy;
		this.indiMaxPurchase = indiMaxPurchase;
		this.valid = valid;
	}

	private String bankName; // 银行名称
	private String bankAccount; // 银行帐号
	private String indiDayMaxSumBuy; // 个人单日限额
	private String indiMaxPurchase; // 个人单笔限额
	private String valid; // 启用标志

	public String getBankAccount() {
		return bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public String getIndiDayMaxSumBuy() {
		return indiDayMaxSumBuy;
	}

	public String getIndiMaxPurchase() {
		return indiMaxPurchase;
	}

	public String getValid() {
		return valid;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setIndiDayMaxSumBuy(String indiDayMaxSumBuy) {
		this.indiDayMaxSumBuy = indiDayMaxSumBuy;
	}

	public void setIndiMaxPurchase(String indiMaxPurchase) {
		this.indiMaxPurchase = indiMaxPurchase;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

}
