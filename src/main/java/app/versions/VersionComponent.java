/*
 * A non-instantiable holder for ValueReader, the callback that reads a version string from a
 * Context passed as Object.
 */
package app.versions;

/**
 * A version the app reports about itself (Firebase's library-version component, in its place).
 */
public final class VersionComponent {
    private VersionComponent() {
    }

    /** Reads a version from a Context. */
    public interface ValueReader {
        String getTargetSdkVersion(Object context);
    }
}
