package be.tallenex.gwt.async.client.step;

import java.util.Arrays;
import java.util.List;

/**
 * A named list of steps, run by Async in their order.
 */
public class Steps {
	private String name;
	private List<Step> steps;

	public Steps(String name, List<Step> steps) {
		this.name = name;
		this.steps = steps;
	}

	public static Steps build(Step[] steps) {
		return new Steps(null, Arrays.asList(steps));
	}

	public List<Step> getSteps() {
		return steps;
	}

	public String getName() {
		return name;
	}
}
