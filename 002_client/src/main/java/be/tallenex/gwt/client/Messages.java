package be.tallenex.gwt.client;

/**
 * Interface to represent the messages contained in resource bundle Messages.properties.
 */
public interface Messages extends com.google.gwt.i18n.client.Messages{
  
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
