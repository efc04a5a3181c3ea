/*
 * Plain holder for one bonus-list entry, with every value kept as the string received. Each field
 * has a getter and setter except id, which can only be set.
 */
package com.evtanix.android.fundtrade.obj;

/**
 * One entry of the bonus list (singleData.bonusInfoListResult[]).
 */
public class BonusBean {
	private String bonus;
	/**
	 * Write-only: no getter returns it, so code reading this bean never sees it.
	 */
	private String id;
	private String time;
	private String fundCode;
	private String money;
	private String typeText;

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}
}
