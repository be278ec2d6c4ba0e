// Stand-in for CraftTweaker's crafttweaker.annotations.ZenRegister: only what this mod calls.
package crafttweaker.annotations;

import java.lang.annotation.*;

/** Marks a class CraftTweaker exposes to scripts. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ZenRegister {}
