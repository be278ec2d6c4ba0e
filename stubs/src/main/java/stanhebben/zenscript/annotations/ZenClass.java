// Stand-in for ZenScript's stanhebben.zenscript.annotations.ZenClass: only what this mod calls.
package stanhebben.zenscript.annotations;

import java.lang.annotation.*;

/** The script name of the class, e.g. "mods.totf.SpinningWheel". */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ZenClass {
	String value();
}
