package com.mobile.auth.example;

import android.os.Looper;

import com.mobile.auth.dispatch.DispatchExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the com.mobile.auth examples under Robolectric (they need the main Looper or a Context):
 * mvn -o -q test -Dtest=ExamplesRunner#dispatch (or #sync).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExamplesRunner {

    @Test
    public void dispatch() throws InterruptedException {
        CountDownLatch drained = DispatchExample.run();
        // The test thread is the main thread: let its Looper run what is posted to it.
        for (int i = 0; i < 500 && !drained.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sync() {
        SyncExample.run(RuntimeEnvironment.getApplication());
    }
}
