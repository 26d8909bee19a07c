package be.tallenex.gwt.async.client;

/**
 * Converts a given cursor of a certain type to a new one of a different type.
 *
 * @param <S>  The source type
 * @param <T>  The target type
 */
public abstract class CursorConverter<S, T> {
  /**
   * Converts an element of the source cursor to an element of the target cursor.
   * <p>
   *   It should give any other type of cursor operation of the target cursor the same effects as on the source cursor.
   * </p>
   * @param src The element to be converted
   * @return The converted element
   */
  public abstract T convert(S src);
}
