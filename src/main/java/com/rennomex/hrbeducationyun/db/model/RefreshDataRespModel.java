/*
 * Holds a password-update flag and a refresh time stored as a long. The flag reads false and
 * refreshDate reads 0 when not set.
 */
package com.rennomex.hrbeducationyun.db.model;

public class RefreshDataRespModel {

    /**
     * isUpPassWord : false
     * refreshDate : 1471096534208
     */

    private boolean isUpPassWord;
    private long refreshDate;

    @Override
    public String toString() {
        return "RefreshDataRespModel{" +
                "isUpPassWord=" + isUpPassWord +
                ", refreshDate=" + refreshDate +
                '}';
    }

    /**
     * The getter is isIsUpPassWord and pairs with setIsUpPassWord; both act on the isUpPassWord
     * field.
     */
    public boolean isIsUpPassWord() {
        return isUpPassWord;
    }

    public void setIsUpPassWord(boolean isUpPassWord) {
        this.isUpPassWord = isUpPassWord;
    }

    public long getRefreshDate() {
        return refreshDate;
    }

    public void setRefreshDate(long refreshDate) {
        this.refreshDate = refreshDate;
    }
}
