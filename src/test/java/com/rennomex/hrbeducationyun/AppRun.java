package com.rennomex.hrbeducationyun;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import backend.Backend;

/** Test helper: the backend stand-in with fresh seed data, and waiting for answers on the main thread. */
public final class AppRun {

    /** The stand-in with its seed data again, and an empty local database (its helper is one per JVM). */
    public static Backend backend() {
        DatabaseHelper.getInstance().deletedAll();
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds (calls answer on io threads). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Waits for the screen to start the next one, and starts it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** All texts shown in a view tree, one string. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
