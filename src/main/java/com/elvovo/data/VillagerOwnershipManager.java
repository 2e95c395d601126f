/*
 * Keeps a per-world map from villager UUID to an owner record (player UUID, name and a set of
 * extra players allowed to trade) and saves it through CODEC as a list of entries. getInstance
 * fetches the manager from the state manager of the world that method_3847 returns for
 * class_1937.field_25179, then caches it in a static field until clearInstance runs. The mutating
 * methods call method_80 only when the map or an allowed set actually changed. canTrade treats
 * villagers with no record as open to everyone, so trading is restricted only after setOwner has
 * run for that villager.
 */
package com.elvovo.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elvovo.ElvoVoMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_4844;
import net.minecraft.server.MinecraftServer;

/**
 * Manages villager ownership data and persists it to world saves
 */
public class VillagerOwnershipManager extends class_18 {
    /**
     * TYPE registers the data under this name, so records saved under a different name are not
     * read back.
     */
    private static final String DATA_NAME = "elvovo_ownership";

    // Villager UUID -> owner info
    private final Map<UUID, OwnerInfo> villagerOwners = new HashMap<>();

    /**
     * Information about a villager's owner
     */
    public record OwnerInfo(UUID playerUuid, String playerName, HashSet<UUID> allowedPlayers) {
        /**
         * The allowed set is written as a list and read back into a HashSet, so duplicate UUIDs in
         * saved data collapse to one and the stored order is not kept.
         */
        public static final Codec<OwnerInfo> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        class_4844.field_40825.fieldOf("playerUuid").forGetter(OwnerInfo::playerUuid),
                        Codec.STRING.fieldOf("playerName").forGetter(OwnerInfo::playerName),
                        Codec.list(class_4844.field_40825).fieldOf("allowedPlayers").xmap(list -> new HashSet<>(list), ArrayList::new).forGetter(OwnerInfo::allowedPlayers)
                ).apply(instance, OwnerInfo::new)
        );

        /**
         * Starts with an empty allowed set, and setOwner always uses this constructor.
         */
        public OwnerInfo(UUID playerUuid, String playerName) {
            this(playerUuid, playerName, new HashSet<>());
        }
    }

    /**
     * Entry for persisting ownership mapping
     */
    public record OwnershipEntry(UUID villagerUuid, OwnerInfo ownerInfo) {
        public static final Codec<OwnershipEntry> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        class_4844.field_40825.fieldOf("villagerUuid").forGetter(OwnershipEntry::villagerUuid),
                        OwnerInfo.CODEC.fieldOf("ownerInfo").forGetter(OwnershipEntry::ownerInfo)
                ).apply(instance, OwnershipEntry::new)
        );
    }

    /**
     * Encodes by flattening the map into OwnershipEntry records in HashMap iteration order, so the
     * saved order is not stable between saves; decoding goes through fromEntries.
     */
    public static final Codec<VillagerOwnershipManager> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.list(OwnershipEntry.CODEC).fieldOf("ownership").forGetter(manager -> {
                        List<OwnershipEntry> entries = new ArrayList<>();
                        for (var entry : manager.villagerOwners.entrySet()) {
                            entries.add(new OwnershipEntry(entry.getKey(), entry.getValue()));
                        }
                        return entries;
                    })
            ).apply(instance, VillagerOwnershipManager::fromEntries)
    );

    /**
     * Bundles DATA_NAME, the no-argument constructor and CODEC, which getInstance hands to
     * method_17924.
     */
    private static final class_10741<VillagerOwnershipManager> TYPE = new class_10741<>(
            DATA_NAME,
            VillagerOwnershipManager::new,
            CODEC,
            null
    );

    /**
     * One cached manager for the whole process, null until getInstance finds the world and again
     * after clearInstance.
     */
    private static VillagerOwnershipManager instance;

    /**
     * A later entry with the same villager UUID overwrites an earlier one, so two saved entries
     * for one villager load as one record and the logged count is the size after that collapse.
     */
    private static VillagerOwnershipManager fromEntries(List<OwnershipEntry> entries) {
        VillagerOwnershipManager manager = new VillagerOwnershipManager();
        for (OwnershipEntry entry : entries) {
            manager.villagerOwners.put(entry.villagerUuid(), entry.ownerInfo());
        }
        ElvoVoMod.LOGGER.info("Loaded {} villager ownership records", manager.villagerOwners.size());
        return manager;
    }

    /**
     * Sets the owner of a villager
     */
    public void setOwner(UUID villagerUuid, UUID playerUuid, String playerName) {
        // Replaces any previous record outright, e.g. a villager owned by A with B allowed becomes
        // owned by C with an empty allowed set, so B loses access.
        villagerOwners.put(villagerUuid, new OwnerInfo(playerUuid, playerName));
        method_80();
        ElvoVoMod.LOGGER.info("Villager {} is now owned by {} ({})", villagerUuid, playerName, playerUuid);
    }

    /**
     * Gets the owner info for a villager
     */
    public OwnerInfo getOwner(UUID villagerUuid) {
        return villagerOwners.get(villagerUuid);
    }

    /**
     * Checks if a villager has an owner
     */
    public boolean hasOwner(UUID villagerUuid) {
        return villagerOwners.containsKey(villagerUuid);
    }

    /**
     * Checks if a player owns a villager
     */
    public boolean isOwner(UUID villagerUuid, UUID playerUuid) {
        OwnerInfo owner = villagerOwners.get(villagerUuid);
        // Compares only the owner UUID, so a player on the allowed list gets false here even
        // though canTrade accepts them.
        return owner != null && owner.playerUuid().equals(playerUuid);
    }

    /**
     * Checks if a player can trade with this villager (owner or allowed)
     */
    public boolean canTrade(UUID villagerUuid, UUID playerUuid) {
        OwnerInfo owner = villagerOwners.get(villagerUuid);
        if (owner == null) return true; // No owner = anyone can trade

        // Owner can always trade
        if (owner.playerUuid().equals(playerUuid)) return true;

        // Check if player is in allowed list
        return owner.allowedPlayers().contains(playerUuid);
    }

    /**
     * Adds a player to the allowed list for a villager
     */
    public boolean addAllowedPlayer(UUID villagerUuid, UUID playerUuid) {
        OwnerInfo owner = villagerOwners.get(villagerUuid);
        if (owner == null) return false;

        // Set.add returns false for a UUID already present, so a repeat call neither calls
        // method_80 nor reports success; for an unowned villager nothing is stored and false is
        // returned.
        boolean added = owner.allowedPlayers().add(playerUuid);
        if (added) {
            method_80();
        }
        return added;
    }

    /**
     * Removes a player from the allowed list for a villager
     */
    public boolean removeAllowedPlayer(UUID villagerUuid, UUID playerUuid) {
        OwnerInfo owner = villagerOwners.get(villagerUuid);
        if (owner == null) return false;

        // Same pattern as addAllowedPlayer: removing a UUID that is not in the set changes nothing
        // and returns false.
        boolean removed = owner.allowedPlayers().remove(playerUuid);
        if (removed) {
            method_80();
        }
        return removed;
    }

    /**
     * Removes ownership of a villager
     */
    public void removeOwnership(UUID villagerUuid) {
        // removeOwnership and clearVillager both drop the record and call method_80 only when one
        // existed; this one logs the removal, clearVillager reports it as a boolean.
        if (villagerOwners.remove(villagerUuid) != null) {
            method_80();
            ElvoVoMod.LOGGER.debug("Removed ownership for villager {}", villagerUuid);
        }
    }

    /**
     * Removes ownership mapping for a villager, returning whether one existed
     */
    public boolean clearVillager(UUID villagerUuid) {
        if (villagerOwners.remove(villagerUuid) != null) {
            method_80();
            return true;
        }
        return false;
    }

    /**
     * Gets the instance of this manager for the given server
     */
    public static VillagerOwnershipManager getInstance(MinecraftServer server) {
        // While instance is set, the server argument is ignored and the cached manager is
        // returned.
        if (instance == null) {
            class_3218 world = server.method_3847(class_1937.field_25179);
            // If that world is null, instance stays null and null is returned, so callers must
            // check for it, and the next call tries again.
            if (world != null) {
                class_26 stateManager = world.method_17983();
                instance = stateManager.method_17924(TYPE);
                // method_80 is called on the fetched instance right after it is obtained, before
                // any change is made.
                instance.method_80();
            }
        }
        return instance;
    }

    /**
     * Resets the cache so the next getInstance reads from the server it is given, rather than
     * returning the manager fetched earlier.
     */
    public static void clearInstance() {
        instance = null;
    }
}
