/*
 * Turns a failed request from the first API into a ResultMessageEntity and shows the user a
 * matching response. parseError reads an HTTP error body as JSON when it is valid JSON. A non-JSON
 * body that mentions 504 and a socket timeout each map to a fixed code with a localized message;
 * other failures yield null. exceptionHandler and exceptionHandlerNew route on that code: 401
 * opens the login screen, and 422 and 611 show the entity's message. Other codes from 500 to 699
 * show a generic network-failure toast, and the rest show the throwable's own message.
 */
package com.rennomex.hrbeducationyun.net;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.net.api.ResultMessageEntity;
import com.rennomex.hrbeducationyun.utils.JsonUtils;
import com.rennomex.hrbeducationyun.utils.SystemUtils;
import com.rennomex.hrbeducationyun.utils.ToastUtils;
import com.rennomex.hrbeducationyun.widget.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiExceptionUtils {
    /**
     * Returns null for a throwable that is neither an HTTP error nor a timeout. It also returns
     * null for an HTTP body that is not valid JSON and lacks "504", and when reading the body
     * throws IOException.
     */
    public static ResultMessageEntity parseError(Throwable e) {
        ResultMessageEntity errorModel = null;
        String fail_json = "";
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                fail_json = httpException.response().errorBody().string();
                Log.d("Yx", "Throwable=========" + fail_json);
                if (JsonUtils.isGoodJson(fail_json)) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResultMessageEntity>() {
                    }.getType();
                    errorModel = (ResultMessageEntity) gson.fromJson(fail_json, type);
                    // The code is taken from the HTTP status and overrides any code in the body.
                    // For example, a 422 response with valid JSON gets code 422 and keeps the
                    // body's message.
                    errorModel.setCode(HttpCodeUtils.getStatusCode(e));
                } else {
                    // A non-JSON body containing the text 504 is reported as code 504 with the
                    // network-failure message. That code lands in the handlers' 500 to 699 branch.
                    if (fail_json.contains("504")) {
                        errorModel = new ResultMessageEntity();
                        errorModel.setCode(504);
                        errorModel.setMessage(MyApplication.getInstance().getResources().getString(R.string.network_fail));
                    }
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else if (e instanceof SocketTimeoutException) {
            errorModel = new ResultMessageEntity();
            // 611 marks a timeout. It falls inside 500 to 699, but the handlers test for 422 and
            // 611 first, so the timeout message is shown instead of the generic failure text.
            errorModel.setCode(611);
            // 网络超时
            errorModel.setMessage(MyApplication.getInstance().getResources()
                    .getString(R.string.network_timeout));
        }
        return errorModel;
    }

    /**
     * 处理错误信息
     */
    public static void exceptionHandler(Activity context, Throwable e) {
        Log.d("Yx", "exceptionHandler=========" + e);
        ResultMessageEntity errorModel = parseError(e);
        if (errorModel != null) {
            // Tested first, so a 401 always redirects to login rather than showing a message.
            if (errorModel.getCode() == 401) {// 登陆失败
                Toast.makeText(context, "重新登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MyApplication.getInstance(),
                        LoginAct.class);
                // Passes the current top activity to LoginAct under the "intentActivity" key.
                intent.putExtra("intentActivity",
                        SystemUtils.getTopActivity(context));
                context.startActivity(intent);
            } else if (errorModel.getCode() == 422 || errorModel.getCode() == 611) {
                ToastUtils.show(MyApplication.getInstance(), errorModel.getMessage());
            } else {
                // For example, a parsed 503 gets the generic network-failure toast, while a parsed
                // 404 falls to the else branch and shows the throwable's message.
                if (errorModel.getCode() >= 500 && errorModel.getCode() < 700) {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            context.getResources().getString(R.string.network_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("Yx", "other--" + e.getMessage());
                    Toast.makeText(MyApplication.getInstance(),
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            Log.d("Yx", "Exception 11---" + errorModel.toString());
        } else {
            Toast.makeText(MyApplication.getInstance(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理错误信息--dialog的形式
     */
    public static void exceptionHandlerNew(Activity context, Throwable e) {
        // Routes the same way as exceptionHandler. Only the 422 and 611 branch differs: it shows a
        // dialog that needs a tap to dismiss instead of a toast.
        Log.d("Yx", "exceptionHandler=========" + e);
        ResultMessageEntity errorModel = parseError(e);
        if (errorModel != null) {
            if (errorModel.getCode() == 401) {// 登陆失败
                Toast.makeText(context, "重新登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MyApplication.getInstance(),
                        LoginAct.class);
                intent.putExtra("intentActivity",
                        SystemUtils.getTopActivity(context));
                context.startActivity(intent);
            } else if (errorModel.getCode() == 422 || errorModel.getCode() == 611) {
                // The dialog is built on the passed activity, unlike the toasts, which use the
                // application context.
                CustomDialog.Builder dialog = new CustomDialog.Builder(context)
                        .setMessage(errorModel.getMessage()).setType(4)
                        .setPositiveButton("知道了",
                                (dialog1, which) -> dialog1.dismiss());
                dialog.show();
            } else {
                if (errorModel.getCode() >= 500 && errorModel.getCode() < 700) {
                    Toast.makeText(
                            MyApplication.getInstance(),
                            context.getResources().getString(R.string.network_fail),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("Yx", "other--" + e.getMessage());
                    Toast.makeText(MyApplication.getInstance(),
                            e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            Log.d("Yx", "Exception 11---" + errorModel.toString());
        } else {
            Toast.makeText(MyApplication.getInstance(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
