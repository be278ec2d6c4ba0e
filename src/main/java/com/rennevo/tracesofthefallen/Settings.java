/*
 * The mod's Forge config: one static object per category, each field read directly by the code.
 * Frequencies are "one in N" rolls, where 0 or less turns the feature off.
 */
package com.rennevo.tracesofthefallen;

import com.rennevo.tracesofthefallen.totf.Tags;

import net.minecraftforge.common.config.Config;

/**
 * Forge builds the config file from these public static fields; each nested object becomes a
 * category named after its field, so renaming a field changes its key in existing config files.
 */
@Config(modid = Tags.MOD_ID)
public class Settings {

	public static WorldgenSettings worldgenSettings = new WorldgenSettings();
	public static MiscSettings miscSettings = new MiscSettings();
	public static MobSettings mobSettings = new MobSettings();
	public static GoblinSettings goblinSettings = new GoblinSettings();
	public static ClientSettings clientSettings = new ClientSettings();
	public static HauntingSettings hauntingSettings = new HauntingSettings();

	public static class WorldgenSettings {
		public int[] dimensionList = {0};
		public int tentFrequency = 40;
		/**
		 * An empty whitelist becomes an empty list in TracesOfTheFallen.BiomeLists; every entry in
		 * these arrays is trimmed and parsed as a resource location, so a bare name gets the
		 * minecraft namespace.
		 */
		public String[] tentBiomeWhitelist = {};
		public String[] tentBiomeBlacklist = {"minecraft:ocean", "minecraft:deep_ocean", "minecraft:river"};
		public int bushWithCrateFrequency = 40;
		public String[] bushWithCrateBiomeWhitelist = {};
		public String[] bushWithCrateBiomeBlacklist = {"minecraft:ocean", "minecraft:deep_ocean", "minecraft:river"};
		public int potionCrateFrequency = 60;
		public String[] potionCrateBiomeWhitelist = {};
		public String[] potionCrateBiomeBlacklist = {"minecraft:ocean", "minecraft:deep_ocean", "minecraft:river"};
		public int beachedGlassFloatChance = 50;
		public int subterfugeShopFrequency = 40;
		public boolean subterfugeShopProtection = true;
		public int subterfugeShopRestockDays = 3;
		/**
		 * Each trade is one string of four semicolon-separated fields: an item id, which may carry
		 * @ and a number, followed by three integers; edits must keep that shape.
		 */
		public String[] subterfugeShopTrades = {"minecraft:dye@4;8;20;2", "minecraft:bread;4;6;3", "minecraft:arrow;16;10;2", "minecraft:ender_pearl;1;30;1"};
		public boolean lostPitsEnabled = true;
		public int lostPitFrequency = 30;
		public double lostPitSurfaceChance = 0.3;
		public double lostPitLedgeChance = 0.5;
		public double lostPitPairChance = 0.2;
		/**
		 * A min and max pair; nothing in this class checks that min is not above max, so keep them
		 * in order when editing, as in the other pairs below.
		 */
		public int lostPitMinY = 15;
		public int lostPitMaxY = 50;
		public int minecrawlerLairFrequency = 20;
		public int minecrawlerLairMinY = 12;
		public int minecrawlerLairMaxY = 45;
		/**
		 * Count ranges for the lair's cocoons and crawlers, given the same way as the Y ranges,
		 * with min before max.
		 */
		public int minecrawlerLairMinCocoons = 2;
		public int minecrawlerLairMaxCocoons = 5;
		public int minecrawlerLairMinCrawlers = 1;
		public int minecrawlerLairMaxCrawlers = 3;
		public int minecrawlerMineshaftFrequency = 4;
		public int minecrawlerBroodShaftFrequency = 4;
		public int goblinCavernSpacing = 24;
		public int goblinCavernMinY = 15;
		public int goblinCavernMaxY = 40;
		public int goblinCavernMinNests = 1;
		public int goblinCavernMaxNests = 3;
		public int goblinWarrenSpacing = 32;
		public int goblinWarrenMinY = 15;
		public int goblinWarrenMaxY = 40;
		public int goblinWarrenMinNests = 1;
		public int goblinWarrenMaxNests = 3;
		public int goblinWarrenDenChance = 25;
		public boolean goblinWarrenBoreEnabled = true;
		public boolean goblinWarrenVaultEnabled = true;
		public int multipartStructureMinY = 15;
		public int multipartStructureMaxY = 40;
		public double dungeonGnossicSpawnChance = 0.25;
		public double dungeonGnossicMaskChance = 0.25;
		public double trapRoomChance = 0.2;
	}

