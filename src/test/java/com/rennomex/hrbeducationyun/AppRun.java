package com.rennomex.hrbeducationyun;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.MainActivity;
import com.rennomex.hrbeducationyun.activity.PrepareDataNewAct;
import com.rennomex.hrbeducationyun.db.DatabaseHelper;
import com.rennomex.hrbeducationyun.db.model.AppModuleModel;
import com.rennomex.hrbeducationyun.widget.pull.PullRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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

    /** Stops the stand-in, as a network that is down; the next Backend.start() brings it back. */
    public static void standInDown() {
        ((Runnable) System.getProperties().remove(Backend.class.getName())).run();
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

    /** Waits for the screen to start the next one, and starts it as the system would; gives its controller. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup();
    }

    /** Pulls the screen's list to refresh and taps its first row before the answer comes in: nothing opens. */
    public static void tapFirstRowWhileRefreshing(Activity screen) {
        ((PullRecyclerView) screen.findViewById(R.id.recycler)).onRefresh();
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Hands a finished screen's result back to the screen that started it, as the system does. */
    public static void giveBack(Activity to, ActivityController<? extends Activity> from) {
        Activity done = from.get();
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        from.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a screen's TextView shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Puts a photo (a copy of one of the stand-in's files) on the device's storage, where MediaStore lists it for the photo picker. */
    public static File putPhoto(String name, String standInFile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        File photo;
        try (Cursor row = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new File(row.getString(0));
        }
        photo.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/backend/files", standInFile), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return photo;
    }

    /** Logs in through LoginAct as a user of the seed data (password 123456) and returns the home screen. */
    public static MainActivity loginAs(String username) throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.denglu_name)).setText(username);
        ((EditText) login.findViewById(R.id.denglu_password)).setText("123456");
        login.findViewById(R.id.denglu_button).performClick();
        MainActivity main = next(next(login, PrepareDataNewAct.class), MainActivity.class);
        until(() -> true);
        return main;
    }

    /** Taps the home grid's module of that id (MainFragment), as the user does. */
    public static void module(MainActivity main, String moduleId) throws Exception {
        AdapterView<?> grid = main.findViewById(R.id.model_first_fragment);
        for (int i = 0; i < grid.getCount(); i++) {
            if (moduleId.equals(((AppModuleModel) grid.getItemAtPosition(i)).getModuleId())) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                return;
            }
        }
        fail("no module " + moduleId + " on the home grid");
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
