/*
 * Null-tolerant string helpers: isEmpty treats null as empty, and both equality checks count two
 * nulls as equal and a single null as unequal.
 */
package be.tallenex.gwt.common.shared;

/**
 * StringUtils for client and server
 *
 */
public class StringUtils {

  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  public static boolean equals(String str1, String str2) {
    return str1 == null ? str2 == null : str1.equals(str2);
  }

  public static boolean equalsIgnoreCase(String str1, String str2) {
    return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
  }

  public static String join(String[] parts, String separator) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < parts.length; i++) {
      // The separator goes only between parts, so an empty array gives "".
      if (i > 0) {
        result.append(separator);
      }
      result.append(parts[i]);
    }
    return result.toString();
  }

}
