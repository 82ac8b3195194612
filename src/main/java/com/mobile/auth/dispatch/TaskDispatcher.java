/*
 * Collects the subscriptions waiting on one request and runs that request's callable once, after
 * the request's delay, on a worker thread or the main thread. enqueue appends or replaces
 * subscriptions. schedule posts a single CancelableTask, whose run calls the callable and passes
 * the result to dispatchResult. dispatchResult delivers the result according to each
 * subscription's thread mode, then either reports the dispatcher as drained to the Listener or
 * schedules again. The pending field is shared by schedule, cancelPending and the task. enqueue
 * and dispatchResult hold the dispatcher's lock, while schedule and cancelPending do not.
 */
package com.mobile.auth.dispatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RunnableScheduledFuture;

/**
 * <ul>
 * <li>该类维护了请求数据的所有监听者，并完成了调用请求的调度</li>
 * </ul>
 *
 * <ul>
 * <li>This class maintains all listeners of request data and completes scheduling of invocation
 * requests</li>
 * </ul>
 */
public class TaskDispatcher<T extends Result> {

    /**
     * The request whose callable, delay and thread mode schedule reads each time it runs, so
     * setRequest changes what the next scheduled task does.
     */
    private Request<T> request;

    /**
     * Subscriptions waiting for the next result, guarded by the dispatcher's lock in enqueue and
     * dispatchResult.
     */
    List<Subscription<T>> subscriptions;

    /**
     * At most one pending task exists. schedule does nothing while this is set; cancelPending
     * clears it, and so does the task once its callable has returned.
     */
    private TaskDispatcher.CancelableTask pending;

    /**
     * Told when a dispatch leaves no subscriptions, for example so an owner can discard this
     * dispatcher.
     */
    private Listener listener;

