package app.model;

/**
 * The source of a Snapshot. No caller reads or writes its fields.
 */
public class Source {
}
