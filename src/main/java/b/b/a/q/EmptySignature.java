/*
 * Glide key that writes nothing into disk cache digests; the shared instance b adds no variation
 * to a key, and equality is by identity.
 */
package b.b.a.q;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature b = new EmptySignature();

    public String toString() {
        return "EmptySignature";
    }

    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
