// Stand-in for net.minecraft.stats.StatBase: only what this mod calls.
package net.minecraft.stats;

/** A statistic, identified by its id (equal ids are the same statistic). */
public class StatBase {
	public final String field_75975_e;

	public StatBase(String id) { this.field_75975_e = id; }

	@Override public boolean equals(Object o) { return o instanceof StatBase && ((StatBase) o).field_75975_e.equals(field_75975_e); }
	@Override public int hashCode() { return field_75975_e.hashCode(); }
	@Override public String toString() { return field_75975_e; }
}
