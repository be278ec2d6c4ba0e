// Stand-in for Baubles' baubles.api.BaubleType: only what this mod calls.
package baubles.api;

/** The kinds of bauble and the slots of the 7-slot baubles inventory each may sit in. */
public enum BaubleType {
	AMULET(0), RING(1, 2), BELT(3), TRINKET(0, 1, 2, 3, 4, 5, 6), HEAD(4), BODY(5), CHARM(6);

	private final int[] validSlots;

	BaubleType(int... validSlots) { this.validSlots = validSlots; }

	public int[] getValidSlots() { return validSlots.clone(); }
}
