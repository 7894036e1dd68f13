/*
 * Classifies Retrofit RxJava HttpException failures by HTTP status for the error handlers. Each
 * isHttp check returns false for a throwable that is not an HttpException, then compares the
 * status from getStatusCode. Only the 500 check tests a range; the others test one exact code.
 */
package com.rennomex.hrbeducationyun.net;

import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class HttpCodeUtils {

    /**
     * ----------Dealing with Specific HTTP Error Codes--------------
     */

    public static boolean isNetworkError(Throwable err) {
        // Only an unresolvable host counts; timeouts and HTTP errors return false.
        return (err instanceof UnknownHostException);
    }

    public static boolean isHttp403Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            if (getStatusCode(retroError) == 403) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isHttp400Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            if (getStatusCode(retroError) == 400) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isHttp401Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            if (getStatusCode(retroError) == 401) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isHttp422Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            if (getStatusCode(retroError) == 422) {
                result = true;
            }
        }
        return result;
    }
    public static boolean isHttp500Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            // Matches every status from 500 up, for example 502 and 504.
            if (getStatusCode(retroError) >= 500) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isHttp404Error(Throwable err) {
        boolean result = false;
        if (err instanceof HttpException) {
            HttpException retroError = (HttpException) err;
            if (getStatusCode(retroError) == 404) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Returns the response status, or 0 when err is not an HttpException, because the failed cast
     * is caught and the default value remains.
     */
    public static int getStatusCode(Throwable err) {
        int statusCode = 0;
        try {
            HttpException response = (HttpException) err;
            statusCode = response.code();
            if (statusCode == 0) {
                statusCode = 0;
            }
        } catch (Exception e) {

        }
        return statusCode;
    }

}
