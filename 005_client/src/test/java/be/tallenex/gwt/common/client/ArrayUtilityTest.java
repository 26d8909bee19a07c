package be.tallenex.gwt.common.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ArrayUtilityTest {

  @Test
  public void addAllWithANullSide() {
    String[][] one = {{"a", "1"}};
    String[][] two = {{"b", "2"}};
    assertSame(one, ArrayUtility.addAll(one, null));
    assertSame(two, ArrayUtility.addAll(null, two));
    assertNull(ArrayUtility.addAll(null, null));
    assertArrayEquals(new String[][] {{"a", "1"}, {"b", "2"}}, ArrayUtility.addAll(one, two));
  }
}
