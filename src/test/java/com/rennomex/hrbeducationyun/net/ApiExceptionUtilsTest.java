/*
 * Feeds ApiExceptionUtils.exceptionHandler Retrofit HTTP errors and checks its outcome. A 401 must
 * start LoginAct and name the failing screen. A 422 must toast the message from the response body
 * and start nothing.
 */
package com.rennomex.hrbeducationyun.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rennomex.hrbeducationyun.activity.LoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/** How a failed call reaches the user: 401 back to login, 422 the server's own message. */
@RunWith(RobolectricTestRunner.class)
public class ApiExceptionUtilsTest {

    /**
     * Wraps an error Response with a JSON body in the HttpException that Retrofit's RxJava adapter
     * raises, so the handler can read both the status and the body.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code,
                ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void unauthorisedGoesBackToLoginWithTheScreenToReturnTo() {
        // A plain started Activity, so the handler has a context and Robolectric records any
        // screen it starts.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ApiExceptionUtils.exceptionHandler(screen, http(401, "{\"code\":401,\"message\":\"登录已过期\"}"));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), next.getComponent().getClassName());
        // The intentActivity extra carries the class name of the screen that failed, here Activity
        // itself.
        assertEquals(Activity.class.getName(), next.getStringExtra("intentActivity"));
    }

    @Test
    public void validationErrorShowsTheServersMessage() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The body's own code is 0, so the message shown has to come from the body text, not from
        // its code field.
        ApiExceptionUtils.exceptionHandler(screen, http(422, "{\"code\":0,\"message\":\"手机号已注册\"}"));
        // The toast is posted to the main looper, so the looper is idled before the toast text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
