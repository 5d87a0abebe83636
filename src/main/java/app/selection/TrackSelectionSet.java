package app.selection;

/**
 * The tracks a player selected from its track groups, as handed to its listeners.
 */
public final class TrackSelectionSet {
}
