/*
 * Mutable error body holding only event and msg; the success flag of the JSON has no field here.
 */
package com.rennomex.hrbeducationyun.net.apiv3;

/**
 * Error body of the v01 routes: {"success":false,"event":"...","msg":"..."}. ApiV3ExceptionUtils
 * reads it from an HttpException; event "1" is the app's own code for a network timeout.
 */
public class ResultErrorEntity {
    private String event;
    private String msg;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
