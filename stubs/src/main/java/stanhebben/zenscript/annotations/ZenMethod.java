// Stand-in for ZenScript's stanhebben.zenscript.annotations.ZenMethod: only what this mod calls.
package stanhebben.zenscript.annotations;

import java.lang.annotation.*;

/** A method scripts may call. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ZenMethod {}
