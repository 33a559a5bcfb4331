/*
 * Static registry of open activities: add and remove keep it current, so every registered activity
 * can be finished at once.
 */
package com.syrinor.starcard.global;

import android.app.Activity;

import com.syrinor.starcard.business.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity
 */
public final class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so changes to the list made while activities finish cannot disturb
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void finishAllExceptMain() {
        // A copy is iterated because the loop removes entries from the live list; MainActivity
        // instances stay both open and registered.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
