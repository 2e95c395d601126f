package com.elvovo.mixin;

import com.elvovo.data.WorkstationManager;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4208;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to Block to detect when a block is replaced.
 * We use Block.class to intercept onBlockReplaced, which is called when a block is removed.
 */
@Mixin(class_2248.class)
public class BlockBreakMixin {

    /**
     * Injects into Block.onBlockReplaced which is called when a block is removed from the world.
     * We intercept this to detect when a workstation block is being broken.
     */
    @Inject(method = "onBlockReplaced", at = @At("HEAD"))
    private void onBlockRemoved(class_2680 state, class_1937 world, class_2338 pos,
                                class_2680 newState, boolean moved, CallbackInfo ci) {
        // Only handle server-side
        if (world.method_8608()) return;

        // Check whether the new state is still the same block
        if (state.method_27852(newState.method_26204())) {
            // Same block type, only the state changed; not a break
            return;
        }

        // Reached only on the server and only when the block type changes. A state-only update
        // keeps the workstation's owner.
        class_2248 block = state.method_26204();

        // Replacements of any non-workstation block return here without loading the manager.
        if (WorkstationManager.isWorkstation(block)) {
            if (world instanceof class_3218 serverWorld) {
                WorkstationManager manager = WorkstationManager.getInstance(serverWorld.method_8503());
                // With a null manager the removal is skipped for this replacement.
                if (manager != null) {
                    manager.removeWorkstation(new class_4208(world.method_27983(), pos));
                }
            }
        }
    }
}
