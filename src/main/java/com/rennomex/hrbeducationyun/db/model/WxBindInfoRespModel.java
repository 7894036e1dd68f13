/*
 * Holds a boolean bind flag and a nickname string, with getters, setters and a toString. The flag
 * is false until set, and the nickname stays null.
 */
package com.rennomex.hrbeducationyun.db.model;

public class WxBindInfoRespModel {

    private boolean ifBind;
    private String weixinNick;

    public boolean isIfBind() {
        return ifBind;
    }

    public void setIfBind(boolean ifBind) {
        this.ifBind = ifBind;
    }

    public String getWeixinNick() {
        return weixinNick;
    }

    public void setWeixinNick(String weixinNick) {
        this.weixinNick = weixinNick;
    }

    @Override
    public String toString() {
        return "WxBindInfoRespModel{" +
                "ifBind=" + ifBind +
                ", weixinNick='" + weixinNick + '\'' +
                '}';
    }
}
