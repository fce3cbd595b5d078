/*
 * Called by the pool when a task cannot be accepted. It logs the event and the current work queue
 * size. The rejected task is neither run nor requeued.
 */
package app.camera.core;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class PoolRejectionHandler implements RejectedExecutionHandler {
    public final TaskExecutor taskExecutor;

    public PoolRejectionHandler(TaskExecutor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log.e("ExecutePool", "rejectedExecution");
        // workQueue is assigned in TaskExecutor's constructor before this handler is created, so
        // it is non-null here.
        int queueSize = this.taskExecutor.workQueue.size();
        Log.e("ExecutePool", "" + queueSize);
    }
}
