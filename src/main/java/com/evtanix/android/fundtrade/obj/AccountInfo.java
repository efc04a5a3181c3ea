/*
 * Serializable holder of a logged-in user's account details, all as strings, plus a set of public
 * key-name constants. No constant is read inside this class, and the fields are reached only
 * through getters and setters. toString builds a one-line dump joined by "||" in which the
 * certificate number and trade password are masked.
 */
package com.evtanix.android.fundtrade.obj;

import java.io.Serializable;

/**
 * 用户账户信息
 * 
 */
public class AccountInfo implements Serializable {

	/**
	 * Fixed serialization version: changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Most keys equal a field name. The exceptions are LASTLONGTIME, which holds "lastLogTime",
	 * and MOBILENUMBER, which holds "mobileTelNo" while the field is mobileNumber.
	 */
	public static final String CLIENTRISKRATE = "clientRiskRate"; // 风险级别
	public static final String CERTIFICATETYPE = "certificateType"; // 证件类型
	public static final String CERTIFICATENO = "certificateNo"; // 证件编号
	public static final String OPENACCOSTEPS = "openAccoSteps"; // 开户所处的步骤
	public static final String CUSTID = "custId"; // 用户id
	public static final String INVESTORNAME = "investorName"; // 用户名
	public static final String LASTLONGTIME = "lastLogTime"; // 上一次登录时间
	public static final String CLIENTRISKRATETEXT = "clientRiskRateText"; // 风险级别信息
	public static final String TRADEPASSWORD = "tradePassword"; // 交易密码
	public static final String MACADDRESS = "macAddress"; // 本地mac地址

	public static final String IPADDRESS = "ipAddress"; // 本地ip地址
	public static final String VERIFYINFO = "verifyInfo"; // 验证信息
	public static final String MOBILENUMBER = "mobileTelNo"; // 电话号码
	/**
	 * No field here is named encryptionCustId, so this key has no getter or setter in this class.
	 */
	public static final String ENCRYPTIONCUSTID = "encryptionCustId";

	private String clientRiskRate; // 风险级别
	private String certificateType; // 证件类型
	private String certificateNo; // 证件编号
	private String openAccoSteps; // 开户所处的步骤
	private String custId; // 用户id
	private String investorName; // 用户名
	private String lastLogTime; // 上一次登录时间
	private String clientRiskRateText; // 风险级别说明
	private String tradePassword; // 交易密码
	private String ipAddress; // 本地ip地址
	private String macAddress; // 本地mac地址
	private String verifyInfo; // 验证信息
	/**
	 * Has a getter and a setter but is left out of toString.
	 */
	private String mobileNumber;
	/**
	 * Kept as a String like the other fields; it has no key constant and is also left out of
	 * toString.
	 */
	private String bankCardCount; // 关联银行卡张数

	public String getBankCardCount() {
		return bankCardCount;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public String getClientRiskRate() {
		return clientRiskRate;
	}

	public String getClientRiskRateText() {
		return clientRiskRateText;
	}

	public String getCustId() {
		return custId;
	}

	public String getInvestorName() {
		return investorName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getLastLogTime() {
		return lastLogTime;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getOpenAccoSteps() {
		return openAccoSteps;
	}

	public String getTradePassword() {
		return tradePassword;
	}

	public String getVerifyInfo() {
		return verifyInfo;
	}

	public void setBankCardCount(String bankCardCount) {
		this.bankCardCount = bankCardCount;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public void setClientRiskRate(String clientRiskRate) {
		this.clientRiskRate = clientRiskRate;
	}

	public void setClientRiskRateText(String clientRiskRateText) {
		this.clientRiskRateText = clientRiskRateText;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public void setInvestorName(String investorName) {
		this.investorName = investorName;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setLastLogTime(String lastLogTime) {
		this.lastLogTime = lastLogTime;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setOpenAccoSteps(String openAccoSteps) {
		this.openAccoSteps = openAccoSteps;
	}

	public void setTradePassword(String tradePassword) {
		this.tradePassword = tradePassword;
	}

	public void setVerifyInfo(String verifyInfo) {
		this.verifyInfo = verifyInfo;
	}

	/**
	 * Writes label:value pairs joined by "||", with no separator after macAddress at the end. A
	 * null field prints as "null".
	 */
	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();
		string.append("clientRiskRate:").append(clientRiskRate).append("||");
		string.append("certificateType:").append(certificateType).append("||");
		// A null certificate number still prints as "null", so its absence stays visible, while
		// any non-null value becomes four asterisks.
		string.append("certificateNo:").append(certificateNo == null ? null : "****").append("||");
		string.append("openAccoSteps:").append(openAccoSteps).append("||");
		string.append("custId:").append(custId).append("||");
		string.append("investorName:").append(investorName).append("||");
		string.append("lastLogTime:").append(lastLogTime).append("||");
		string.append("clientRiskRateText:").append(clientRiskRateText)
				.append("||");
		// The trade password is masked the same way, so its real value never appears in the
		// output.
		string.append("tradePassword:").append(tradePassword == null ? null : "****").append("||");
		string.append("ipAddress:").append(ipAddress).append("||");
		string.append("verifyInfo:").append(verifyInfo).append("||");
		string.append("macAddress:").append(macAddress);

		return string.toString();
	}
}
