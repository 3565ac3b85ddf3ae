/*
 * Declares a lookup that maps an item to an integer position.
 */
package app.delegate;

public interface Indexer {
    int indexOf(Object item);
}
