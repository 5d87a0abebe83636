// Stands in for ExoPlayer's util.Consumer (relocated here as util.Consumer; served only by Google's
// Maven).
package util;

/** Takes a value. */
public interface Consumer<T> {
    void accept(T value);
}