	public static class MiscSettings {
		public int tentGoblinMinCount = 2;
		public int tentGoblinMaxCount = 4;
		public double tentGoblinDetectionRange = 12.0;
		public double bushCrateGoblinSpawnChance = 0.3;
		public double abandonedTentLostChance = 0.3;
		public int stoneReceiverPulseDurationTicks = 20;
		public int stonePressurePlateSearchRadius = 8;
		public int handOfGloryChestRadius = 8;
		public int handOfGloryInvisibilityDuration = 600;
		/**
		 * Each aura effect is a potion id and two integers separated by |; the default gives
		 * regeneration with 0 and 60.
		 */
		public String[] skeletonFlowerAuraEffects = {"minecraft:regeneration|0|60"};
		public double blissDurationForBurying = 1200;
		public int boneRattleMaxUses = 32;
		public int fossilFangNecklaceUses = 10;
		public int idolOfBladesDurability = 64;
		public int idolOfBladesSlownessDuration = 100;
		public int idolOfBladesCooldown = 100;
		public double idolOfBladesDamage = 4.0;
		public double oldWorldTinkersKitRestorePercent = 0.25;
		/**
		 * Each entry is a block id and a decimal number separated by a comma.
		 */
		public String[] minecrawlerGlandRechargeableBlocks = {"totf:hand_of_glory,1.0"};
		public boolean randomizeSidheBarter = false;
		/**
		 * Each entry pairs an item id with either another id or the word attack, separated by |.
		 */
		public String[] sidheInteractItems = {"minecraft:golden_apple|totf:sidhe_unknown_reward", "minecraft:rotten_flesh|attack"};
		public String[] sidheGuaranteedRewardItems = {};
		public String[] sidheRandomRewards = {"minecraft:emerald", "minecraft:gold_ingot"};
		public int sidheRandomRewardChoices = 3;
		public double shamanFireOrbDamage = 5.0;
		public double shamanMagmaBlastDamage = 6.0;
		public double shamanMagmaBlastContactDamage = 2.0;
		public double shamanSeekingOrbDamage = 4.0;
		public double shamanVoidSlashDamage = 6.0;
		public double shamanWillOWispDamage = 3.0;
		public int shamanFireOrbIgnitionDuration = 4;
		public int shamanMagmaBlastIgnitionDuration = 4;
		public int goblinGroupHostilityThreshold = 4;
		public int glassFloatMinCatchSeconds = 10;
		public int glassFloatMaxCatchSeconds = 40;
		public double glassFloatMaxRopeLength = 16.0;
		public double glassFloatFurredTroutChance = 0.1;
		public boolean baublesIntegration = true;
	}

	public static class MobSettings {
		public boolean subterfugeHardcoreTeleport = false;
		public int wetSpecimenCooldownSeconds = 30;
		public int wetSpecimenSummonCount = 3;
		public int wetSpecimenVexLifetimeSeconds = 60;
		public double wetSpecimenVexMaxHealth = 14.0;
		public double wetSpecimenVexAttackDamage = 4.0;
		public double slugClimbSpeed = 0.1;
		public int slugAttachDamageInterval = 20;
		public double slugAttachDamageAmount = 1.0;
		public int slugMaxAttachDuration = 200;
		public double dungeonSlugMaxHealth = 12.0;
		public double dungeonSlugAttackDamage = 3.0;
		public double inkSlugMaxHealth = 10.0;
		public double inkSlugAttackDamage = 2.0;
		public double gnossicMaskTriggerRadius = 6.0;
	}

	public static class GoblinSettings {
		public double goblinSapperMaxHealth = 16.0;
		public double goblinSapperAttackDamage = 2.0;
		public double goblinStarvedMaxHealth = 12.0;
		public double goblinStarvedAttackDamage = 2.0;
		public double goblinTrapperMaxHealth = 16.0;
		public double goblinTrapperAttackDamage = 2.0;
		public double goblinWarriorMaxHealth = 24.0;
		public double goblinWarriorAttackDamage = 4.0;
		public double goblinWayfarerMaxHealth = 18.0;
		public double goblinWayfarerAttackDamage = 3.0;
		public double specterMaxHealth = 20.0;
		public double specterAttackDamage = 3.0;
	}

	public static class ClientSettings {
		public boolean hideTechnicalBlocks = true;
	}

	public static class HauntingSettings {
		public int hauntingReducedByBuryingRemains = 100;
	}
}
