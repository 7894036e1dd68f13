package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.postMingShiList 的请求体
 */
public class MingshiListReqModel {
}
