// Stand-in for CraftTweaker's crafttweaker.IAction: only what this mod calls.
package crafttweaker;

/** One change a script asks for; CraftTweakerAPI.apply runs it. */
public interface IAction {
	void apply();

	String describe();
}
