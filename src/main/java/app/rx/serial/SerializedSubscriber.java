/*
 * Wraps a downstream Subscriber so that onNext, onError and onComplete, possibly called from
 * several threads, reach it one at a time and nothing reaches it after a terminal signal. A caller
 * that finds another delivery under way (emitting true) adds its signal to a shared queue under
 * this object's lock and returns, and the thread already delivering drains that queue after its
 * own onNext. The done flag rejects new signals once a terminal one is accepted. request and
 * cancel go straight to the upstream subscription, so onSubscribe must run before them.
 */
package app.rx.serial;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {

    /**
     * Receives the serialized signals and is given this object as its Subscription.
     */
    public final Subscriber<? super T> downstream;

    /**
     * Set once in onSubscribe, and dereferenced by request, cancel and the null branch of onNext.
     */
    public Subscription upstream;

    /**
     * True while one thread owns delivery, and only read or written inside synchronized(this).
     */
    public boolean emitting;

    /**
     * Created lazily, holding values and NotificationLite terminal markers that arrived while
     * emitting; the draining thread swaps it out for null.
     */
    public AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so the unlocked early checks see it, and checked again under the lock because two
     * threads can pass the outer check together.
     */
    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // A second subscription while upstream is already set fails validation and is not
        // forwarded downstream.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;

            // Passes this rather than s, so downstream requests and cancels go through the
            // wrapper.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value cancels upstream and becomes an error, which is then serialized like any
        // other terminal signal.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Example: thread A is delivering item 1 when thread B calls onNext(2); B queues 2 and
            // returns, and A delivers 2 in the drain loop.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(t);

                return;
            }

            emitting = true;
        }

        Subscriber<? super T> s = downstream;

        // Delivery happens outside the lock, so other producers only wait long enough to queue.
        s.onNext(t);

        // Each pass takes the whole queue under the lock; signals added during a replay go into a
        // fresh list that the next pass picks up.
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            // replay the queued signals, stopping after a terminal one
            // After a terminal signal the method returns with emitting still true, so no
            // later caller delivers anything else.
            if (q.accept(s)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // Errors after termination go to the global RxJavaPlugins handler instead of downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }

        boolean reportError;

        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // Another thread is delivering: done stops later signals, and setFirst puts the
                // error at the start of the queue, so the draining thread meets it first and stops
                // without replaying queued values.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    q.setFirst(NotificationLite.error(t));
                    return;
                }

                // Marks termination and claims delivery in one locked step; emitting is never
                // reset after this.
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Unlike onError, completion is appended after pending values, so they are delivered
            // first.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.COMPLETE);
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
