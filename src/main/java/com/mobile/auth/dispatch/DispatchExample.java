package com.mobile.auth.dispatch;

import java.util.concurrent.CountDownLatch;

/**
 * Example caller of TaskDispatcher. It sits in this package because enqueue and schedule are
 * package-private. One callable runs on a worker thread after 100 ms; two subscriptions wait for
 * its result, one on the main thread and one on a worker thread.
 * Needs the Android main Looper: run it under Robolectric with
 * stubs/host/com/mobile/auth/example/ExamplesRunner.java.
 */
public final class DispatchExample {

    static final class Count implements Result {
        final int value;

        Count(int value) {
            this.value = value;
        }

        @Override
        public boolean isTimed() {
            return false;
        }
    }

    /**
     * @return a latch that opens once the dispatcher tells its Listener that it is drained
     */
    public static CountDownLatch run() {
        final CountDownLatch drained = new CountDownLatch(1);
        Request.Callable<Count> fetch = () -> {
            System.out.println("callable runs on " + Thread.currentThread().getName());
            return new Count(42);
        };
        Request<Count> first = new Request<>(fetch, ThreadStrategy.THREAD, print("first", ThreadStrategy.THREAD_MAIN), Mode.LIST);
        first.setDelay(100);
        TaskDispatcher<Count> dispatcher = new TaskDispatcher<>(first, d -> {
            System.out.println("dispatcher drained");
            drained.countDown();
        });
        dispatcher.enqueue(first);
        dispatcher.enqueue(new Request<>(fetch, ThreadStrategy.THREAD, print("second", ThreadStrategy.THREAD), Mode.LIST));
        dispatcher.schedule();
        return drained;
    }

    private static Subscription<Count> print(final String name, ThreadStrategy mode) {
        return new Subscription<Count>(mode, 1000) {
            @Override
            public void onResult(Count result) {
                System.out.println(name + " got " + result.value + " on " + Thread.currentThread().getName());
            }
        };
    }
}
