/*
 * Server-side entry point that wires the villager ownership feature into the game. It registers
 * the /villager command tree through the command registration callback and hooks two lifecycle
 * events. The ownership and workstation managers are first obtained when the world matching
 * class_1937.field_25179 loads, and the server is passed to their getInstance calls. The
 * server-started hook only logs.
 */
package com.elvovo;

import com.elvovo.command.VillagerCommand;
import com.elvovo.data.VillagerOwnershipManager;
import com.elvovo.data.WorkstationManager;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1937;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElvoVoMod implements DedicatedServerModInitializer {
    public static final String MOD_ID = "elvovo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeServer() {
        LOGGER.info("Private Villager Mod initializing...");

        // Register commands
        CommandRegistrationCallback.EVENT.register(VillagerCommand::register);

        // Register lifecycle events
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            LOGGER.info("Private Villager Mod: Server started, managers ready.");
        });

        // Load data when server world loads
        ServerWorldEvents.LOAD.register((server, world) -> {
            // Only the world whose key equals class_1937.field_25179 triggers the manager lookups;
            // every other loaded world skips them, so they are not fetched again for each world.
            if (world.method_27983().equals(class_1937.field_25179)) {
                // Initialize WorkstationManager and VillagerOwnershipManager
                WorkstationManager.getInstance(server);
                VillagerOwnershipManager.getInstance(server);
                LOGGER.info("Private Villager Mod: Data loaded for world.");
            }
        });

        LOGGER.info("Private Villager Mod initialized!");
    }
}
