package com.elvovo.mixin;

import com.elvovo.ElvoVoMod;
import com.elvovo.data.WorkstationManager;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to BlockItem to detect block placement.
 */
@Mixin(class_1747.class)
public class BlockPlacementMixin {

    /**
     * Injects into BlockItem.place to detect when a workstation block is placed.
     * Called after the block is successfully placed in the world.
     */
    @Inject(method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;",
            at = @At("RETURN"))
    private void onBlockPlaced(class_1750 context, CallbackInfoReturnable<class_1269> cir) {
        // Only handle server-side
        if (context.method_8045().method_8608()) return;

        // Check if the placement was successful
        class_1269 result = cir.getReturnValue();
        // This runs at RETURN, so the block is already in the world. A result that fails this
        // check means nothing was placed, so nothing is registered.
        if (!result.method_23665()) {
            // Placement failed
            return;
        }

        // Get the player who placed the block
        if (context.method_8036() instanceof class_3222 player) {
            // Get the placed block position
            class_2338 pos = context.method_8037();
            // The state is read back from the world at the placed position, so the check sees the
            // block that actually ended up there.
            class_2680 state = context.method_8045().method_8320(pos);
            class_2248 block = state.method_26204();

            if (WorkstationManager.isWorkstation(block)) {
                WorkstationManager manager = WorkstationManager.getInstance(player.method_5682());
                if (manager != null) {
                    // The player's name is stored as it is at placement time. Later name changes
                    // are not reflected.
                    manager.registerWorkstation(new class_4208(context.method_8045().method_27983(), pos), player.method_5667(), player.method_5477().getString());
                    ElvoVoMod.LOGGER.info("Player {} placed workstation {} at {}",
                            player.method_5477().getString(),
                            block.method_9518().getString(),
                            pos);
                }
            }
        }
    }
}
