package b.b.a.l;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Key that adds its identifying bytes to a MessageDigest; texts are hashed as UTF-8.
 */
public interface j {
    Charset a = Charset.forName("UTF-8");

    void b(@NonNull MessageDigest messageDigest);
}
