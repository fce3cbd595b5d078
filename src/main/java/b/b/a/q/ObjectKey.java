/*
 * Glide key wrapping any non-null object: equality and hash delegate to that object, and the disk
 * cache digest takes its toString encoded with Key.CHARSET. Two keys equal in memory give the same
 * digest only if their toString also matches.
 */
package b.b.a.q;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(@NonNull Object obj) {
        // Rejecting null here lets equals, hashCode and updateDiskCacheKey dereference object
        // freely.
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public int hashCode() {
        return this.object.hashCode();
    }

    public String toString() {
        return new StringBuilder("ObjectKey{object=").append(this.object).append('}').toString();
    }

    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
