package be.tallenex.gwt.async.client;

/**
 *
 * Walks over a collection of objects, one object at a time.
 *
 */
public abstract class Cursor<T> {

	public abstract boolean hasNext();

	public abstract T next();
}
