// Stand-in for net.minecraft.util.NonNullList: only what this mod calls.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;

/** A list that refuses nulls. withSize gives a fixed-size list filled with the default; clear() refills it. */
public class NonNullList<E> extends AbstractList<E> {
	private final List<E> delegate;
	private final E fill;

	protected NonNullList(List<E> delegate, E fill) { this.delegate = delegate; this.fill = fill; }

	public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>(), null); }
	public static <E> NonNullList<E> create() { return func_191196_a(); }
	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> func_191197_a(int size, E fill) {
		Validate.notNull(fill);
		Object[] a = new Object[size];
		Arrays.fill(a, fill);
		return new NonNullList<>(Arrays.asList((E[]) a), fill);
	}

	@Override public E get(int i) { return delegate.get(i); }
	@Override public E set(int i, E e) { Validate.notNull(e); return delegate.set(i, e); }
	@Override public void add(int i, E e) { Validate.notNull(e); delegate.add(i, e); }
	@Override public E remove(int i) { return delegate.remove(i); }
	@Override public int size() { return delegate.size(); }
	@Override public void clear() {
		if (fill == null) super.clear();
		else for (int i = 0; i < size(); i++) set(i, fill);
	}
}
