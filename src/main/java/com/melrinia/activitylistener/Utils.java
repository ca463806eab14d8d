/*
 * Argument checks for the binding classes: null throws NullPointerException, and a finishing or
 * destroyed Activity throws IllegalArgumentException.
 */
package com.melrinia.activitylistener;

import android.app.Activity;

public class Utils {

    /**
     * Overloads are picked by the argument's compile-time type, so anything not typed Activity or
     * CallbackInterface gets this generic message.
     */
    public static void assertNotNull(Object object) {
        if(object == null) {
            throw new NullPointerException("Object cannot be null");
        }
    }

    public static void assertNotNull(Activity activity) {
        if(activity == null) {
            throw new NullPointerException("Activity cannot be null");
        }
    }

    public static void assertNotNull(CallbackInterface callbacks) {
        if(callbacks == null) {
            throw new NullPointerException("Cannot bind null callbacks");
        }
    }

    public static void assertNotFinished(Activity activity) {

        assertNotNull(activity);

        // Either state is rejected; isFinishing turns true as soon as finish is called, before
        // destruction.
        if(activity.isFinishing() || activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot bind to a destroyed activity");
        }

    }

}
