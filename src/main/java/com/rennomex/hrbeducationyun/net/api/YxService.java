/*
 * Lazily builds one Retrofit-backed YxApi and hands the same instance to both factory methods. The
 * build uses the application's base URL string, an OkHttp client whose interceptor adds the stored
 * jwt to each request, Gson for bodies and the RxJava call adapter so routes return Observables.
 * The instance is created on first use under a class lock and then reused, while the jwt is read
 * per request rather than fixed at build time. flatResultPage unwraps a paged answer inside an
 * Observable chain.
 */
package com.rennomex.hrbeducationyun.net.api;

import com.rennomex.hrbeducationyun.MyApplication;
import com.rennomex.hrbeducationyun.R;
import com.rennomex.hrbeducationyun.net.YxApi;
import com.rennomex.hrbeducationyun.utils.Spf4RefreshUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Builds the Retrofit service for the app's backend. Every YxApi route already carries its prefix
 * (api_app_yx/, api_app_yw/, v01/), so all of them resolve against the one base URL R.string.base_url
 * and a single YxApi instance is built once and shared.
 */
public class YxService {
    /**
     * Built once by getYxApi and never reset, so a base URL change after first use is not seen.
     */
    private static YxApi yxApi;

    /**
     * api_app_yx 接口(账号、学校、通讯录等)
     */
    public static YxApi createYxService4Yx() {
        return getYxApi();
    }

    /**
     * api_app_yw 接口(通知、班级圈、作业等)
     */
    public static YxApi createYxService4Yw() {
        return getYxApi();
    }

    /**
     * synchronized so two threads calling first at once cannot build two instances; after that the
     * null check fails and the cached one is returned.
     */
    private static synchronized YxApi getYxApi() {
        if (yxApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getInstance().getString(R.string.base_url))
                    .client(new OkHttpClient.Builder().addInterceptor(YxService::authorize).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            yxApi = retrofit.create(YxApi.class);
        }
        return yxApi;
    }

    /**
     * The routes carry no token of their own: every call sends the stored jwt ("Bearer ...") of
     * the current identity, which the server checks (401 sends the user back to LoginAct).
     */
    private static Response authorize(Interceptor.Chain chain) throws IOException {
        // Read on every request, so switching identity takes effect on the next call without
        // rebuilding the client.
        String jwt = Spf4RefreshUtils.getJwt(MyApplication.getInstance());
        Request request = chain.request();
        // An empty jwt sends the request unchanged with no Authorization header; otherwise the
        // value is sent exactly as stored.
        if (!jwt.isEmpty()) {
            request = request.newBuilder().header("Authorization", jwt).build();
        }
        return chain.proceed(request);
    }

    /**
     * Used as .flatMap(YxService::flatResultPage): hands on the page's content. Failures never
     * reach here, they arrive as HttpException (read by ApiExceptionUtils).
     */
    public static <T> Observable<T> flatResultPage(ResultPageEntity<T> resultPage) {
        // Emits the content once and completes; totalPages and the other counts are dropped, so
        // callers that page must read them before this step.
        return Observable.just(resultPage.getContent());
    }
}
