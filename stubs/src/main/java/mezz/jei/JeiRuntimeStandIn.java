// The JEI stand-in's runtime (stands in for JEI's start-up and the registries it builds: JeiStarter, ModRegistry,
// RecipeRegistry, the ingredient blacklist, recipe layouts): only what this mod's plugin needs. Not JEI API.
// start() finds the @JEIPlugin classes in the mod's class folder/jar (host.Host's class scan), constructs each and
// calls registerItemSubtypes of all, then registerCategories of all, then register of all; a plugin that throws is
// logged, kept in errors and dropped, as JEI does. Everything registered stays readable in the public fields, and
// layout(uid, index) lays out one recipe of a category the way the recipe page does (the wrapper fills the
// ingredients, then the category's setRecipe inits and fills the item and fluid groups). Drawables draw nothing.
// host.Host starts it after the mod's post-init on the client side when "jei" is present; tests may call start().
package mezz.jei;

import java.util.*;
import java.util.function.Consumer;
import mezz.jei.api.*;
import mezz.jei.api.gui.*;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.transfer.IRecipeTransferRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class JeiRuntimeStandIn implements ISubtypeRegistry, IRecipeCategoryRegistration, IModRegistry, IJeiHelpers, IGuiHelper,
		IIngredientBlacklist, IIngredientRegistry, IRecipeTransferRegistry {
	private static final Logger LOG = LogManager.getLogger("jei");
	private static JeiRuntimeStandIn current;

	public final List<IModPlugin> plugins = new ArrayList<>();
	/** What a plugin threw (the plugin was dropped), or a plugin class that could not be made. */
	public final List<Throwable> errors = new ArrayList<>();
	public final Map<Item, ISubtypeInterpreter> subtypeInterpreters = new LinkedHashMap<>();
	public final Map<String, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	public final Map<String, List<Object>> recipes = new LinkedHashMap<>(), catalysts = new LinkedHashMap<>();
	public final List<ClickArea> clickAreas = new ArrayList<>();
	public final List<TransferHandler> transferHandlers = new ArrayList<>();
	public final List<Object> blacklist = new ArrayList<>();

	/** Finds and runs the mod's @JEIPlugin classes; the result is what get() returns from now on. */
	public static synchronized JeiRuntimeStandIn start() {
		JeiRuntimeStandIn jei = new JeiRuntimeStandIn();
		for (Class<?> c : host.Host.modClassesNaming("Lmezz/jei/api/JEIPlugin;")) {
			if (!c.isAnnotationPresent(JEIPlugin.class)) continue;
			try {
				jei.plugins.add(c.asSubclass(IModPlugin.class).getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				LOG.error("Failed to load mod plugin {}", c.getName(), e);
				jei.errors.add(e);
			}
		}
		jei.phase("register item subtypes", p -> p.registerItemSubtypes(jei));
		jei.phase("register categories", p -> p.registerCategories(jei));
		jei.phase("register", p -> p.register(jei));
		LOG.info("Loaded {} plugin(s): {} categories, {} recipes", jei.plugins.size(), jei.categories.size(), jei.recipes.values().stream().mapToInt(List::size).sum());
		return current = jei;
	}

	/** The runtime host.Host (or an earlier start) made; starts one if there is none yet. */
	public static synchronized JeiRuntimeStandIn get() { return current != null ? current : start(); }

	private void phase(String what, Consumer<IModPlugin> call) {
		for (Iterator<IModPlugin> it = plugins.iterator(); it.hasNext(); ) {
			IModPlugin p = it.next();
			try {
				call.accept(p);
			} catch (RuntimeException | LinkageError e) {
				LOG.error("Failed to {} for mod plugin {}", what, p.getClass().getName(), e);
				errors.add(e);
				it.remove();
			}
		}
	}

	/** Lays out recipe index of category uid. */
	public Layout layout(String uid, int index) {
		IRecipeCategory category = categories.get(uid);
		if (category == null) throw new IllegalArgumentException("No recipe category " + uid);
		IRecipeWrapper recipe = (IRecipeWrapper) recipes.getOrDefault(uid, Collections.emptyList()).get(index);
		Layout layout = new Layout(recipe);
		recipe.getIngredients(layout.ingredients);
		category.setRecipe(layout, recipe, layout.ingredients);
		return layout;
	}

	/** The interpreter's subtype string for stack, or null when its item has none. */
	public String subtypeInfo(ItemStack stack) {
		ISubtypeInterpreter i = subtypeInterpreters.get(stack.func_77973_b());
		return i == null ? null : i.apply(stack);
	}

	/** Whether ingredient is hidden: an ItemStack matches a blacklisted one by item, metadata and subtype string. */
	public boolean isBlacklisted(Object ingredient) {
		for (Object o : blacklist)
			if (o instanceof ItemStack && ingredient instanceof ItemStack) {
				ItemStack a = (ItemStack) o, b = (ItemStack) ingredient;
				if (a.func_77973_b() == b.func_77973_b() && a.func_77952_i() == b.func_77952_i() && Objects.equals(subtypeInfo(a), subtypeInfo(b))) return true;
			} else if (o.equals(ingredient)) return true;
		return false;
	}

	private static <V> V valid(V ingredient) {
		if (ingredient == null || ingredient instanceof ItemStack && ((ItemStack) ingredient).func_190926_b())
			throw new IllegalArgumentException("Invalid ingredient: " + ingredient);
		return ingredient;
	}

	// ---- the registries handed to the plugins ----

	@Override public void registerSubtypeInterpreter(Item item, ISubtypeInterpreter interpreter) {
		if (subtypeInterpreters.containsKey(item)) LOG.error("An interpreter is already registered for {}", item);
		else subtypeInterpreters.put(Objects.requireNonNull(item), Objects.requireNonNull(interpreter));
	}

	@Override public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
		for (IRecipeCategory<?> c : recipeCategories)
			if (categories.putIfAbsent(c.getUid(), c) != null) throw new IllegalArgumentException("A recipe category with uid " + c.getUid() + " is already registered");
	}

	@Override public IJeiHelpers getJeiHelpers() { return this; }

	@Override public IIngredientRegistry getIngredientRegistry() { return this; }

	@Override public void addRecipes(Collection<?> list, String uid) {
		if (!categories.containsKey(uid)) LOG.error("Recipes for {}, which has no recipe category", uid);
		recipes.computeIfAbsent(uid, k -> new ArrayList<>()).addAll(list);
	}

	@Override public void addRecipeCatalyst(Object catalystIngredient, String... uids) {
		valid(catalystIngredient);
		for (String uid : uids) catalysts.computeIfAbsent(uid, k -> new ArrayList<>()).add(catalystIngredient);
	}

	@Override public void addRecipeClickArea(Class<? extends GuiContainer> gui, int x, int y, int width, int height, String... uids) {
		if (uids.length == 0) throw new IllegalArgumentException("A click area needs a recipe category");
		clickAreas.add(new ClickArea(gui, x, y, width, height, uids));
	}

	@Override public IRecipeTransferRegistry getRecipeTransferRegistry() { return this; }

	@Override public <C extends Container> void addRecipeTransferHandler(Class<C> container, String uid, int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
		transferHandlers.add(new TransferHandler(container, uid, recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount));
	}

	@Override public IGuiHelper getGuiHelper() { return this; }

	@Override public IIngredientBlacklist getIngredientBlacklist() { return this; }

	@Override public <V> void addIngredientToBlacklist(V ingredient) { blacklist.add(valid(ingredient)); }

	@Override public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) { return new Drawable(texture, width, height); }

	@Override public IDrawableStatic createBlankDrawable(int width, int height) { return new Drawable(null, width, height); }

	@Override public <V> IDrawable createDrawableIngredient(V ingredient) { return new Drawable(valid(ingredient), 16, 16); }

	@Override public IDrawableStatic getSlotDrawable() { return new Drawable("slot", 18, 18); }

	/** JEI's own renderer: draws nothing; the tooltip is the ingredient's name. */
	@Override public <V> IIngredientRenderer<V> getIngredientRenderer(Class<? extends V> ingredientClass) {
		return new IIngredientRenderer<V>() {
			@Override public void render(Minecraft minecraft, int x, int y, V ingredient) {}

			@Override public List<String> getTooltip(Minecraft minecraft, V i, ITooltipFlag flag) {
				return new ArrayList<>(Collections.singletonList(i instanceof ItemStack ? ((ItemStack) i).func_82833_r() : i instanceof FluidStack ? ((FluidStack) i).getLocalizedName() : String.valueOf(i)));
			}
		};
	}

	// ---- what is kept ----

	public static final class ClickArea {
		public final Class<? extends GuiContainer> gui;
		public final int x, y, width, height;
		public final String[] uids;

		ClickArea(Class<? extends GuiContainer> gui, int x, int y, int width, int height, String[] uids) {
			this.gui = gui; this.x = x; this.y = y; this.width = width; this.height = height; this.uids = uids;
		}
	}

	public static final class TransferHandler {
		public final Class<? extends Container> container;
		public final String uid;
		public final int recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount;

		TransferHandler(Class<? extends Container> container, String uid, int rs, int rc, int is, int ic) {
			this.container = container; this.uid = uid; recipeSlotStart = rs; recipeSlotCount = rc; inventorySlotStart = is; inventorySlotCount = ic;
		}
	}

	/** Keeps its size and what it shows (a texture, an ingredient, "slot", or null when blank); draws nothing. */
	public static final class Drawable implements IDrawableStatic {
		public final Object source;
		private final int width, height;

		Drawable(Object source, int width, int height) { this.source = source; this.width = width; this.height = height; }

		@Override public int getWidth() { return width; }

		@Override public int getHeight() { return height; }

		@Override public void draw(Minecraft minecraft, int xOffset, int yOffset) {}
	}

	/** A recipe's inputs and outputs per ingredient class; each inner list is one slot's alternatives. */
	public static final class Ingredients implements IIngredients {
		public final Map<Class<?>, List> inputs = new LinkedHashMap<>(), outputs = new LinkedHashMap<>();

		@Override public <T> void setInput(Class<? extends T> c, T input) { setInputLists(c, Collections.singletonList(Collections.singletonList(input))); }

		@Override public <T> void setInputs(Class<? extends T> c, List<T> input) {
			List<List<T>> lists = new ArrayList<>();
			for (T t : input) lists.add(Collections.singletonList(t));
			setInputLists(c, lists);
		}

		@Override public <T> void setInputLists(Class<? extends T> c, List<List<T>> in) { inputs.put(c, new ArrayList<>(in)); }

		@Override public <T> void setOutput(Class<? extends T> c, T output) { setOutputLists(c, Collections.singletonList(Collections.singletonList(output))); }

		@Override public <T> void setOutputLists(Class<? extends T> c, List<List<T>> out) { outputs.put(c, new ArrayList<>(out)); }

		@Override public <T> List<List<T>> getInputs(Class<? extends T> c) { return inputs.getOrDefault(c, Collections.emptyList()); }

		@Override public <T> List<List<T>> getOutputs(Class<? extends T> c) { return outputs.getOrDefault(c, Collections.emptyList()); }
	}

	/** One recipe laid out: the recipe, the ingredients its wrapper gave, and the item and fluid slots its category made. */
	public final class Layout implements IRecipeLayout {
		public final IRecipeWrapper recipe;
		public final Ingredients ingredients = new Ingredients();
		public final ItemGroup items = new ItemGroup();
		public final FluidGroup fluids = new FluidGroup();

		Layout(IRecipeWrapper recipe) { this.recipe = recipe; }

		@Override public IGuiItemStackGroup getItemStacks() { return items; }

		@Override public IGuiFluidStackGroup getFluidStacks() { return fluids; }
	}

	public static final class Slot<T> {
		public final int index, x, y, width, height, capacityMb;
		public final boolean input;
		public final IIngredientRenderer<T> renderer;
		public List<T> contents = Collections.emptyList();

		Slot(int index, boolean input, IIngredientRenderer<T> renderer, int x, int y, int width, int height, int capacityMb) {
			this.index = index; this.input = input; this.renderer = renderer; this.x = x; this.y = y; this.width = width; this.height = height; this.capacityMb = capacityMb;
		}
	}

	/** The slots of one ingredient class by index, and the tooltip callbacks. */
	public class Group<T> implements IGuiIngredientGroup<T> {
		private final Class<T> type;
		public final Map<Integer, Slot<T>> slots = new TreeMap<>();
		public final List<ITooltipCallback<T>> callbacks = new ArrayList<>();

		Group(Class<T> type) { this.type = type; }

		void init(int index, boolean input, IIngredientRenderer<T> renderer, int x, int y, int width, int height, int capacityMb) {
			slots.put(index, new Slot<>(index, input, renderer == null ? getIngredientRenderer(type) : renderer, x, y, width, height, capacityMb));
		}

		@Override public void set(IIngredients ingredients) {
			Iterator<List<T>> in = ingredients.getInputs(type).iterator(), out = ingredients.getOutputs(type).iterator();
			for (Slot<T> s : slots.values()) {
				Iterator<List<T>> from = s.input ? in : out;
				if (from.hasNext()) s.contents = new ArrayList<>(from.next());
			}
		}

		@Override public void set(int slotIndex, List<T> ingredients) {
			Slot<T> s = slots.get(slotIndex);
			if (s == null) throw new IllegalArgumentException("No slot " + slotIndex + " was initialised");
			s.contents = new ArrayList<>(ingredients);
		}

		@Override public void addTooltipCallback(ITooltipCallback<T> callback) { callbacks.add(callback); }

		/** The tooltip of slot slotIndex showing its alternative shown (none for an empty slot): the renderer's lines, then the callbacks'. */
		public List<String> tooltip(int slotIndex, int shown) {
			Slot<T> s = slots.get(slotIndex);
			if (s == null || s.contents.isEmpty()) return new ArrayList<>();
			T ingredient = s.contents.get(shown % s.contents.size());
			List<String> lines = new ArrayList<>(s.renderer.getTooltip(Minecraft.func_71410_x(), ingredient, ITooltipFlag.TooltipFlags.NORMAL));
			for (ITooltipCallback<T> c : callbacks) c.onTooltip(slotIndex, s.input, ingredient, lines);
			return lines;
		}
	}

	public final class ItemGroup extends Group<ItemStack> implements IGuiItemStackGroup {
		ItemGroup() { super(ItemStack.class); }

		@Override public void init(int slotIndex, boolean input, int x, int y) { init(slotIndex, input, null, x, y, 18, 18, 0); }

		@Override public void init(int slotIndex, boolean input, IIngredientRenderer<ItemStack> renderer, int x, int y, int width, int height, int xPadding, int yPadding) {
			init(slotIndex, input, renderer, x, y, width, height, 0);
		}
	}

	public final class FluidGroup extends Group<FluidStack> implements IGuiFluidStackGroup {
		FluidGroup() { super(FluidStack.class); }

		@Override public void init(int slotIndex, boolean input, int x, int y, int width, int height, int capacityMb, boolean showCapacity, IDrawable overlay) {
			init(slotIndex, input, null, x, y, width, height, capacityMb);
		}
	}
}
