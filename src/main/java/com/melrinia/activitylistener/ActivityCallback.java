/*
 * Forwards the host Activity's lifecycle, as this fragment sees it, to each CallbackInterface
 * added through addCallbacks, in the order they were added. onActivityCreated is passed on as
 * onCreate with the same Bundle. Start, resume, pause, stop and destroy each map to the method of
 * the same name. Every forward runs after the super call, and onDestroy drops the list once it has
 * passed the event on.
 */
package com.melrinia.activitylistener;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityCallback extends Fragment {

    /**
     * Created in the constructor, so it exists before any lifecycle callback. Iterating a
     * copy-on-write list works on a snapshot, so a listener added during a dispatch causes no
     * ConcurrentModificationException and first hears the next event.
     */
    private List<CallbackInterface> mCallbacksList;

    public static ActivityCallback newInstance() {

        return new ActivityCallback();

    }

    public ActivityCallback() {
        init();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        for (CallbackInterface callbackInterface : mCallbacksList) {
            callbackInterface.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        for (CallbackInterface callbackInterface : mCallbacksList) {
            callbackInterface.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (CallbackInterface callbackInterface : mCallbacksList) {
            callbackInterface.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (CallbackInterface callbackInterface : mCallbacksList) {
            callbackInterface.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (CallbackInterface callbackInterface : mCallbacksList) {
            callbackInterface.onDestroy();
        }

        mCallbacksList = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passed on here rather than in the fragment's own onCreate, so listeners run once the
        // Activity's onCreate has finished.
        for(CallbackInterface callbackInterface: mCallbacksList) {
            callbackInterface.onCreate(savedInstanceState);
        }
    }

    private void init() {

        mCallbacksList = new CopyOnWriteArrayList<>();

    }

    public void addCallbacks(CallbackInterface callbacks) {

        // Resolves to the CallbackInterface overload, so null fails with "Cannot bind null
        // callbacks".
        Utils.assertNotNull(callbacks);

        mCallbacksList.add(callbacks);

    }

}
