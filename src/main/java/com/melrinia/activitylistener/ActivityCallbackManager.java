/*
 * Holds one ActivityCallback and adds listeners to it through with, rejecting null before it
 * delegates.
 */
package com.melrinia.activitylistener;

public class ActivityCallbackManager {

    private ActivityCallback mActivityCallback;

    public ActivityCallbackManager(ActivityCallback activityCallback) {

       mActivityCallback = activityCallback;
    }

    public void with(CallbackInterface callbacks) {

        Utils.assertNotNull(callbacks);

        mActivityCallback.addCallbacks(callbacks);
    }

}
