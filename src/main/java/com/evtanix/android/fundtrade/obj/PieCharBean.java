/*
 * Holds one slice of a pie chart as three Strings: the value, its share and its label. Nothing
 * here computes pct from val or checks that the shares of all slices add up, so the caller must
 * supply matching values.
 */
package com.evtanix.android.fundtrade.obj;

public class PieCharBean {

    private String val;            //数值
    
    private String pct;            //占比
    
    private String name;        //名称
    
    public PieCharBean() {
        super();
    }
    
    public PieCharBean(String val, String pct, String name) {
        super();
        this.val = val;
        this.pct = pct;
        this.name = name;
    }


    public String getName() {
        return name;
    }


    public String getPct() {
        return pct;
    }


    public String getVal() {
        return val;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPct(String pct) {
        this.pct = pct;
    }


    public void setVal(String val) {
        this.val = val;
    }


    @Override
    public String toString() {
        return "PieCharBean [val=" + val + ", pct=" + pct + ", name=" + name + "]";
    }
}
