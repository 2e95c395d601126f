/*
 * Builds the /villager command tree and runs each subcommand against one villager's ownership
 * record held by VillagerOwnershipManager. Every handler first resolves the villager, either from
 * an optional target entity argument or by tracing the executing player's line of sight. It then
 * fetches the manager from the server and reports the outcome as chat feedback or an error. Add
 * and remove demand that the executing player own the villager, while set and clear are gated at
 * registration and skip that check. Each handler returns 0 on every refused or failed path.
 */
package com.elvovo.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.elvovo.data.VillagerOwnershipManager;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2191;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * Command handler for villager ownership management.
 *
 * Commands target the villager being looked at (5 block range),
 * unless a target entity is given as an extra argument.
 *
 * Commands:
 * - /villager add <player>           - Add a player to the villager's allow list
 * - /villager remove <player>        - Remove a player from the villager's allow list
 * - /villager set <owner>            - Change the owner of the villager (admin only)
 * - /villager clear                  - Clear all data for the villager (admin only)
 * - /villager info                   - Show info about the villager you're looking at
 */
public class VillagerCommand {

    /**
     * Each subcommand is registered twice: once without a target, passing null so the handler
     * falls back to the player's line of sight, and once with a trailing entity argument whose
     * resolved value is passed in instead. The requires checks on set and clear use
     * method_9259(2), so sources failing it cannot run those branches at all.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess,
            class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("villager")
                // Add a player to the villager's allow list
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("player", class_2191.method_9329())
                                .executes(ctx -> addPlayer(ctx, null))
                                .then(class_2170.method_9244("target", class_2186.method_9309())
                                        .executes(ctx -> addPlayer(ctx, class_2186.method_9313(ctx, "target"))))))
                // Remove a player from the villager's allow list
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("player", class_2191.method_9329())
                                .executes(ctx -> removePlayer(ctx, null))
                                .then(class_2170.method_9244("target", class_2186.method_9309())
                                        .executes(ctx -> removePlayer(ctx, class_2186.method_9313(ctx, "target"))))))
                // Change the owner of the villager (admin only)
                .then(class_2170.method_9247("set")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9244("owner", class_2191.method_9329())
                                .executes(ctx -> setOwner(ctx, null))
                                .then(class_2170.method_9244("target", class_2186.method_9309())
                                        .executes(ctx -> setOwner(ctx, class_2186.method_9313(ctx, "target"))))))
                // Clear all data for the villager (admin only)
                .then(class_2170.method_9247("clear")
                        .requires(source -> source.method_9259(2))
                        .executes(ctx -> clearVillager(ctx, null))
                        .then(class_2170.method_9244("target", class_2186.method_9309())
                                .executes(ctx -> clearVillager(ctx, class_2186.method_9313(ctx, "target")))))
                // Show info about the villager
                .then(class_2170.method_9247("info")
                        .executes(ctx -> showInfo(ctx, null))
                        .then(class_2170.method_9244("target", class_2186.method_9309())
                                .executes(ctx -> showInfo(ctx, class_2186.method_9313(ctx, "target"))))));
    }

    /**
     * Get the villager entity that the player is looking at.
     * Uses a 5-block range ray trace.
     */
    private static class_1646 getTargetedVillager(class_3222 player) {
        // The ray runs from the eye position along the look vector scaled by maxDistance; for a
        // look vector of (1, 0, 0) and eyes at (10, 64, 0), endPos is (15, 64, 0).
        class_243 eyePos = player.method_33571();
        class_243 lookVec = player.method_5828(1.0F);
        double maxDistance = 5.0;
        class_243 endPos = eyePos.method_1019(lookVec.method_1021(maxDistance));

        // Create a box to search for villagers in the area
        class_238 searchBox = player.method_5829()
                .method_18804(lookVec.method_1021(maxDistance))
                .method_1014(1.0);

        // Find all villagers in the search area
        class_1646 closestVillager = null;
        // Starting at maxDistance means only hits strictly closer than 5 are accepted, and each
        // nearer hit lowers the bar further; a hit exactly 5 away is never chosen.
        double closestDistance = maxDistance;

        // Candidates come from the player's box swept along the look direction and grown by 1 on
        // every side, filtered to villager instances with the player itself excluded; this box is
        // only a coarse prefilter, and the exact test is the segment clip below.
        for (class_1297 entity : player.method_51469().method_8333(player, searchBox,
                e -> e instanceof class_1646)) {
            // Each candidate's box is padded by 0.3 before clipping, so a ray passing just beside
            // a villager still counts as a hit.
            class_238 entityBox = entity.method_5829().method_1014(0.3);
            // The clip yields the point where the eye-to-end segment meets the padded box, or an
            // empty Optional when the segment misses it.
            Optional<class_243> intersection = entityBox.method_992(eyePos, endPos);

            if (intersection.isPresent()) {
                double distance = eyePos.method_1022(intersection.get());
                // Keeping only the smallest distance means that when two villagers line up on the
                // ray, the front one wins.
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestVillager = (class_1646) entity;
                }
            }
        }

