// Stand-in for net.minecraft.world.gen.structure.StructureStart: only what this mod calls.
package net.minecraft.world.gen.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

public abstract class StructureStart {
	protected List<StructureComponent> field_75075_a = new ArrayList<>();
	protected StructureBoundingBox field_75074_b;
	private int chunkPosX, chunkPosZ;

	public StructureStart() {}

	public StructureStart(int chunkX, int chunkZ) {
		chunkPosX = chunkX;
		chunkPosZ = chunkZ;
	}

	public StructureBoundingBox func_75071_a() {
		return field_75074_b;
	}

	public List<StructureComponent> func_186161_c() {
		return field_75075_a;
	}

	/** Places every piece that meets the box; a piece that reports false is dropped from the list. */
	void func_75068_a(World world, Random rand, StructureBoundingBox box) {
		for (Iterator<StructureComponent> it = field_75075_a.iterator(); it.hasNext(); ) {
			StructureComponent c = it.next();
			if (c.func_74874_b().func_78884_a(box) && !c.func_74875_a(world, rand, box)) it.remove();
		}
	}

	/** The box becomes the union of the pieces' boxes (an empty, inverted box without pieces). */
	protected void func_75072_c() {
		field_75074_b = StructureBoundingBox.func_78887_a();
		for (StructureComponent c : field_75075_a) field_75074_b.func_78888_b(c.func_74874_b());
	}

	NBTTagCompound func_143021_a(int chunkX, int chunkZ) {
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74778_a("id", MapGenStructureIO.func_143033_a(this));
		tag.func_74768_a("ChunkX", chunkX);
		tag.func_74768_a("ChunkZ", chunkZ);
		// A null box is left out here, whereas vanilla always writes "BB".
		if (field_75074_b != null) tag.func_74782_a("BB", field_75074_b.func_151535_h());
		NBTTagList children = new NBTTagList();
		for (StructureComponent c : field_75075_a) children.func_74742_a(c.func_143010_b());
		tag.func_74782_a("Children", children);
		func_143022_a(tag);
		return tag;
	}

	public void func_143022_a(NBTTagCompound tag) {}

	void func_143020_a(World world, NBTTagCompound tag) {
		chunkPosX = tag.func_74762_e("ChunkX");
		chunkPosZ = tag.func_74762_e("ChunkZ");
		if (tag.func_74764_b("BB")) field_75074_b = new StructureBoundingBox(tag.func_74759_k("BB"));
		NBTTagList children = tag.func_150295_c("Children", 10);
		for (int i = 0; i < children.func_74745_c(); i++) {
			StructureComponent c = MapGenStructureIO.func_143032_b(children.func_150305_b(i), world);
			if (c != null) field_75075_a.add(c);
		}
		func_143017_b(tag);
	}

	public void func_143017_b(NBTTagCompound tag) {}

	public boolean func_75069_d() {
		return true;
	}

	public int func_143019_e() {
		return chunkPosX;
	}

	public int func_143018_f() {
		return chunkPosZ;
	}
}
