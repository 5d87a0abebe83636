// Stands in for the Facebook SDK's crash shield (CrashShieldHandler, relocated here as
// crash.CrashReporter): a guarded SDK class or object that throws once is marked as crashing, and
// the SDK skips it from then on. Nothing is reported anywhere.
package crash;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashReporter {
    /** Classes and objects whose guarded code has thrown. */
    private static final Set<Object> CRASHING = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private CrashReporter() {
    }

    /** True once guarded code of o (a class, or one object) has thrown. */
    public static boolean isObjectCrashing(Object o) {
        return CRASHING.contains(o);
    }

    /** Marks o as crashing; the caller goes on without rethrowing. */
    public static void handleThrowable(Throwable t, Object o) {
        CRASHING.add(o);
    }
}
