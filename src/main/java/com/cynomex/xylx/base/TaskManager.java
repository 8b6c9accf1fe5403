package com.cynomex.xylx.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities so that one of them, those of a class, or all can be closed.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private final List<Activity> activities = new ArrayList<>();

    public static TaskManager getInstance() {
        return instance;
    }

    public void addAty(Activity activity) {
        activities.add(activity);
    }

    public void killAty(Activity activity) {
        activities.remove(activity);
        // A destroyed one is only forgotten: finishing it on a rotation would close its new instance.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public void killAty(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                killAty(activity);
            }
        }
    }

    public void killAllAty() {
        for (Activity activity : new ArrayList<>(activities)) {
            killAty(activity);
        }
    }
}
