/*
 * Drives one launch of the app under Robolectric with native graphics. It walks from the launcher
 * through the guide and the login to the home screen, and saves two PNG screenshots along the way.
 * Each screen is taken from the one before it with AppRun.next, and screenshot renders an
 * activity's decor view into a file.
 */
package com.rennomex.hrbeducationyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rennomex.hrbeducationyun.activity.GuideActivity;
import com.rennomex.hrbeducationyun.activity.LoginAct;
import com.rennomex.hrbeducationyun.activity.MainActivity;
import com.rennomex.hrbeducationyun.activity.PrepareDataNewAct;
import com.rennomex.hrbeducationyun.activity.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, launches the launcher activity SplashAct
 * under Robolectric; on this first run it goes through the guide (enter) to the login screen and
 * writes what that shows to target/start-login.png; then logs in as the seed data's teacher
 * (-Duser=..., -Dpassword=...) and writes the home tab to target/start-home.png.
 * Not a test of the suite: run it with  mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        GuideActivity guide = AppRun.next(Robolectric.buildActivity(SplashAct.class).setup().get(), GuideActivity.class);
        guide.findViewById(R.id.btn_guide_enter).performClick();
        LoginAct login = AppRun.next(guide, LoginAct.class);
        // Runs the work queued on the main looper, so the login screen is laid out before it is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screenshot of the launcher screen: " + screenshot(login, "start-login.png"));

        ((EditText) login.findViewById(R.id.denglu_name)).setText(System.getProperty("user", "13800000001"));
        ((EditText) login.findViewById(R.id.denglu_password)).setText(System.getProperty("password", "123456"));
        login.findViewById(R.id.denglu_button).performClick();
        // Login leads first to PrepareDataNewAct and only then to MainActivity, so the two next
        // calls must nest in this order.
        MainActivity main = AppRun.next(AppRun.next(login, PrepareDataNewAct.class), MainActivity.class);
        // The condition is already true, so this call is made only for what AppRun.until does
        // before it checks the condition, just before the home screen is captured.
        AppRun.until(() -> true);
        System.out.println("Screenshot after logging in: " + screenshot(main, "start-home.png"));
    }

    private static String screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A view that is not yet laid out has
        // width 0, and createBitmap rejects that. ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory is resolved against the working directory, so the run must start in
        // the project root. The absolute path is what gets printed.
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
