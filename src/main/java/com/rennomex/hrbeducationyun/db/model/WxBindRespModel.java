/*
 * Holds one nickname string with a getter, a setter and a toString that prints it in quotes, or
 * null if it was never set.
 */
package com.rennomex.hrbeducationyun.db.model;

public class WxBindRespModel {

    private String weixinNick;

    public String getWeixinNick() {
        return weixinNick;
    }

    public void setWeixinNick(String weixinNick) {
        this.weixinNick = weixinNick;
    }

    @Override
    public String toString() {
        return "WxBindRespModel{" +
                "weixinNick='" + weixinNick + '\'' +
                '}';
    }
}
