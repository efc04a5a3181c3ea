/*
 * Holds one record of a customer's per-fund income figures as twelve plain strings. It can be
 * built empty and filled through setters, or filled at once by the full constructor. Nothing is
 * parsed, checked or derived, so every getter returns exactly what was last stored, including
 * null. Amounts, dates and rates all stay as text, and any numeric or date handling is left to the
 * caller.
 */
package com.evtanix.android.fundtrade.obj;

public class DailyIncomeBean {
    /**
     * The fields are declared in a different order from the constructor's parameters, so it is the
     * constructor, not this list, that decides which argument lands in which field.
     */
    private String income;
    private String fundCode;
    private String yield;
    private String nav;
    private String custId;
    private String yesterdayIncome;
    private String taAccountId;
    private String transactionAccountId;
    private String confirmedVol;
    private String transactionCfmDate;
    private String yesterdayNav;
    private String navratIo;

    /**
     * Leaves all twelve fields null until their setters run; the getters then return null rather
     * than an empty string.
     */
    public DailyIncomeBean() {
    }

    /**
     * Every parameter is a String, so the compiler cannot catch two swapped arguments. Callers
     * must follow this exact order, which is not the declaration order: custId first, then
     * taAccountId, fundCode and yield, and yesterdayIncome last. For example, passing nav and
     * yesterdayNav the wrong way round compiles and silently stores each value in the other's
     * field.
     */
    public DailyIncomeBean(String custId, String taAccountId, String fundCode, String yield,
                           String confirmedVol, String transactionCfmDate, String transactionAccountId,
                           String income, String yesterdayNav, String nav, String navratIo,
                           String yesterdayIncome) {
        // Assigns each argument straight to its field with no copying, trimming or null check, so
        // a null or empty argument is stored as given.
        this.custId = custId;
        this.taAccountId = taAccountId;
        this.fundCode = fundCode;
        this.yield = yield;
        this.confirmedVol = confirmedVol;
        this.transactionCfmDate = transactionCfmDate;
        this.transactionAccountId = transactionAccountId;
        this.income = income;
        this.yesterdayNav = yesterdayNav;
        this.nav = nav;
        this.navratIo = navratIo;
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getConfirmedVol() {
        return confirmedVol;
    }

    public String getCustId() {
        return custId;
    }

    public String getFundCode() {
        return fundCode;
    }

    public String getIncome() {
        return income;
    }

    public String getNav() {
        return nav;
    }

    public String getNavratIo() {
        return navratIo;
    }

    public String getTaAccountId() {
        return taAccountId;
    }

    public String getTransactionAccountId() {
        return transactionAccountId;
    }

    public String getTransactionCfmDate() {
        return transactionCfmDate;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public String getYesterdayNav() {
        return yesterdayNav;
    }

    public String getYield() {
        return yield;
    }

    public void setConfirmedVol(String confirmedVol) {
        this.confirmedVol = confirmedVol;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNavratIo(String navratIo) {
        this.navratIo = navratIo;
    }

    public void setTaAccountId(String taAccountId) {
        this.taAccountId = taAccountId;
    }

    public void setTransactionAccountId(String transactionAccountId) {
        this.transactionAccountId = transactionAccountId;
    }

    public void setTransactionCfmDate(String transactionCfmDate) {
        this.transactionCfmDate = transactionCfmDate;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public void setYesterdayNav(String yesterdayNav) {
        this.yesterdayNav = yesterdayNav;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }
}
