package be.tallenex.gwt.common.client.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;

import org.junit.Test;

public class LoggerTest {

  @Test
  public void packageLevelDecidesWhatALoggerBelowItWrites() {
    Logger.setLoggerLevel("be.tallenex.quiet", Level.SEVERE);
    Logger.setLoggerLevel("be.tallenex.quiet.loud", Level.INFO);

    Logger quiet = Logger.getLogger("be.tallenex.quiet.service.Dao");
    assertTrue(quiet.isErrorEnabled());
    assertFalse(quiet.isWarnEnabled());

    Logger loud = Logger.getLogger("BE.tallenex.quiet.loud.Dao");
    assertTrue(loud.isInfoEnabled());

    assertTrue(Logger.getLogger("be.tallenex.other.Dao").isWarnEnabled());
  }
}
