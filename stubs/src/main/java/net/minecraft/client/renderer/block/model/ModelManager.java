// Stand-in for net.minecraft.client.renderer.block.model.ModelManager: only what this mod calls. Baking (host plumbing)
// makes a model for every registered item and every location registered through ModelLoader, then posts ModelBakeEvent
// with the registry so the mod can replace entries; a location nobody registered gives the missing model.
package net.minecraft.client.renderer.block.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BlockModelShapes;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.IRegistry;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class ModelManager {
	private final TextureMap textures;
	private final BlockModelShapes shapes;
	private final IBakedModel missing;
	private final Map<ModelResourceLocation, IBakedModel> models = new HashMap<>();

	public ModelManager(TextureMap textures) {
		this.textures = textures;
		this.shapes = new BlockModelShapes(this, textures);
		this.missing = new SimpleBakedModel(false, textures.func_174942_a(new ResourceLocation("missingno")));
	}

	public IBakedModel func_174953_a(ModelResourceLocation location) {
		IBakedModel model = models.get(location);
		return model == null ? missing : model;
	}

	public IBakedModel func_174951_a() { return missing; }

	public BlockModelShapes func_174954_c() { return shapes; }

	/** Host plumbing (the model part of a resource reload). */
	public void bake() {
		models.clear();
		for (Item item : ForgeRegistries.ITEMS.getValuesCollection())
			models.put(new ModelResourceLocation(item.getRegistryName(), "inventory"), itemModel(item, item.getRegistryName()));
		for (Map.Entry<ModelResourceLocation, Item> e : ModelLoader.registeredLocations().entrySet()) {
			ModelResourceLocation l = e.getKey();
			models.putIfAbsent(l, "inventory".equals(l.func_177518_c()) ? itemModel(e.getValue(), l)
					: new SimpleBakedModel(true, textures.func_174942_a(new ResourceLocation(l.func_110624_b(), "blocks/" + l.func_110623_a()))));
		}
		MinecraftForge.EVENT_BUS.post(new ModelBakeEvent(this, new IRegistry<ModelResourceLocation, IBakedModel>() {
			public IBakedModel func_82594_a(ModelResourceLocation key) { return models.get(key); }
			public void func_82595_a(ModelResourceLocation key, IBakedModel value) { models.put(key, value); }
		}, new ModelLoader()));
	}

	private IBakedModel itemModel(Item item, ResourceLocation name) {
		boolean block = item instanceof ItemBlock;
		return new SimpleBakedModel(block, textures.func_174942_a(new ResourceLocation(name.func_110624_b(), (block ? "blocks/" : "items/") + name.func_110623_a())));
	}
}
