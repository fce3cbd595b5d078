/*
 * Limits how far a caller can read past mark, so that no more than readLimit bytes pass before
 * reset. availableBytes counts down with each read and skip; at 0 reads return -1 and skips return
 * 0, as at end of stream. Without a mark, or after reset, the sentinel Integer.MIN_VALUE lifts
 * every limit and calls pass straight through.
 */
package b.b.a.r;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkEnforcingInputStream extends FilterInputStream {
    // bytes left before the mark limit; Integer.MIN_VALUE while no mark is set
    public int availableBytes = Integer.MIN_VALUE;

    public MarkEnforcingInputStream(@NonNull InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Returns -1 when the limit is used up, otherwise byteCount capped at the limit: limit 5 and
     * byteCount 8 give 5.
     */
    public final long getBytesToRead(long byteCount) {
        int limit = this.availableBytes;
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || byteCount <= ((long) limit)) ? byteCount : (long) limit;
    }

    public final void updateAvailableBytesAfterRead(long byteCount) {
        int limit = this.availableBytes;
        // A count of -1 means end of stream and is not subtracted.
        if (limit != Integer.MIN_VALUE && byteCount != -1) {
            this.availableBytes = (int) (((long) limit) - byteCount);
        }
    }

    public int available() throws IOException {
        int limit = this.availableBytes;
        // With a mark set, the remaining limit caps what the wrapped stream reports.
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // mark sets the budget: after mark(10), ten bytes can be read and the eleventh read
        // returns -1.
        this.availableBytes = readLimit;
    }

    public int read() throws IOException {
        if (getBytesToRead(1) == -1) {
            return -1;
        }
        int read = super.read();
        updateAvailableBytesAfterRead(1);
        return read;
    }

    public synchronized void reset() throws IOException {
        super.reset();
        // After reset the limit is lifted until the next mark.
        this.availableBytes = Integer.MIN_VALUE;
    }

    public long skip(long byteCount) throws IOException {
        long allowed = getBytesToRead(byteCount);
        if (allowed == -1) {
            return 0;
        }
        long skip = super.skip(allowed);
        updateAvailableBytesAfterRead(skip);
        return skip;
    }

    public int read(@NonNull byte[] buffer, int offset, int count) throws IOException {
        int allowed = (int) getBytesToRead((long) count);
        if (allowed == -1) {
            return -1;
        }
        // Only the allowed count is requested, so a read of 100 with 30 left asks for 30.
        int read = super.read(buffer, offset, allowed);
        updateAvailableBytesAfterRead((long) read);
        return read;
    }
}
