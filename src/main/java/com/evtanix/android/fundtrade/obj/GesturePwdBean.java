/*
 * Holds one customer's gesture password record for an ORM layer, with custId marked by @Id and
 * @Column as the key and the other four fields left unannotated. The class has no logic:
 * failCount, gestureStep and isCompleted change only through the setters, so any counting, reset
 * or lock rule lives with the caller.
 */
package com.evtanix.android.fundtrade.obj;

import com.evtanix.fund.database.orm.annotation.Column;
import com.evtanix.fund.database.orm.annotation.Id;

/**
 * Holds the gesture password state for one customer. custId is the only field with an explicit
 * column name for the ORM annotation, and the row key.
 */
public class GesturePwdBean {

    @Id
    @Column(name = ("custId"))
    private String custId;
    
    private String password;    // 密码
    
    private int gestureStep;     // 密码步数
    
    private boolean isCompleted; //  密码步骤是否完成
    
    private int failCount;  //错误次数
    
    
    public GesturePwdBean() {
        super();
    }
    

    public GesturePwdBean(String custId, String password, int gestureStep,
            boolean isCompleted, int failCount) {
        super();
        this.custId = custId;
        this.password = password;
        this.gestureStep = gestureStep;
        this.isCompleted = isCompleted;
        this.failCount = failCount;
    }


    public String getCustId() {
        return custId;
    }


    public int getFailCount() {
        return failCount;
    }


    public int getGestureStep() {
        return gestureStep;
    }


    public String getPassword() {
        return password;
    }


    /**
     * The boolean isCompleted is read through isCompleted() and written through setCompleted,
     * which follows the JavaBean naming for boolean properties rather than the field name.
     */
    public boolean isCompleted() {
        return isCompleted;
    }


    public void setCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }


    public void setCustId(String custId) {
        this.custId = custId;
    }


    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }


    public void setGestureStep(int gestureStep) {
        this.gestureStep = gestureStep;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    /**
     * Prints every field, password included, and shows unset strings as null.
     */
    @Override
    public String toString() {
        return "GesturePwdBean [custId=" + custId + ", password=" + password
                + ", gestureStep=" + gestureStep + ", isCompleted="
                + isCompleted + ", failCount=" + failCount + "]";
    }
    
    
}
