package b.b.a.r;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Limits reading to the readLimit of the last mark, so reset stays valid: once the limit is used
 * up, reads return -1 and skip returns 0.
 */
public class g_2 extends FilterInputStream {
    // bytes left before the mark limit; Integer.MIN_VALUE while no mark is set
    public int a = Integer.MIN_VALUE;

    public g_2(@NonNull InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Returns how many of byteCount bytes may be read now: -1 if the mark limit is used up,
     * otherwise the smaller of the request and the limit. With no mark set, it returns the request
     * unchanged.
     */
    public final long D(long byteCount) {
        int limit = this.a;
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || byteCount <= ((long) limit)) ? byteCount : (long) limit;
    }

    /**
     * Subtracts the bytes actually consumed from the limit. Does nothing with no mark set or on
     * -1.
     */
    public final void E(long byteCount) {
        int limit = this.a;
        if (limit != Integer.MIN_VALUE && byteCount != -1) {
            this.a = (int) (((long) limit) - byteCount);
        }
    }

    public int available() throws IOException {
        int limit = this.a;
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // Every mark starts a new budget. For example, mark(10) and then reading 8 bytes leaves 2,
        // so a 5-byte read is cut to 2.
        this.a = readLimit;
    }

    public int read() throws IOException {
        if (D(1) == -1) {
            return -1;
        }
        int read = super.read();
        E(1);
        return read;
    }

    public synchronized void reset() throws IOException {
        super.reset();
        // After reset, reads are unlimited again until the next mark.
        this.a = Integer.MIN_VALUE;
    }

    public long skip(long byteCount) throws IOException {
        long allowed = D(byteCount);
        if (allowed == -1) {
            return 0;
        }
        long skip = super.skip(allowed);
        E(skip);
        return skip;
    }

    public int read(@NonNull byte[] buffer, int offset, int count) throws IOException {
        int allowed = (int) D((long) count);
        if (allowed == -1) {
            return -1;
        }
        // The read is passed the capped count, not the caller's count, so the stream never moves
        // past the mark limit.
        int read = super.read(buffer, offset, allowed);
        E((long) read);
        return read;
    }
}
