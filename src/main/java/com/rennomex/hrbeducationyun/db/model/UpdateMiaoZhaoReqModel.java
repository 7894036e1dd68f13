/*
 * Write-only update request for the entry named by miaozhaoId. It carries new content plus
 * province, city and district strings.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.updateMiaoZhao 的请求体
 */
public class UpdateMiaoZhaoReqModel {

    /**
     * The three location parts are independent Strings. Nothing here checks that the city belongs
     * to the province or the district to the city.
     */
    private String city;
    private String content;
    private String district;
    private String miaozhaoId;
    private String province;

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMiaozhaoId(String miaozhaoId) {
        this.miaozhaoId = miaozhaoId;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
