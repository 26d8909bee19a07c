package be.tallenex.gwt.async.client.step;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for the arguments of each step.
 *
 * At any point in time the args are valid for the current step AND all previous steps that have been run
 * so far in the chain. The remaining future steps will not have the same args yet!
 */
public class Args {
	private Map<String, Object> args = new HashMap<String, Object>();
	
	public Args() {
	}
	
	public Object get(String name) {
		return args.get(name);
	}
	
	public Map<String, Object> getArgs() {
		return args;
	}
	
	/**
	 * Stores the given map itself, so later changes to that map show here too.
	 */
	public void setArgs(Map<String, Object> args) {
		this.args = args;
	}
	
	public static Builder builder() {
		return new Builder();
	}
	
	public void set(String name, Object value) {
		this.args.put(name, value);
	}

	static public class Builder {
		private Map<String, Object> args = new HashMap<String, Object>();
		
		public Builder arg(String name, Object value) {
			args.put(name, value);
			return this;
		}
		
		/**
		 * The built Args shares this builder's map, so args added afterwards also appear in it.
		 */
		public Args build() {
			Args a = new Args();
			a.setArgs(args);
			return a;
		}
	}

}
