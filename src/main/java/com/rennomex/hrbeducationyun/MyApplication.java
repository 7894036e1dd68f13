/*
 * Process-wide Application that, when created, stores itself as a static singleton and initializes
 * the ORMLite database and push. It also keeps the live activities in creation order so that all
 * of them, or all but the newest, can be finished together.
 */
package com.rennomex.hrbeducationyun;

import android.app.Activity;
import android.app.Application;

import com.rennomex.hrbeducationyun.db.DatabaseHelper;

import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Application: opens the ORMLite database, starts push, and keeps the opened activities so that
 * logout and data reload can close them.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Activities in the order they were created; BaseActivity and Base1Activity add themselves.
     */
    private List<Activity> activityList = new LinkedList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database and push init, so getInstance is non-null from here on; before
        // onCreate runs it returns null.
        instance = this;
        DatabaseHelper.initOrmLite(this);
        JPushInterface.init(this);
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有界面(退出登录)
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // The list is cleared after finishing so a later exit or exitExceptCurrent does not finish
        // the same activities again.
        activityList.clear();
    }

    /**
     * 关闭除最近打开的界面以外的所有界面
     */
    public void exitExceptCurrent() {
        if (activityList.isEmpty()) {
            return;
        }
        // The newest activity is taken out before exit() so it survives. For example, [A, B, C]
        // finishes A and B and ends as [C]. An empty list returns early above, because remove(-1)
        // would throw.
        Activity current = activityList.remove(activityList.size() - 1);
        exit();
        activityList.add(current);
    }
}