        // Null when no padded villager box was crossed within range; resolveVillager turns that
        // into the error message.
        return closestVillager;
    }

    /**
     * Resolve the villager from context.
     * If a target entity is provided, use that (must be a villager).
     * Otherwise, the player must be looking at a villager.
     */
    private static class_1646 resolveVillager(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        // An explicit target takes priority and the player's gaze is never checked, so non-player
        // sources can reach a villager this way.
        if (targetEntity != null) {
            if (targetEntity instanceof class_1646 villager) {
                return villager;
            } else {
                // Every null return from this method has already sent its own error, so callers
                // just return 0 without adding another message.
                source.method_9213(class_2561.method_43470("That entity is not a villager.")
                        .method_27692(class_124.field_1061)); // Red
                return null;
            }
        }

        // Without a target the gaze lookup needs a player entity; any other source gets an error
        // instead.
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command must be run by a player or specify a target."));
            return null;
        }

        class_1646 villager = getTargetedVillager(player);
        if (villager == null) {
            source.method_9213(class_2561.method_43470("You must be looking at a villager or specify one.")
                    .method_27692(class_124.field_1061)); // Red
        }
        return villager;
    }

    /**
     * Add a player to the villager's allow list.
     */
    private static int addPlayer(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        // The caller must be a player even when a target is given, because ownership is checked
        // against the caller's own UUID.
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command must be run by a player."));
            return 0;
        }

        class_1646 villager = resolveVillager(ctx, targetEntity);
        if (villager == null) {
            return 0;
        }

        // The manager is fetched from the server on each call; a null result stops the command
        // with an error rather than failing later.
        VillagerOwnershipManager manager = VillagerOwnershipManager.getInstance(source.method_9211());
        if (manager == null) {
            source.method_9213(class_2561.method_43470("Failed to access ownership data."));
            return 0;
        }

        // Both the ownership check and the allow-list change are keyed by the villager's UUID, so
        // the record follows the entity rather than its position.
        UUID villagerUuid = villager.method_5667();

        // Check if the player has permission (is the owner)
        if (!manager.isOwner(villagerUuid, player.method_5667())) {
            source.method_9213(class_2561.method_43470("You don't own this villager.")
                    .method_27692(class_124.field_1061)); // Red
            return 0;
        }

        // Get the target player from the command
        Collection<GameProfile> targets = class_2191.method_9330(ctx, "player");
        // The player argument can resolve to several profiles; only the first one produced by the
        // collection's iterator is used, and an empty collection is reported rather than thrown.
        if (targets.isEmpty()) {
            source.method_9213(class_2561.method_43470("No player found.")
                    .method_27692(class_124.field_1061)); // Red
            return 0;
        }

        GameProfile targetProfile = targets.iterator().next();
        UUID targetPlayerUuid = targetProfile.getId();
        String targetPlayerName = targetProfile.getName();

        // A false result is reported as the player already being listed; the success feedback
        // passes false so it is not broadcast to other operators.
        if (manager.addAllowedPlayer(villagerUuid, targetPlayerUuid)) {
            source.method_9226(() -> class_2561.method_43470("Added " + targetPlayerName + " to this villager's allow list.")
                    .method_27692(class_124.field_1060), false); // Green
            return 1;
        } else {
            source.method_9213(class_2561.method_43470(targetPlayerName + " is already on the allow list."));
            return 0;
        }
    }

    /**
     * Remove a player from the villager's allow list.
     */
    private static int removePlayer(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        // Same gate as addPlayer: the caller's UUID is compared with the stored owner, so a
        // non-player source cannot remove entries even with a target.
        if (!(source.method_9228() instanceof class_3222 player)) {
            source.method_9213(class_2561.method_43470("This command must be run by a player."));
            return 0;
        }

        class_1646 villager = resolveVillager(ctx, targetEntity);
        if (villager == null) {
            return 0;
        }

        VillagerOwnershipManager manager = VillagerOwnershipManager.getInstance(source.method_9211());
        if (manager == null) {
            source.method_9213(class_2561.method_43470("Failed to access ownership data."));
            return 0;
        }

        UUID villagerUuid = villager.method_5667();

        // Check if the player has permission (is the owner)
        if (!manager.isOwner(villagerUuid, player.method_5667())) {
            source.method_9213(class_2561.method_43470("You don't own this villager.")
                    .method_27692(class_124.field_1061)); // Red
            return 0;
        }

        // Get the target player from the command
        Collection<GameProfile> targets = class_2191.method_9330(ctx, "player");
        if (targets.isEmpty()) {
            source.method_9213(class_2561.method_43470("No player found.")
                    .method_27692(class_124.field_1061)); // Red
            return 0;
        }

        GameProfile targetProfile = targets.iterator().next();
        UUID targetPlayerUuid = targetProfile.getId();
        String targetPlayerName = targetProfile.getName();

        // A false result is reported as the player not being on the list; as with adding, the
        // success message is not broadcast.
        if (manager.removeAllowedPlayer(villagerUuid, targetPlayerUuid)) {
            source.method_9226(() -> class_2561.method_43470("Removed " + targetPlayerName + " from this villager's allow list.")
                    .method_27692(class_124.field_1054), false); // Yellow
            return 1;
        } else {
            source.method_9213(class_2561.method_43470(targetPlayerName + " is not on the allow list."));
            return 0;
        }
    }

    /**
     * Change the owner of the villager (admin only).
     */
    private static int setOwner(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        // No caller ownership check happens here; access is limited only by the requires gate in
        // register, so any source passing it, including a non-player with a target, can reassign
        // the villager.
        class_1646 villager = resolveVillager(ctx, targetEntity);
        if (villager == null) {
            return 0;
        }

        VillagerOwnershipManager manager = VillagerOwnershipManager.getInstance(source.method_9211());
        if (manager == null) {
            source.method_9213(class_2561.method_43470("Failed to access ownership data."));
            return 0;
        }

        // Get the new owner from the command
        Collection<GameProfile> owners = class_2191.method_9330(ctx, "owner");
        if (owners.isEmpty()) {
            source.method_9213(class_2561.method_43470("No player found.")
                    .method_27692(class_124.field_1061)); // Red
            return 0;
        }

        // Like add and remove, only the first matching profile is used when the owner argument
        // resolves to several.
        GameProfile newOwnerProfile = owners.iterator().next();
        UUID newOwnerUuid = newOwnerProfile.getId();
        String newOwnerName = newOwnerProfile.getName();

        // The profile name is handed over together with the UUID; showInfo prints the owner from
        // OwnerInfo.playerName() instead of resolving the UUID again.
        manager.setOwner(villager.method_5667(), newOwnerUuid, newOwnerName);

        // Passing true broadcasts this ownership change to other operators, unlike the add and
        // remove feedback.
        source.method_9226(() -> class_2561.method_43470("Set " + newOwnerName + " as the owner of this villager.")
                .method_27692(class_124.field_1060), true); // Green

        return 1;
    }

    /**
     * Clear all data for the villager (admin only).
     */
    private static int clearVillager(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        class_1646 villager = resolveVillager(ctx, targetEntity);
        if (villager == null) {
            return 0;
        }

        VillagerOwnershipManager manager = VillagerOwnershipManager.getInstance(source.method_9211());
        if (manager == null) {
            source.method_9213(class_2561.method_43470("Failed to access ownership data."));
            return 0;
        }

        // A false result means the manager reported no record for this villager's UUID, which is
        // shown as an error and returns 0.
        if (manager.clearVillager(villager.method_5667())) {
            source.method_9226(() -> class_2561.method_43470("Cleared all ownership data for this villager.")
                    .method_27692(class_124.field_1054), true); // Yellow
            return 1;
        } else {
            source.method_9213(class_2561.method_43470("This villager has no ownership data."));
            return 0;
        }
    }

    /**
     * Show info about the villager.
     */
    private static int showInfo(CommandContext<class_2168> ctx, class_1297 targetEntity) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();

        class_1646 villager = resolveVillager(ctx, targetEntity);
        if (villager == null) {
            return 0;
        }

        VillagerOwnershipManager manager = VillagerOwnershipManager.getInstance(source.method_9211());
        if (manager == null) {
            source.method_9213(class_2561.method_43470("Failed to access ownership data."));
            return 0;
        }

        VillagerOwnershipManager.OwnerInfo info = manager.getOwner(villager.method_5667());
        // A missing record is presented as a public villager and still counts as success,
        // returning 1.
        if (info == null) {
            source.method_9226(() -> class_2561.method_43470("This villager has no owner (public).")
                    .method_27692(class_124.field_1080), false); // Gray
        } else {
            source.method_9226(() -> class_2561.method_43470("=== Villager Info ===")
                    .method_27692(class_124.field_1065), false); // Gold

            source.method_9226(() -> class_2561.method_43470("Owner: ")
                    .method_27692(class_124.field_1075) // Aqua
                    .method_10852(class_2561.method_43470(info.playerName()).method_27692(class_124.field_1068)), false); // White

            if (info.allowedPlayers().isEmpty()) {
                source.method_9226(() -> class_2561.method_43470("Allowed players: None")
                        .method_27692(class_124.field_1080), false); // Gray
            } else {
                // Entries are comma-joined by adding the separator before every entry once the
                // builder is non-empty, so the first name has no leading comma.
                StringBuilder allowedList = new StringBuilder();
                for (UUID allowedUuid : info.allowedPlayers()) {
                    // Allowed players who are online are looked up through the server's player
                    // list and shown by name; a null result means they are not online.
                    class_3222 allowedPlayer = source.method_9211().method_3760().method_14602(allowedUuid);
                    if (allowedPlayer != null) {
                        if (allowedList.length() > 0) allowedList.append(", ");
                        allowedList.append(allowedPlayer.method_5477().getString());
                    } else {
                        if (allowedList.length() > 0) allowedList.append(", ");
                        // Fallback for allowed players who are not online: the first 8 characters
                        // of the UUID string plus an ellipsis, so
                        // 123e4567-e89b-12d3-a456-426614174000 shows as 123e4567...
                        allowedList.append(allowedUuid.toString().substring(0, 8)).append("...");
                    }
                }

                // Copied into a local that is never reassigned so the feedback lambda below can
                // capture it.
                String finalList = allowedList.toString();
                source.method_9226(() -> class_2561.method_43470("Allowed players: ")
                        .method_27692(class_124.field_1075) // Aqua
                        .method_10852(class_2561.method_43470(finalList).method_27692(class_124.field_1068)), false); // White
            }
        }

        // Reached on both the public and the owned branch; only villager resolution or manager
        // lookup failures return 0.
        return 1;
    }
}
