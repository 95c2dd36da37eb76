/*
 * Tracks activities in one process-wide stack so screens can be closed in groups: all at once, the
 * work screen, or every order screen. Only activities passed to addActivity can be found and
 * closed here. Both the class-based closers go through finishActivity.
 */
package com.taltanix.daijia.driver.haipaidaijia;

import android.app.Activity;

import com.taltanix.daijia.driver.haipaidaijia.view.OrderBaseActivity;
import com.taltanix.daijia.driver.haipaidaijia.view.WorkActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Finishes each registered activity first and only then empties the stack, so the stack is
        // not changed while the loop iterates over it.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 结束等单（上班）界面
     */
    public void finishWaiting() {
        finishActivity(WorkActivity.class);
    }

    /**
     * 工作车辆变化后结束上班界面，重新进入时按新车辆上班
     */
    public void finishWorkCarLineBookingWork() {
        finishWaiting();
    }

    /**
     * 结束所有订单界面
     */
    public void finishAllOrderActivity() {
        finishActivity(OrderBaseActivity.class);
    }

    /**
     * Matches with isInstance, so subclasses count too: every subclass of OrderBaseActivity is
     * closed. Removal goes through the iterator, which is what allows removing during the loop.
     */
    private void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (cls.isInstance(activity)) {
                activity.finish();
                iterator.remove();
            }
        }
    }
}
