package com.lc.ltoursj;

import com.fenrilio.helper.app.AppPreferences;

/**
 * Named preference store; the default passed to each getter is what callers see before anything
 * has been saved.
 */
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

    public String getUserId() {
        // Before a login is stored this returns "-1", not null, and activities send it as
        // merchant_id or hotel_id unchanged.
        return getString("userid", "-1");
    }

    public void putUserType(int usertype) {
        putInt("usertype", usertype);
    }

    /**
     * The default 0 means a fresh install is handled as a merchant (0); only 1 switches activities
     * to the hotel UI and endpoints.
     */
    public int getUserType() {
        return getInt("usertype", 0);
    }

    public void putHPushId(String name) {
        putString("hpushid", name);
    }

    public String getHPushId() {
        return getString("hpushid", "-1");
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

    public void putBankstatus(boolean isrn) {
        putBoolean("bankstatus", isrn);
    }

    public boolean getBankstatus() {
        return getBoolean("bankstatus", false);
    }

    public void putQdCheck(boolean isrn) {
        putBoolean("qdcheck", isrn);
    }

    public boolean getQdCheck() {
        return getBoolean("qdcheck", false);
    }

    public void putQdCheck2(boolean isrn) {
        putBoolean("qdcheck2", isrn);
    }

    public boolean getQdCheck2() {
        return getBoolean("qdcheck2", false);
    }

    public void putSetYuyin(boolean isrn) {
        putBoolean("setyuyin", isrn);
    }

    public boolean getSetYuyin() {
        // Unlike the other flags, this one and setzd default to true when never saved.
        return getBoolean("setyuyin", true);
    }

    public void putSetZd(boolean isrn) {
        putBoolean("setzd", isrn);
    }

    public boolean getSetZd() {
        return getBoolean("setzd", true);
    }

    public void putSetMute(boolean isrn) {
        putBoolean("setmute", isrn);
    }

    public boolean getSetMute() {
        return getBoolean("setmute", false);
    }

}
