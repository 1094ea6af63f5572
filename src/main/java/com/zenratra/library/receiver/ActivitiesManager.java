package com.zenratra.library.receiver;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 管理所有打开的Activity
 * <p>
 * BaseActivity pushes every activity in onCreate and removes it in onDestroy, so the top of the
 * stack is the activity created last that is still alive.
 */
public class ActivitiesManager {

    private static ActivitiesManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivitiesManager() {
    }

    public static synchronized ActivitiesManager getInstance() {
        if (instance == null) {
            instance = new ActivitiesManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈顶
     *
     * @param activity
     */
    public synchronized void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 移除Activity, 不在栈中时不做处理
     *
     * @param activity
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return 栈顶的Activity, 栈为空时返回null
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 结束所有Activity并清空栈. The process itself is left running.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (this) {
            activities = new ArrayList<Activity>(activityStack);
            activityStack.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
