package com.melrinia.activitylistener;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Retrieves the activity callback fragment for each Activity
 *
 */
public class ActivityCallbackRetriever {

    private static ActivityCallbackRetriever instance;

    /**
     * Fragment tag used to add the ActivityCallback to the FragmentManager
     */
    private static final String FRAGMENT_TAG = "Activity callback fragment";

    /**
     * Keeps the pending requests to add the ActivityCallback to the FragmentManager, until the
     * add has run and the tag finds the fragment
     */
    private HashMap<FragmentManager, ActivityCallback> pendingActivityCallbacks;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ActivityCallbackRetriever() {
        pendingActivityCallbacks = new HashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public synchronized static ActivityCallbackRetriever get() {
        if (instance == null) {
            instance = new ActivityCallbackRetriever();
        }

        return instance;
    }

    /**
     * Not synchronized: expected to run on the main thread, like the FragmentManager it uses.
     */
    public ActivityCallback get(Activity activity) {

        // Throws for a null, finishing or destroyed activity.
        Utils.assertNotFinished(activity);

        FragmentManager fragmentManager = activity.getFragmentManager();

        ActivityCallback activityCallback = (ActivityCallback) fragmentManager.findFragmentByTag(FRAGMENT_TAG);

        if(activityCallback == null) {
            activityCallback = pendingActivityCallbacks.get(fragmentManager);

            if(activityCallback == null) {

                activityCallback = ActivityCallback.newInstance();
                pendingActivityCallbacks.put(fragmentManager, activityCallback);

                // Allowing state loss lets binding happen after state is saved; the fragment may
                // then be lost on restore.
                fragmentManager.beginTransaction().add(activityCallback, FRAGMENT_TAG).commitAllowingStateLoss();
                // Posted after the commit, so it runs once the add has.
                handler.post(() -> pendingActivityCallbacks.remove(fragmentManager));

            }

        }

        return activityCallback;
    }

}
