package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postWXInfo 的请求体
 */
public class WxBindInfoReqModel {
}
