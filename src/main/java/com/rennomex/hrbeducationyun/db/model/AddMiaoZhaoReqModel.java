/*
 * Setter-only body holding content tied to a knowledgeId and the province, city and district it
 * belongs to. Every field is a string, and any field left unset stays null.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * Request body of YxApi#postAddMiaoZhao.
 */
public class AddMiaoZhaoReqModel {

    private String city;
    private String content;
    private String district;
    private String knowledgeId;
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

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
