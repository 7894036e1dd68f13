/*
 * Mutable holder for the plain code-and-message answer; unlike the response models it has setters,
 * so error handling can rewrite code in place.
 */
package com.rennomex.hrbeducationyun.net.api;

/**
 * Plain answer of the api_app_yx / api_app_yw routes: {"code":1,"message":"..."}. Code 1 means
 * success; error bodies have the same shape and ApiExceptionUtils replaces their code with the
 * HTTP status.
 */
public class ResultMessageEntity {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
