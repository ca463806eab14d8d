/*
 * Rejects a null Activity, gets that Activity's callback fragment from the shared retriever, and
 * returns a manager that adds listeners to it.
 */
package com.melrinia.activitylistener;

import android.app.Activity;

public class ActivityListener {

    public static ActivityCallbackManager bind(Activity activity) {

        Utils.assertNotNull(activity);

        ActivityCallbackRetriever retriever = ActivityCallbackRetriever.get();
        ActivityCallback activityCallback = retriever.get(activity);

        return new ActivityCallbackManager(activityCallback);
    }

}
