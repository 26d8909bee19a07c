package be.tallenex.gwt.common.client;

import com.google.gwt.core.client.Callback;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JsArrayMixed;
import com.google.gwt.core.client.ScriptInjector;
import com.google.gwt.junit.client.GWTTestCase;

public class StringUtilsGwtTest extends GWTTestCase {

  @Override
  public String getModuleName() {
    return "be.tallenex.gwt.common.CommonClientTest";
  }

  public void testFormatFillsEachPlaceholderWithTheNumberFormatted() {
    assertEquals("without the page library the pattern stays", "%s and %s",
        StringUtils.format("%s and %s", new Object[] {1234.5, "x"}));
    delayTestFinish(10000);
    ScriptInjector.fromUrl(GWT.getModuleBaseURL() + "NumberFormat.js").setWindow(ScriptInjector.TOP_WINDOW)
        .setCallback(new Callback<Void, Exception>() {
          public void onSuccess(Void result) {
            assertEquals("1,234.5 and x", StringUtils.format("%s and %s", new Object[] {1234.5, "x"}));
            assertEquals("null, true and 2.5", StringUtils.format("%s, %s and %s", new Object[] {null, true, 2.5f}));
            finishTest();
          }

          public void onFailure(Exception reason) {
            fail(reason.getMessage());
          }
        }).inject();
  }

  public void testToJsArrayMixed() {
    JsArrayMixed array = JsUtil.toJsArrayMixed(new Object[] {1, 2L, 3.5, "s"});
    assertEquals(4, array.length());
    assertEquals(1.0, array.getNumber(0));
    assertEquals(2.0, array.getNumber(1));
    assertEquals(3.5, array.getNumber(2));
    assertEquals("s", array.getString(3));
  }
}
