package b.b.a.r;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream that fails at end of input if fewer bytes arrived than the declared length.
 */
public final class ContentLengthInputStream extends FilterInputStream {
    // number of bytes read so far
    public int readSoFar;
    public final long contentLength;

    public ContentLengthInputStream(@NonNull InputStream inputStream, long contentLength) {
        super(inputStream);
        this.contentLength = contentLength;
    }

    /**
     * Takes a read result: a byte count, or -1 at end. Counts bytes on success. At end of stream
     * it throws while bytes are still owed; for example, with contentLength 100 and 80 read, it
     * reports "expected: 100, but read: 80". A contentLength of 0 or below never throws.
     */
    public final int checkReadSoFarOrThrow(int read) throws IOException {
        if (read >= 0) {
            this.readSoFar += read;
        } else if (this.contentLength - this.readSoFar > 0) {
            StringBuilder newBuilder = new StringBuilder("Failed to read all expected data, expected: ");
            newBuilder.append(this.contentLength);
            newBuilder.append(", but read: ");
            newBuilder.append(this.readSoFar);
            throw new IOException(newBuilder.toString());
        }
        return read;
    }

    public synchronized int available() throws IOException {
        // Reports the remaining declared bytes even when the wrapped stream has fewer buffered, so
        // callers keep reading until the check in checkReadSoFarOrThrow runs.
        return (int) Math.max(this.contentLength - ((long) this.readSoFar), (long) this.in.available());
    }

    public synchronized int read() throws IOException {
        int read = super.read();
        // A single-byte read counts as 1, and end of stream is passed to checkReadSoFarOrThrow as
        // -1.
        checkReadSoFarOrThrow(read >= 0 ? 1 : -1);
        return read;
    }

    public int read(@NonNull byte[] buffer) throws IOException {
        // Goes through the three-argument read so that each byte is counted only once.
        return read(buffer, 0, buffer.length);
    }

    public synchronized int read(@NonNull byte[] buffer, int offset, int count) throws IOException {
        return checkReadSoFarOrThrow(super.read(buffer, offset, count));
    }
}
