/*
 * Checks TaskDispatcher with requests that share one counting callable. Queued subscriptions get
 * one run's result on the thread their strategy names, and the drain callback is counted. LIST and
 * COVER decide which waiting subscriptions stay, timed results drop late subscriptions, and
 * cancelPending stops delivery. Results from other threads are awaited by polling.
 */
package com.mobile.auth.dispatch;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {

    /**
     * n is the callable's call count when the result was made; isTimed reports timed, which makes
     * the dispatcher drop subscriptions past their timeout.
     */
    static final class Value implements Result {
        final int n;
        final boolean timed;

        Value(int n) {
            this(n, false);
        }

        Value(int n, boolean timed) {
            this.n = n;
            this.timed = timed;
        }

        @Override
        public boolean isTimed() {
            return timed;
        }
    }

    /**
     * Records the delivered result and the thread it came on; both are volatile because delivery
     * runs on other threads while the test thread polls them.
     */
    static final class Sub extends Subscription<Value> {
        volatile Value value;
        volatile Thread thread;

        Sub(ThreadStrategy mode) {
            this(mode, 1000);
        }

        Sub(ThreadStrategy mode, long timeout) {
            super(mode, timeout);
        }

        @Override
        public void onResult(Value result) {
            thread = Thread.currentThread();
            value = result;
        }
    }

    /**
     * calls counts callable runs and drained counts calls of the dispatcher's drain callback; both
     * are read after work on other threads.
     */
    private final AtomicInteger calls = new AtomicInteger();
    private final AtomicInteger drained = new AtomicInteger();
    private volatile Thread callableThread;

    /**
     * Notes the thread it runs on and numbers each result, so the first run gives n = 1 and a
     * second gives 2.
     */
    private final Request.Callable<Value> callable = () -> {
        callableThread = Thread.currentThread();
        return new Value(calls.incrementAndGet());
    };

    private Request<Value> request(ThreadStrategy mode, Sub sub, Mode how) {
        return new Request<>(callable, mode, sub, how);
    }

    private TaskDispatcher<Value> dispatcher(Request<Value> request) {
        return new TaskDispatcher<>(request, d -> drained.incrementAndGet());
    }

    /**
     * Runs at most 300 rounds, about three seconds: each round runs main-looper tasks due within
     * the next 10 ms of Robolectric time, then sleeps so other threads can progress.
     */
    private static void awaitOnMainLooper(Sub sub) throws InterruptedException {
        for (int i = 0; i < 300 && sub.value == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void callableRunsOnItsThreadAndEachSubscriptionGetsTheResultOnItsOwn() throws Exception {
        Sub main = new Sub(ThreadStrategy.THREAD_MAIN);
        Sub same = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Sub worker = new Sub(ThreadStrategy.THREAD);
        TaskDispatcher<Value> dispatcher = dispatcher(request(ThreadStrategy.THREAD, main, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, main, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, same, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, worker, Mode.LIST));
        dispatcher.schedule();
        awaitOnMainLooper(main);
        // Only main is driven by the looper; same and worker arrive from other threads, and the
        // drain may land after them, so all three are polled.
        for (int i = 0; i < 300 && (worker.value == null || same.value == null || drained.get() == 0); i++) {
            Thread.sleep(10);
        }

        Thread mainThread = Looper.getMainLooper().getThread();
        // One callable run serves all three queued subscriptions; the asserts below expect the
        // identical Value object for each, not copies.
        assertEquals(1, calls.get());
        assertNotEquals(mainThread, callableThread);
        assertSame(mainThread, main.thread);
        assertSame(callableThread, same.thread);
        assertNotEquals(mainThread, worker.thread);
        assertSame(main.value, same.value);
        assertSame(main.value, worker.value);
        assertEquals(1, drained.get());
    }

    @Test
    public void mainThreadRequestRunsItsCallableOnTheMainLooperAfterTheDelay() throws Exception {
        Sub same = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Request<Value> request = request(ThreadStrategy.THREAD_MAIN, same, Mode.LIST);
        request.setDelay(50);
        TaskDispatcher<Value> dispatcher = dispatcher(request);
        dispatcher.enqueue(request);
        dispatcher.schedule();
        // idle runs only tasks already due, and the callable is 50 ms away, so nothing is
        // delivered yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(same.value);

        // Each round moves the looper clock 10 ms, so the delayed callable runs on the main thread
        // within a few rounds.
        awaitOnMainLooper(same);
        assertSame(Looper.getMainLooper().getThread(), callableThread);
        assertSame(callableThread, same.thread);
        assertEquals(1, drained.get());
    }

    @Test
    public void listAddsAndCoverReplacesTheWaitingSubscriptions() {
        Sub a = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Sub b = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Sub c = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Sub d = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        TaskDispatcher<Value> dispatcher = dispatcher(request(ThreadStrategy.THREAD, a, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, a, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, b, Mode.LIST));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, c, Mode.COVER));
        dispatcher.enqueue(request(ThreadStrategy.THREAD, d, Mode.LIST));
        // Called without schedule, so the callable never runs and delivery happens on this thread.
        // COVER on c drops the waiting a and b, while d, queued after it with LIST, joins c.
        dispatcher.dispatchResult(new Value(5));

        assertNull(a.value);
        assertNull(b.value);
        assertEquals(5, c.value.n);
        assertEquals(5, d.value.n);
        assertEquals(1, drained.get());
    }

    @Test
    public void aDrainedDispatcherRunsAgainForALaterSubscription() throws Exception {
        Sub first = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Sub second = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Request<Value> request = request(ThreadStrategy.THREAD, first, Mode.LIST);
        TaskDispatcher<Value> dispatcher = dispatcher(request);
        dispatcher.enqueue(request);
        dispatcher.schedule();
        for (int i = 0; i < 300 && drained.get() == 0; i++) {
            Thread.sleep(10);
        }
        dispatcher.enqueue(request(ThreadStrategy.THREAD, second, Mode.LIST));
        dispatcher.schedule();
        for (int i = 0; i < 300 && second.value == null; i++) {
            Thread.sleep(10);
        }

        assertEquals(1, first.value.n);
        // n = 2 shows that the second schedule ran the callable again instead of reusing the first
        // result.
        assertEquals(2, second.value.n);
    }

    @Test
    public void aTimedResultDropsASubscriptionPastItsTimeout() throws Exception {
        Sub late = new Sub(ThreadStrategy.SAME_WITH_CALLABLE, 0);
        Sub fresh = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Request<Value> request = new Request<>(() -> new Value(calls.incrementAndGet(), true), ThreadStrategy.THREAD, late, Mode.LIST);
        TaskDispatcher<Value> dispatcher = dispatcher(request);
        dispatcher.enqueue(request);
        // With a timeout of 0, late is past it after this sleep, while fresh, queued just before
        // delivery, is well within 1000 ms.
        Thread.sleep(20);
        dispatcher.enqueue(request(ThreadStrategy.THREAD, fresh, Mode.LIST));
        dispatcher.dispatchResult(new Value(5, true));
        Thread.sleep(200);

        assertNull(late.value);
        assertEquals(5, fresh.value.n);
        assertEquals(1, drained.get());
        assertEquals(0, calls.get());
    }

    @Test
    public void cancelledPendingTaskDeliversNothing() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Sub same = new Sub(ThreadStrategy.SAME_WITH_CALLABLE);
        Request<Value> request = new Request<>(() -> {
            started.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return new Value(calls.incrementAndGet());
        }, ThreadStrategy.THREAD, same, Mode.LIST);
        TaskDispatcher<Value> dispatcher = dispatcher(request);
        dispatcher.enqueue(request);
        dispatcher.schedule();
        assertTrue(started.await(2, TimeUnit.SECONDS));
        dispatcher.cancelPending();
        release.countDown();
        Thread.sleep(200);

        // calls is 1, so the callable finished; had cancelPending interrupted it, await would have
        // thrown before the count went up. Its result still reaches no subscription, and the drain
        // callback is not called.
        assertEquals(1, calls.get());
        assertNull(same.value);
        assertEquals(0, drained.get());
    }
}