    //构造方法
    //constructor
    public TaskDispatcher(Request<T> request, Listener listener) {
        this.request = request;
        this.subscriptions = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Cancels the outstanding task and then clears the reference, so the next schedule call posts
     * a fresh task instead of returning early.
     */
    void cancelPending() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    /**
     * Changes the delay on the current request, which schedule uses for the next posting and
     * enqueue adds to a subscription's start time.
     */
    void setDelay(long delay) {
        if (request != null) {
            request.setDelay(delay);
        }
    }

    void setRequest(Request<T> request) {
        this.request = request;
    }

    synchronized void dispatchResult(final T result) {
        //分发结果，仍在等待的监听在延时后重新调度
        //dispatch the result, listeners still waiting are rescheduled after a delay
        if (subscriptions.size() > 0) {
            List<Subscription<T>> sameWithCallable = null;
            final Iterator<Subscription<T>> iterator = subscriptions.iterator();
            long delay = 0;
            long waited = 0;
            while (iterator.hasNext()) {
                final Subscription<T> subscription = iterator.next();
                // Expiry is checked only for timed results. Subscription time is the enqueue time
                // plus the request delay, so with delay 500 enqueued at 1000 and a result at 4000,
                // waited is 2500, and a timeout of 2000 drops it.
                if (result.isTimed()) {
                    if ((waited = (System.currentTimeMillis() - subscription.getTime())) > subscription.getTimeout()) {
                        // 超过等待上限的监听不再分发，直接移除
                        // Listeners past the wait limit get no result and are removed, since their
                        // wait only grows
                        delay = delay > waited ? waited : delay;
                        iterator.remove();
                        continue;
                    }
                }
                // Thread and main modes are posted to ThreadManager and run later, so those
                // callbacks may see the result after this method returns.
                switch (subscription.getThreadMode()) {
                    case THREAD:
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                subscription.onResult(result);
                            }
                        });
                        break;
                    case THREAD_MAIN:
                        ThreadManager.getInstance().runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                subscription.onResult(result);
                            }
                        });
                        break;
                    case SAME_WITH_CALLABLE:
                        // Callable-thread subscriptions are only collected here and called after
                        // the loop. A callback that enqueues would otherwise change the list
                        // mid-iteration and make the iterator throw
                        // ConcurrentModificationException.
                        if (sameWithCallable == null) {
                            sameWithCallable = new ArrayList<>(subscriptions.size());
                        }
                        sameWithCallable.add(subscription);
                        break;
                }
                // Every visited subscription is removed, so the list is non-empty after the loop
                // only if a callable-thread callback enqueued a new subscription; the lock is
                // reentrant on this thread.
                iterator.remove();
            }

            if (sameWithCallable != null) {
                for(Subscription subscription : sameWithCallable) {
                    // Runs on the thread that executed the callable, while the dispatcher's lock
                    // is still held.
                    subscription.onResult(result);
                }
                sameWithCallable.clear();
            }

            if (subscriptions.isEmpty()) {
                if (listener != null) {
                    // Called with the dispatcher's lock held.
                    listener.onDrained(this);
                }

            } else {
                setDelay(delay);
                schedule();
            }
        }
    }

    public Request<T> getRequest() {
        return request;
    }

    synchronized void enqueue(Request<T> request) {
        // Records when the subscription starts waiting, counted from the moment its request is due
        // to run, for the timeout check in dispatchResult.
        request.getSubscription().setTime(request.getDelay() + System.currentTimeMillis());
        switch (request.getMode()) {
            case LIST:
                this.subscriptions.add(request.getSubscription());
                break;
            case COVER:
                this.subscriptions.clear();
                this.subscriptions.add(request.getSubscription());
                break;
        }
        // Adds the subscription when neither case above added it and the list is empty, so a first
        // request is still queued.
        if (subscriptions.isEmpty()) {
            this.subscriptions.add(request.getSubscription());
        }

    }

    /**
     * Schedules the request's callable unless a task is already pending
     */
    void schedule() {
        if (this.pending == null) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    final T result = request.getCallable().invoke();
                    dispatchResult(result);
                }
            };
            // Assigned before posting, so further schedule calls return early until the task or
            // cancelPending clears it.
            pending = new CancelableTask(runnable);

            switch (request.getThreadMode()) {
                case THREAD:
                    // Only the worker-thread path keeps a future, which cancel passes to
                    // ThreadManager.cancel.
                    pending.setFuture(ThreadManager.getInstance().schedule(pending, request.getDelay()));
                    break;
                case THREAD_MAIN:
                    ThreadManager.getInstance().runOnMainDelayed(pending, request.getDelay());
                    break;
                default:
                    // A request whose own thread mode is the callable's thread cannot be posted
                    // and is rejected here.
                    throw new IllegalArgumentException("Request Callable ThreadStrategy Illegal");
            }
        }
    }

    /**
     * Callback for the point where one dispatch leaves the dispatcher with no subscriptions.
     */
    public interface Listener {
        /**
         * All callable callbacks are received and have been removed from the dispatch list
         * @param dispatcher the drained dispatcher
         */
        void onDrained(TaskDispatcher dispatcher);
    }

    class CancelableTask implements Runnable {

        /**
         * Volatile because cancel sets it under the task's lock, while run reads it without a lock
         * on the executing thread.
         */
        private volatile boolean cancelled = false;

        private Runnable runnable = null;

        private RunnableScheduledFuture<?> future = null;

        public CancelableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        public synchronized void cancel() {
            if (this.runnable != null) {
                ThreadManager.getInstance().remove(this.runnable);
            }
            if (this.future != null) {
                ThreadManager.getInstance().cancel(this.future);
            }
            this.cancelled = true;
        }

        public void setFuture(RunnableScheduledFuture<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            // Checked before and after the call, so a cancel that arrives while the callable runs
            // still suppresses dispatch.
            if (cancelled) {
                return;
            }
            try {
                final T result = request.getCallable().call();
                if (!cancelled) {
                    // This task is done, so a later schedule (here or from dispatchResult) runs again.
                    pending = null;
                    dispatchResult(result);
                }
            } catch (Exception e) {
                // When call throws, pending stays set and nothing is dispatched, so schedule does
                // nothing until cancelPending clears it.
                e.printStackTrace();
            }
        }
    }
}
