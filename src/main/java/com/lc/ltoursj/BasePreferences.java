/*
 * Wraps a named key-value store with typed getters and setters for login state, user identity,
 * push id and switches. Each getter and setter pair shares one key, and each getter supplies the
 * value returned while that key has never been written.
 */
package com.lc.ltoursj;

import com.fenrilio.helper.app.AppPreferences;
import com.lc.ltoursj.util.GLobalConstant;

public class BasePreferences extends AppPreferences {
    public BasePreferences(String name) {
        super(name);
    }

    public void saveIsGuide(boolean isGuide) {
        putBoolean("isGuide", isGuide);
    }

    public boolean readIsGuide() {
        return getBoolean("isGuide", false);
    }

    public void putUserId(String userid) {
        putString("userid", userid);
    }

    /**
     * Falls back to GLobalConstant.USERID until putUserId has stored a value.
     */
    public String getUserId() {
        return getString("userid", GLobalConstant.USERID);
    }

    public void putUserType(int usertype) {
        putInt("usertype", usertype);
    }

    /**
     * Defaults to 0 when unset; the activities send type 0 down the merchant path and treat 1 as a
     * hotel account, so an account with no stored type behaves as a merchant.
     */
    public int getUserType() {
        return getInt("usertype", 0);
    }

    public void putHPushId(String pushId) {
        putString("hpushid", pushId);
    }

    /**
     * Falls back to GLobalConstant.PUSHID until putHPushId has stored a value.
     */
    public String getHPushId() {
        return getString("hpushid", GLobalConstant.PUSHID);
    }

    public void putUserName(String name) {
        putString("uname", name);
    }

    public String getUserName() {
        return getString("uname", "游客");
    }

    public void putRealname(boolean isrn) {
        putBoolean("realname", isrn);
    }

    public boolean getRealname() {
        return getBoolean("realname", false);
    }

    public void putBankstatus(boolean bankstatus) {
        putBoolean("bankstatus", bankstatus);
    }

    public boolean getBankstatus() {
        return getBoolean("bankstatus", false);
    }

    public void putQdCheck(boolean qdCheck) {
        putBoolean("qdcheck", qdCheck);
    }

    public boolean getQdCheck() {
        return getBoolean("qdcheck", false);
    }

    public void putQdCheck2(boolean qdCheck2) {
        putBoolean("qdcheck2", qdCheck2);
    }

    public boolean getQdCheck2() {
        return getBoolean("qdcheck2", false);
    }

    public void putSetYuyin(boolean setYuyin) {
        putBoolean("setyuyin", setYuyin);
    }

    /**
     * Unlike the other switches, this one and getSetZd default to true, so both stay on until set
     * to false.
     */
    public boolean getSetYuyin() {
        return getBoolean("setyuyin", true);
    }

    public void putSetZd(boolean setZd) {
        putBoolean("setzd", setZd);
    }

    public boolean getSetZd() {
        return getBoolean("setzd", true);
    }

    public void putSetMute(boolean setMute) {
        putBoolean("setmute", setMute);
    }

    public boolean getSetMute() {
        return getBoolean("setmute", false);
    }

}
