package be.tallenex.gwt.async.client.step;

/**
 * Holds a value that is set after it is handed on, e.g. to an anonymous class.
 */
public class Provider<T> {
	private T value;

	public T get() {
		return value;
	}

	public void set(T value) {
		this.value = value;
	}
}
