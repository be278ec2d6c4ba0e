// Stand-in for net.minecraft.block.state.BlockStateContainer: only what this mod calls.
// Builds every combination of the block's property values once; each state knows its neighbours
// by (property, value), so withProperty is a lookup.
package net.minecraft.block.state;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
	private final Block block;
	private final ImmutableList<IProperty<?>> properties;
	private final ImmutableList<IBlockState> validStates;

	public BlockStateContainer(Block block, IProperty<?>... properties) {
		this.block = block;
		Map<String, IProperty<?>> byName = new LinkedHashMap<>();
		for (IProperty<?> p : properties) {
			// A repeated name throws here, while vanilla quietly keeps the later property; this
			// stub also accepts a property with a single value and does not check names against a
			// pattern, both of which vanilla rejects.
			if (byName.put(p.func_177701_a(), p) != null) throw new IllegalArgumentException("Duplicate property " + p.func_177701_a() + " on " + block);
		}
		// Properties keep their declaration order here, while vanilla sorts them by name, so the
		// order of the valid states and of the pairs in a state's string differs; for BlockWall,
		// this stub lists up, north, east, west, south, and vanilla lists east, north, south, up,
		// west.
		this.properties = ImmutableList.copyOf(byName.values());
		List<List<Comparable<?>>> axes = new ArrayList<>();
		for (IProperty<?> p : this.properties) axes.add(new ArrayList<Comparable<?>>(p.func_177700_c()));
		Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> all = new LinkedHashMap<>();
		for (List<Comparable<?>> combo : Lists.cartesianProduct(axes)) {
			ImmutableMap.Builder<IProperty<?>, Comparable<?>> b = ImmutableMap.builder();
			for (int i = 0; i < combo.size(); i++) b.put(this.properties.get(i), combo.get(i));
			ImmutableMap<IProperty<?>, Comparable<?>> key = b.build();
			all.put(key, new StateImplementation(block, key));
		}
		for (StateImplementation s : all.values()) s.link(all);
		this.validStates = ImmutableList.copyOf(all.values());
	}

	public IBlockState func_177621_b() { return validStates.get(0); }

	@Override
	public String toString() { return block + "" + properties; }

	public static class StateImplementation implements IBlockState {
		private final Block block;
		private final ImmutableMap<IProperty<?>, Comparable<?>> values;
		private final Map<IProperty<?>, Map<Comparable<?>, IBlockState>> neighbours = new HashMap<>();

		protected StateImplementation(Block block, ImmutableMap<IProperty<?>, Comparable<?>> values) {
			this.block = block;
			this.values = values;
		}

		private void link(Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> all) {
			for (IProperty<?> p : values.keySet()) {
				Map<Comparable<?>, IBlockState> row = new HashMap<>();
				for (Comparable<?> v : p.func_177700_c()) {
					Map<IProperty<?>, Comparable<?>> key = new LinkedHashMap<>(values);
					key.put(p, v);
					row.put(v, all.get(key));
				}
				neighbours.put(p, row);
			}
		}

		public Block func_177230_c() { return block; }
		public Collection<IProperty<?>> func_177227_a() { return values.keySet(); }

		public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
			Comparable<?> v = values.get(property);
			if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
			return property.func_177699_b().cast(v);
		}

		public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
			Map<Comparable<?>, IBlockState> row = neighbours.get(property);
			if (row == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
			IBlockState s = row.get(value);
			if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
			return s;
		}

		public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property) {
			List<T> allowed = new ArrayList<>(property.func_177700_c());
			int i = allowed.indexOf(func_177229_b(property));
			return func_177226_a(property, allowed.get((i + 1) % allowed.size()));
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(String.valueOf(block.getRegistryName()));
			if (!values.isEmpty()) {
				sb.append('[');
				boolean first = true;
				for (Map.Entry<IProperty<?>, Comparable<?>> e : values.entrySet()) {
					if (!first) sb.append(',');
					first = false;
					sb.append(e.getKey().func_177701_a()).append('=').append(((IProperty) e.getKey()).func_177702_a((Comparable) e.getValue()));
				}
				sb.append(']');
			}
			return sb.toString();
		}
	}
}
