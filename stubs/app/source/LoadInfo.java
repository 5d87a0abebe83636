// Stands in for ExoPlayer's MediaLoadData (relocated here as app.source.LoadInfo; served only by
// Google's Maven): the media data a load event is about. Analytics listeners are told of it.
package app.source;

/**
 * This class is empty, unlike MediaLoadData, which carries track and timing fields.
 */
public final class LoadInfo {
}
