/*
 * Robolectric tests that drive an activity's lifecycle through ActivityController and check what
 * ActivityListener forwards to callbacks bound during onCreate. Every recorder writes into a
 * shared list, so one assertion checks both which callbacks ran and in what order. The tests also
 * check that repeated binds leave a single fragment, that the retriever's pending map lets go of
 * the fragment manager once the main looper idles, and the exact exceptions for bad input.
 */
package com.melrinia.activitylistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityListenerTest {

    /** An app's Activity that binds its callbacks in onCreate, as the README shows. */
    public static class BindingActivity extends Activity {

        /**
         * Empty by default, so onCreate binds nothing unless activity() replaces the array first.
         */
        CallbackInterface[] callbacks = {};

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (CallbackInterface callback : callbacks) {
                // Each entry gets its own bind call, so a callback listed twice is bound twice and
                // receives every event twice.
                ActivityListener.bind(this).with(callback);
            }
        }
    }

    /** Writes "name:event" into the shared log for each lifecycle event it receives. */
    private static CallbackInterface recorder(final String name, final List<String> log) {
        return new CallbackInterface() {
            public void onCreate(Bundle savedInstanceState) { log.add(name + ":onCreate"); }
            public void onStart() { log.add(name + ":onStart"); }
            public void onResume() { log.add(name + ":onResume"); }
            public void onPause() { log.add(name + ":onPause"); }
            public void onStop() { log.add(name + ":onStop"); }
            public void onDestroy() { log.add(name + ":onDestroy"); }
        };
    }

    private static ActivityController<BindingActivity> activity(CallbackInterface... callbacks) {
        ActivityController<BindingActivity> controller = Robolectric.buildActivity(BindingActivity.class);
        // Must be set before create() runs onCreate, which reads the array; setting it afterwards
        // would bind nothing.
        controller.get().callbacks = callbacks;
        return controller;
    }

    @Test
    public void forwardsEachLifecycleEventToTheBoundCallbacks() {
        List<String> log = new ArrayList<>();

        // Each controller step fires the matching lifecycle method, so the log order follows this
        // call chain.
        activity(recorder("a", log)).create().start().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("a:onCreate", "a:onStart", "a:onResume", "a:onPause", "a:onStop",
                "a:onDestroy"), log);
    }

    @Test
    public void keepsOneCallbackFragmentPerActivity() throws Exception {
        List<String> log = new ArrayList<>();
        CallbackInterface first = recorder("first", log);
        ActivityController<BindingActivity> controller =
                activity(first, recorder("second", log), first).create().start();
        BindingActivity bound = controller.get();

        // Bound again once the add transaction has run: found by its tag.
        ActivityListener.bind(bound).with(recorder("third", log));
        // Drops the create and start entries so the next assertion sees only resume events.
        log.clear();
        controller.resume();

        assertEquals(1, bound.getFragmentManager().getFragments().size());
        // Callbacks fire in binding order: the three from onCreate, then third, which was bound
        // later.
        assertEquals(Arrays.asList("first:onResume", "second:onResume", "first:onResume",
                "third:onResume"), log);

        List<String> otherLog = new ArrayList<>();
        // A second activity gets its own callbacks; the first log staying at four entries shows
        // none of its events leak across activities.
        activity(recorder("other", otherLog)).create().start();

        assertEquals(Arrays.asList("other:onCreate", "other:onStart"), otherLog);
        assertEquals(4, log.size());

        // Once the add has run, the retriever lets go of the activity's fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        // Read by reflection because the map is private; its keys are fragment managers.
        Field pending = ActivityCallbackRetriever.class.getDeclaredField("pendingActivityCallbacks");
        pending.setAccessible(true);
        assertFalse(((Map<?, ?>) pending.get(ActivityCallbackRetriever.get()))
                .containsKey(bound.getFragmentManager()));
    }

    @Test
    public void refusesWrongInput() {
        NullPointerException nullActivity =
                assertThrows(NullPointerException.class, () -> ActivityListener.bind(null));
        assertEquals("Activity cannot be null", nullActivity.getMessage());

        Activity running = Robolectric.buildActivity(Activity.class).create().get();
        NullPointerException nullCallbacks = assertThrows(NullPointerException.class,
                () -> ActivityListener.bind(running).with(null));
        assertEquals("Cannot bind null callbacks", nullCallbacks.getMessage());

        // finish() alone, without destroy, is already refused with the destroyed-activity message.
        running.finish();
        IllegalArgumentException finishing = assertThrows(IllegalArgumentException.class,
                () -> ActivityListener.bind(running));
        assertEquals("You cannot bind to a destroyed activity", finishing.getMessage());

        // A fully destroyed activity is refused with the same message as a finishing one.
        Activity destroyed = Robolectric.buildActivity(Activity.class).create().destroy().get();
        IllegalArgumentException destroyedError = assertThrows(IllegalArgumentException.class,
                () -> ActivityListener.bind(destroyed));
        assertEquals("You cannot bind to a destroyed activity", destroyedError.getMessage());
    }
}
