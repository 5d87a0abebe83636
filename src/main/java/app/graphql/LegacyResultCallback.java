package app.graphql;

/**
 * A CompletionCallback that RealmQueries.translateShowcaseList may call directly, on the calling
 * thread, when there is nothing to translate or the save failed.
 */
public interface LegacyResultCallback extends CompletionCallback {
}
