/*
 * Ties villager ownership to workstation placement: when a villager's profession id goes from
 * unset or "none" to anything else, the job-site position held in its brain memory is looked up in
 * WorkstationManager, and the player recorded there becomes the owner in VillagerOwnershipManager.
 * The last profession id is kept per villager object in a field that starts null, so the first
 * data update after the object is built counts as a transition if its profession is not "none". On
 * interaction, an owned villager refuses any player that canTrade rejects, sending that player a
 * red message and returning field_5814 in place of the normal result. Both hooks return early when
 * method_8608 is true.
 */
package com.elvovo.mixin;

import com.elvovo.ElvoVoMod;
import com.elvovo.data.VillagerOwnershipManager;
import com.elvovo.data.WorkstationManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to VillagerEntity to handle ownership assignment and trade restriction
 */
@Mixin(class_1646.class)
public abstract class VillagerEntityMixin {

    @Shadow
    public abstract class_3850 method_7231();

    /**
     * Both helpers below fall back to this id, so a missing or keyless profession counts as
     * unemployed.
     */
    @Unique
    private static final class_2960 NONE_PROFESSION_ID = class_2960.method_60656("none");

    @Unique
    private static boolean elvovo$isNoneProfession(class_6880<class_3852> profession) {
        // A null holder, a holder without a registry key and a key equal to NONE_PROFESSION_ID all
        // count as no profession.
        if (profession == null) return true;
        var key = profession.method_40230();
        if (key.isEmpty()) return true;
        return key.get().method_29177().equals(NONE_PROFESSION_ID);
    }

    @Unique
    private static class_2960 elvovo$getProfessionId(class_6880<class_3852> profession) {
        // Holders without a registry key map to NONE_PROFESSION_ID, so they never trigger an
        // ownership assignment.
        if (profession == null) return NONE_PROFESSION_ID;
        return profession.method_40230()
                .map(class_5321::method_29177)
                .orElse(NONE_PROFESSION_ID);
    }

    /**
     * Track profession changes and assign ownership when villager acquires a job.
     * We use a simple approach: track the last known profession ID.
     */
    @Unique
    private class_2960 elvovo$lastProfessionId = null;

    /**
     * Runs at HEAD with the incoming data before it is applied, so the comparison is made against
     * the tracked id rather than the villager's current data.
     */
    @Inject(method = "method_7195", at = @At("HEAD"))
    private void onSetVillagerData(class_3850 villagerData, CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;

        // Only handle server-side
        if (self.method_37908().method_8608()) return;

        class_6880<class_3852> newProfession = villagerData.comp_3521();
        class_2960 newProfessionId = elvovo$getProfessionId(newProfession);
        // Example: the field starts null; an update carrying "none" stores "none" without
        // assigning; a later non-"none" id assigns an owner; a change from one non-"none" id to
        // another does not reassign.
        class_2960 oldProfessionId = elvovo$lastProfessionId;

        // Check if villager transitioned from unemployed to employed
        boolean wasUnemployed = (oldProfessionId == null || oldProfessionId.equals(NONE_PROFESSION_ID));
        boolean isNowEmployed = !newProfessionId.equals(NONE_PROFESSION_ID);

        if (wasUnemployed && isNowEmployed) {
            // Villager just got a job!
            elvovo$assignOwnerFromWorkstation(self);
        }

        // Update tracked profession
        elvovo$lastProfessionId = newProfessionId;
    }

    /**
     * Assigns ownership to a villager based on their claimed workstation
     */
    @Unique
    private void elvovo$assignOwnerFromWorkstation(class_1646 villager) {
        MinecraftServer server = villager.method_5682();
        if (server == null) return;

        // If the job-site memory is not present when the profession arrives, this transition is
        // not tried again, because the tracked id is already updated to the employed one.
        Optional<class_4208> jobSite = villager.method_18868().method_18904(class_4140.field_18439);
        if (jobSite.isEmpty()) {
            ElvoVoMod.LOGGER.debug("Villager {} got a job but no job site found in memory", villager.method_5667());
            return;
        }

        // Used only in log output; the lookup below uses the full class_4208, dimension included,
        // which matches the keys BlockPlacementMixin registers.
        class_2338 workstationPos = jobSite.get().comp_2208();
        WorkstationManager workstationManager = WorkstationManager.getInstance(server);
        VillagerOwnershipManager ownershipManager = VillagerOwnershipManager.getInstance(server);

        // Either manager being null, for example when the world is not available, aborts without
        // assigning.
        if (workstationManager == null || ownershipManager == null) return;

        // Get the workstation owner
        WorkstationManager.OwnerInfo workstationOwner = workstationManager.getWorkstationOwner(jobSite.get());

        // setOwner replaces any earlier record for this villager, which also empties its allowed
        // list.
        if (workstationOwner != null) {
            // Assign ownership
            ownershipManager.setOwner(villager.method_5667(), workstationOwner.playerUuid(), workstationOwner.playerName());
            ElvoVoMod.LOGGER.info("Villager {} claimed job at {} owned by {}",
                    villager.method_5667(), workstationPos, workstationOwner.playerName());
        } else {
            // A job site with no WorkstationManager record leaves the villager unowned, so
            // canTrade lets every player trade with it.
            ElvoVoMod.LOGGER.debug("Villager {} claimed untracked workstation at {}", villager.method_5667(), workstationPos);
        }
    }

    /**
     * Blocks trading if the player is not allowed
     */
    @Inject(method = "method_5992", at = @At("HEAD"), cancellable = true)
    private void onInteract(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1646 self = (class_1646) (Object) this;

        // Only handle server-side
        if (self.method_37908().method_8608()) return;

        // Only check for server players
        if (!(player instanceof class_3222 serverPlayer)) return;

        // Get the server
        MinecraftServer server = serverPlayer.method_5682();
        // Returning without setting a value lets the normal interaction go ahead, as do the other
        // early returns.
        if (server == null) return;

        // Get ownership manager
        VillagerOwnershipManager ownershipManager = VillagerOwnershipManager.getInstance(server);
        if (ownershipManager == null) return;

        UUID villagerUuid = self.method_5667();
        UUID playerUuid = player.method_5667();

        // Check if player can trade with this villager
        if (ownershipManager.hasOwner(villagerUuid) && !ownershipManager.canTrade(villagerUuid, playerUuid)) {
            // Fetched only for the log text.
            VillagerOwnershipManager.OwnerInfo owner = ownershipManager.getOwner(villagerUuid);

            // Send message to player
            class_2561 message = class_2561.method_43470("You are not allowed to trade with this villager.")
                    .method_27692(class_124.field_1061);
            serverPlayer.method_7353(message, true);

            // After this log, setting field_5814 as the return value cancels the rest of
            // method_5992 for this call.
            ElvoVoMod.LOGGER.debug("Player {} tried to interact with villager {} owned by {}",
                    player.method_5477().getString(), villagerUuid, owner != null ? owner.playerName() : "unknown");

            // Cancel the interaction
            cir.setReturnValue(class_1269.field_5814);
        }
    }
}
