/*
 * Write-only password change request with the old password, the new one and its confirmation.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.updatePassword 的请求体
 */
public class UpdatePasswordReqModel {

    /**
     * This class does not compare newPassword with confirmNewPwd; the caller sets both.
     */
    private String confirmNewPwd;
    private String newPassword;
    private String oldPassword;

    public void setConfirmNewPwd(String confirmNewPwd) {
        this.confirmNewPwd = confirmNewPwd;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
