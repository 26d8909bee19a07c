package be.tallenex.gwt.persistence.sqlitejs.client;

/**
 * GWT builds the implementation; each default text applies when no translation is given.
 */
public interface Messages extends com.google.gwt.i18n.client.Messages {
  
  /**
   * Translated "Enter your name".
   * 
   * @return translated "Enter your name"
   */
  @DefaultMessage("Enter your name")
  String nameField();

  /**
   * Translated "Send".
   * 
   * @return translated "Send"
   */
  @DefaultMessage("Send")
  String sendButton();

}
