/*
 * Lifecycle events that ActivityCallback passes on to each listener; onCreate receives the
 * saved-state Bundle.
 */
package com.melrinia.activitylistener;

import android.os.Bundle;

public interface CallbackInterface {

    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

}
