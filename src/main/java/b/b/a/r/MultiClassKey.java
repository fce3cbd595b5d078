/*
 * Hashable key built from two required classes and an optional third. Equality needs the exact
 * same class, equal first and second, and a third that is null in both or equal. The no-arg
 * constructor leaves every field null, so first and second must be set before equals or hashCode,
 * which dereference them. toString leaves out third.
 */
package b.b.a.r;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey() {
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps subclasses from equaling this
        // class.
        if (obj == null || MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        if (!this.first.equals(multiClassKey.first)) {
            return false;
        }
        if (!this.second.equals(multiClassKey.second)) {
            return false;
        }
        if (!Util.bothNullOrEqual(this.third, multiClassKey.third)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is (h(first)*31 + h(second))*31 + h(third), with 0 for a null third, so the
        // order of the classes changes the result.
        int hashCode = this.first.hashCode() * 31;
        int hashCode2 = this.second.hashCode() + hashCode;
        Class<?> cls = this.third;
        return (hashCode2 * 31) + (cls != null ? cls.hashCode() : 0);
    }

    public String toString() {
        return new StringBuilder("MultiClassKey{first=").append(this.first).append(", second=").append(this.second).append('}').toString();
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
