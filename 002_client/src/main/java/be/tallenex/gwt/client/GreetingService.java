package be.tallenex.gwt.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("greet")
public interface GreetingService extends RemoteService {
  /**
   * Served under the relative path greet. Callers must handle an IllegalArgumentException.
   */
  String greetServer(String name) throws IllegalArgumentException;
}
