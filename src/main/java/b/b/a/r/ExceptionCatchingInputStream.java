package b.b.a.r;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

// Wraps a stream and keeps read errors in exception instead of throwing them.
public class ExceptionCatchingInputStream extends InputStream {
    /**
     * Pool of released instances, shared by all threads; access is guarded by locking the queue.
     */
    public static final Queue<ExceptionCatchingInputStream> QUEUE;
    /**
     * Last stored read or skip failure; a later failure replaces it, and release clears it.
     */
    public IOException exception;
    public InputStream wrapped;

    static {
        // The pool starts empty and grows by one with each release.
        QUEUE = new ArrayDeque(0);
    }

    /**
     * Wraps a stream and stores read errors in exception instead of throwing them. Read methods
     * return -1, and skip returns 0, after storing an IOException, so a caller must check
     * exception to tell a failure from end of stream.
     */
    public int available() throws IOException {
        return this.wrapped.available();
    }

    /**
     * close, available, mark, markSupported and reset pass errors straight through; only read and
     * skip store them.
     */
    public void close() throws IOException {
        this.wrapped.close();
    }

    public void mark(int readLimit) {
        this.wrapped.mark(readLimit);
    }

    public boolean markSupported() {
        return this.wrapped.markSupported();
    }

    public int read(byte[] buffer) {
        try {
            return this.wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    /**
     * Clears the error and the wrapped stream, then returns this instance to the shared pool. The
     * instance must get a new stream in wrapped before it is used again. close does not do this.
     */
    public void release() {
        this.exception = null;
        // wrapped is null after this, so any call before a new stream is set throws
        // NullPointerException.
        this.wrapped = null;
        Queue<ExceptionCatchingInputStream> queue = QUEUE;
        synchronized (queue) {
            // release does not close the wrapped stream; the caller closes it beforehand if
            // needed.
            queue.offer(this);
        }
    }

    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }

    public long skip(long byteCount) {
        try {
            return this.wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            return 0;
        }
    }

    public int read(byte[] buffer, int offset, int count) {
        try {
            return this.wrapped.read(buffer, offset, count);
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }

    public int read() {
        try {
            return this.wrapped.read();
        } catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
}
