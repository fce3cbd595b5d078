/*
 * Thread factory that gives each pool thread a numbered name. The counter starts at 1 and rises by
 * one per thread.
 */
package app.camera.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolThreadFactory implements ThreadFactory {
    public AtomicInteger threadCounter = new AtomicInteger(1);

    public PoolThreadFactory(TaskExecutor taskExecutor) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "Acme-Thread-Pool-" + this.threadCounter.getAndIncrement());
    }
}
