/*
 * Serializable record of one push message, carrying the Table annotation under which it is stored.
 * PushManager.pushNotify fills it from the message JSON and saves it keyed by its id.
 * PushProtocol.protocol reads its type to decide which fields matter: action, code, name and url
 * for "10"; url alone for "20", "30" and "50"; and mainPackage with mainActivity for "40".
 */
package com.evtanix.android.manager;

import com.evtanix.fund.database.orm.annotation.Table;

import java.io.Serializable;

@Table(name = "com_evtanix_android_manager_PushItem")
public class PushItem implements Serializable {
    /**
     * For type "10", action holds either a numeric page code or a class name, and
     * PushProtocol.gotoPage tells them apart by parsing it.
     */
    private String action = null;
    private String alert = null;
    private String badge = null;
    private String code = null;
    /**
     * The id keys the stored copy and is parsed as an int for the notification id, so a
     * non-numeric id still works but shares notification id 0.
     */
    private String id = null;
    private String mainActivity = null;
    private String mainPackage = null;
    private String name = null;
    /**
     * Filled from the TITLE key and shown as the notification title.
     */
    private String pustTitle = null;
    private String sound = null;
    private String tipType = null;
    /**
     * type stays null unless the ACT code is one of the five handled ones, and pushNotify drops
     * items with a null or empty type.
     */
    private String type = null;
    private String url = null;
    /**
     * false until setHasDealWith is called; the setter name drops the "is" prefix of the field.
     */
    private boolean isHasDealWith = false;

    public String getAction() {
        return this.action;
    }

    public String getAlert() {
        return this.alert;
    }

    public String getBadge() {
        return this.badge;
    }

    public String getCode() {
        return this.code;
    }

    public String getId() {
        return this.id;
    }

    public String getMainActivity() {
        return this.mainActivity;
    }

    public String getMainPackage() {
        return this.mainPackage;
    }

    public String getName() {
        return this.name;
    }

    public String getPustTitle() {
        return this.pustTitle;
    }

    public String getSound() {
        return this.sound;
    }

    public String getTipType() {
        return this.tipType;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isHasDealWith() {
        return this.isHasDealWith;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHasDealWith(boolean isHasDealWith) {
        this.isHasDealWith = isHasDealWith;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setMainPackage(String mainPackage) {
        this.mainPackage = mainPackage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPustTitle(String pustTitle) {
        this.pustTitle = pustTitle;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
