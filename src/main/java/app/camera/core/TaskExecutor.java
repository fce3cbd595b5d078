/*
 * Builds a shared thread pool sized from the CPU core count. It counts cpuN entries under the
 * sysfs cpu folder, falls back to availableProcessors(), and then to 1. The core pool is capped at
 * 8 threads and the maximum is twice the core size. The bounded queue holds 32 tasks per detected
 * core. Tasks that still don't fit go to PoolRejectionHandler. InstanceHolder supplies one lazily
 * built instance.
 */
package app.camera.core;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public int corePoolSize;
    public int queueCapacity;
    public BlockingQueue<Runnable> workQueue;
    public ThreadPoolExecutor threadPool;

    public TaskExecutor(PoolThreadFactory threadFactory) {
        int coreCount;
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // listFiles returns null if the folder can't be read. The resulting
            // NullPointerException is caught and the count set to 0, which triggers the fallback.
            coreCount = dir.listFiles(new CpuFileFilter()).length;
        } catch (Exception e) {
            e.printStackTrace();
            coreCount = 0;
        }
        if (coreCount < 1) {
            coreCount = Runtime.getRuntime().availableProcessors();
        }
        if (coreCount < 1) {
            coreCount = 1;
        }
        Log.i("ExecutePool", "CPU cores: " + coreCount);
        this.corePoolSize = coreCount;
        this.queueCapacity = coreCount * 32;
        // The queue capacity uses the full count and only the pool size is capped. For 12 cores
        // the queue holds 384 tasks, the core size is 8 and the maximum is 16. For 4 cores the
        // values are 128, 4 and 8.
        this.corePoolSize = Math.min(8, coreCount);
        this.workQueue = new ArrayBlockingQueue<>(queueCapacity);

        // A ThreadPoolExecutor adds threads beyond the core size only once the 32-per-core queue
        // is full. Past the maximum with a full queue, tasks go to the rejection handler. Idle
        // extra threads end after 8 seconds.
        this.threadPool = new ThreadPoolExecutor(this.corePoolSize, this.corePoolSize << 1, 8L, TimeUnit.SECONDS, workQueue, new PoolThreadFactory(this), new PoolRejectionHandler(this));
    }

    /**
     * Accepts the per-core entries cpu0, cpu1, ... of the sysfs cpu folder.
     */
    public static class CpuFileFilter implements FileFilter {
        @Override
        public boolean accept(File file) {
            return file.getName().matches("cpu[0-9]+");
        }
    }

    public static class InstanceHolder {
        /**
         * Class initialization builds this instance once, on the first access to InstanceHolder.
         */
        public static final TaskExecutor instance = new TaskExecutor(null);
    }
}
