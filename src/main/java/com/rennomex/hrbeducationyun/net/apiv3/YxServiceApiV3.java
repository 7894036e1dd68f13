/*
 * Gives v01 callers the shared YxApi and a helper that converts their success flag into an Rx
 * value or error, so subscribers see only the payload or a failure.
 */
package com.rennomex.hrbeducationyun.net.apiv3;

import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.net.api.YxService;

import rx.Observable;

/**
 * Service for the v01 routes. They live on the same backend and base URL as the others, so this
 * hands out the shared YxApi.
 */
public class YxServiceApiV3 {

    public static YxApi createYxService() {
        return YxService.createYxService4Yx();
    }

    /**
     * Used as .flatMap(YxServiceApiV3::flatResult): emits msg when success is true, otherwise an
     * error whose message is the server's msg, which ApiV3ExceptionUtils shows as a toast.
     */
    public static <T> Observable<T> flatResult(ResultMessageApiV3Entity<T> result) {
        if (result.isSuccess()) {
            return Observable.just(result.getMsg());
        }
        // String.valueOf turns a null msg into the text "null" instead of throwing, so the error
        // always carries a message.
        return Observable.error(new Exception(String.valueOf(result.getMsg())));
    }
}
