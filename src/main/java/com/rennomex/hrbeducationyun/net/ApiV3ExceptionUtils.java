/*
 * Handles failures from the v3 API, whose error bodies parse into ResultErrorEntity. parseError
 * decodes any HTTP error body with Gson and wraps a socket timeout in an entity with event "1" and
 * the timeout message; other throwables give null. exceptionHandler chooses the toast from the
 * HTTP status through HttpCodeUtils, not from fields of the parsed entity.
 */
package com.rennomex.hrbeducationyun.net;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.net.apiv3.ResultErrorEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiV3ExceptionUtils {
    public static ResultErrorEntity parseError(Throwable e) {
        ResultErrorEntity errorModel = null;
        String fail_json;//响应体
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                fail_json = httpException.response().errorBody().string();
                Gson gson = new Gson();
                Type type = new TypeToken<ResultErrorEntity>() {
                }.getType();
                // The body is decoded without a validity check. A Gson parse failure propagates
                // out of this method and is caught by the handler's outer catch.
                errorModel = gson.fromJson(fail_json, type);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else if (e instanceof SocketTimeoutException) {
            //如果是网络超时
            errorModel = new ResultErrorEntity();
            errorModel.setEvent("1");  //1是自己规定的网络异常code
            errorModel.setMsg(MyApplication.getInstance()
                    .getString(R.string.network_timeout));//提示用户网络超时
            Log.d("Yx", "timeout");
        }
        return errorModel;
    }

    public static void exceptionHandler(Activity context, Throwable e) {
        try {
            ResultErrorEntity errorModel = parseError(e);
            if (errorModel != null) {
                // 400, 401 and 422 show the server's msg, and any status of 500 or above shows the
                // generic failure text. A timeout entity is not an HttpException, so it reaches
                // the last branch and shows the throwable's message.
                if (HttpCodeUtils.isHttp400Error(e)) {
                    Toast.makeText(context, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (HttpCodeUtils.isHttp401Error(e)) {
                    Toast.makeText(context, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (HttpCodeUtils.isHttp422Error(e)) {
                    Toast.makeText(context, errorModel.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (HttpCodeUtils.isHttp500Error(e)) {
                    Toast.makeText(MyApplication.getInstance(), context.getResources().getString(R.string.network_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.getInstance(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                Log.d("Yx", "Exception 11---" + errorModel.toString());
            } else {
                Toast.makeText(MyApplication.getInstance(), e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception el) {
            // Any exception during parsing or display falls back to a toast of the original
            // throwable's message.
            Log.d("Yx", "Exception==" + e.getMessage() + "\n" + el.toString());
            Toast.makeText(MyApplication.getInstance(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }


}
