package com.elvovo.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elvovo.ElvoVoMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_4208;
import net.minecraft.class_4844;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

/**
 * Manages workstation data and persists it to world saves
 */
public class WorkstationManager extends class_18 {
    private static final String DATA_NAME = "elvovo_workstations";

    // Workstation block types that should be tracked
    public static final Set<class_2248> WORKSTATION_BLOCKS = Set.of(
            class_2246.field_16333,
            class_2246.field_16334,
            class_2246.field_16336,
            class_2246.field_10333,
            class_2246.field_17563,
            class_2246.field_16328,
            class_2246.field_16331,
            class_2246.field_10593,
            class_2246.field_27097,
            class_2246.field_27098,
            class_2246.field_27878,
            class_2246.field_16330,
            class_2246.field_16335,
            class_2246.field_10083,
            class_2246.field_16329,
            class_2246.field_16337
    );

    // Map of (dimension, BlockPos) -> (OwnerUUID, OwnerName)
    private final Map<class_4208, OwnerInfo> workstationOwners = new HashMap<>();

    /**
     * Information about a workstation's owner
     */
    public record OwnerInfo(UUID playerUuid, String playerName) {
        /**
         * Unlike the villager OwnerInfo, this has no allowed list. Only the placing player is
         * kept.
         */
        public static final Codec<OwnerInfo> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        class_4844.field_40825.fieldOf("playerUuid").forGetter(OwnerInfo::playerUuid),
                        Codec.STRING.fieldOf("playerName").forGetter(OwnerInfo::playerName)
                ).apply(instance, OwnerInfo::new)
        );
    }

    /**
     * Entry for persisting workstation mapping
     */
    public record WorkstationEntry(long pos, class_5321<class_1937> dimension, OwnerInfo ownerInfo) {
        /**
         * pos holds the packed long from method_10063, not separate coordinates, so the same
         * packing must be used on save, load and lookup. Entries saved without a dimension are
         * read as overworld ones.
         */
        public static final Codec<WorkstationEntry> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.LONG.fieldOf("pos").forGetter(WorkstationEntry::pos),
                        class_1937.field_25178.optionalFieldOf("dimension", class_1937.field_25179).forGetter(WorkstationEntry::dimension),
                        OwnerInfo.CODEC.fieldOf("ownerInfo").forGetter(WorkstationEntry::ownerInfo)
                ).apply(instance, WorkstationEntry::new)
        );
    }

    /**
     * Written as a list of entries. On decode, a later entry with the same pos and dimension
     * overwrites an earlier one.
     */
    public static final Codec<WorkstationManager> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.list(WorkstationEntry.CODEC).fieldOf("workstations").forGetter(manager -> {
                        List<WorkstationEntry> entries = new ArrayList<>();
                        for (var entry : manager.workstationOwners.entrySet()) {
                            entries.add(new WorkstationEntry(entry.getKey().comp_2208().method_10063(), entry.getKey().comp_2207(), entry.getValue()));
                        }
                        return entries;
                    })
            ).apply(instance, WorkstationManager::fromEntries)
    );

    private static final class_10741<WorkstationManager> TYPE = new class_10741<>(
            DATA_NAME,
            WorkstationManager::new,
            CODEC,
            null
    );

    private static WorkstationManager instance;

    private static WorkstationManager fromEntries(List<WorkstationEntry> entries) {
        WorkstationManager manager = new WorkstationManager();
        for (WorkstationEntry entry : entries) {
            manager.workstationOwners.put(new class_4208(entry.dimension(), class_2338.method_10092(entry.pos())), entry.ownerInfo());
        }
        ElvoVoMod.LOGGER.info("Loaded {} workstation records", manager.workstationOwners.size());
        return manager;
    }

    /**
     * Registers a workstation as owned by a player
     */
    public void registerWorkstation(class_4208 pos, UUID playerUuid, String playerName) {
        // Registering a position that is already tracked overwrites the previous owner.
        workstationOwners.put(pos, new OwnerInfo(playerUuid, playerName));
        method_80();
        ElvoVoMod.LOGGER.debug("Registered workstation at {} for player {} ({})", pos, playerName, playerUuid);
    }

    /**
     * Removes workstation ownership tracking
     */
    public void removeWorkstation(class_4208 pos) {
        // method_80 runs and the log line is written only when a tracked position was actually
        // removed.
        if (workstationOwners.remove(pos) != null) {
            method_80();
            ElvoVoMod.LOGGER.debug("Removed workstation tracking at {}", pos);
        }
    }

    /**
     * Gets the owner info for a workstation
     */
    public OwnerInfo getWorkstationOwner(class_4208 pos) {
        // Returns null for untracked positions. The villager mixin then leaves the villager
        // without an owner.
        return workstationOwners.get(pos);
    }

    /**
     * Checks if a block is a tracked workstation block
     */
    public static boolean isWorkstation(class_2248 block) {
        return WORKSTATION_BLOCKS.contains(block);
    }

    /**
     * Gets the instance of this manager for the given server
     */
    public static WorkstationManager getInstance(MinecraftServer server) {
        // Same lazy caching as the ownership manager: null until the class_1937.field_25179 world
        // exists, then one shared instance.
        if (instance == null) {
            class_3218 world = server.method_3847(class_1937.field_25179);
            if (world != null) {
                class_26 stateManager = world.method_17983();
                instance = stateManager.method_17924(TYPE);
                instance.method_80();
            }
        }
        return instance;
    }

    /**
     * Drops only the cached reference. Saved workstation records stay where they are.
     */
    public static void clearInstance() {
        instance = null;
    }
}
