/*
 * Read-only generic wrapper; YxServiceApiV3.flatResult turns it into either msg or an error
 * according to success. maxPage and maxCount stay 0 on answers that do not set them, so 0 alone
 * does not mean an empty list.
 */
package com.rennomex.hrbeducationyun.net.apiv3;

/**
 * Answer of the v01 routes: {"success":true,"event":"...","msg":<payload>,"maxPage":3,"maxCount":25}.
 * msg carries the payload on success and the error text otherwise; maxPage/maxCount are set on
 * paged lists.
 */
public class ResultMessageApiV3Entity<T> {
    private boolean success;
    private String event;
    private T msg;
    private int maxPage;
    private int maxCount;

    public boolean isSuccess() {
        return success;
    }

    public String getEvent() {
        return event;
    }

    public T getMsg() {
        return msg;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
