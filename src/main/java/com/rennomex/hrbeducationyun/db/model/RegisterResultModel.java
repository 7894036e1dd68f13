/*
 * Read-only book id and name, both null unless something fills the fields directly.
 */
package com.rennomex.hrbeducationyun.db.model;

/**
 * YxApi.getRegister 返回的数据
 */
public class RegisterResultModel {

    private String bookId;
    private String name;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }
}
