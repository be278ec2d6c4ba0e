// Stand-in for JEI 4.x mezz.jei.api.JEIPlugin: only what this mod calls.
package mezz.jei.api;

import java.lang.annotation.*;

/** Marks an IModPlugin class; mezz.jei.JeiRuntimeStandIn finds, constructs and runs each one. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JEIPlugin {}
