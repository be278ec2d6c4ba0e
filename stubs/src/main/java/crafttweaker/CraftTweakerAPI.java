// Stand-in for CraftTweaker's crafttweaker.CraftTweakerAPI: only what this mod calls. There is no ZenScript
// interpreter: a script's call is the plain static call of the @ZenMethod.
package crafttweaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CraftTweakerAPI {
	private static final Logger LOG = LogManager.getLogger("crafttweaker");
	private static final List<String> errors = Collections.synchronizedList(new ArrayList<>());

	private CraftTweakerAPI() {}

	/** Runs the action at once and logs its description; an exception it throws is logged as an error. */
	public static void apply(IAction action) {
		try {
			LOG.info(action.describe());
			action.apply();
		} catch (RuntimeException e) {
			logError("Error while applying action: " + e);
		}
	}

	/** Logs the error and keeps it (see errors()). */
	public static void logError(String message) {
		LOG.error(message);
		errors.add(message);
	}

	/** Stand-in plumbing: every error logged so far, oldest first. */
	public static List<String> errors() { return new ArrayList<>(errors); }
}
