package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld: its blocks, entities and saved data. */
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDir) {
        super(key);
        this.server = server;
        this.persistentStateManager = new class_26(dataDir);
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getPersistentStateManager */
    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.getDefaultState());
    }

    /** Replaces the state at the position and tells the old block through onBlockReplaced. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        // Minecraft skips a state equal to the current one and returns a boolean; this always
        // stores the state and notifies the old block with moved false.
        class_2680 old = method_8320(pos);
        blocks.put(pos, state);
        old.method_26204().onBlockReplaced(old, this, pos, state, false);
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(e -> e != except && e.method_5829().intersects(box) && predicate.test(e)).toList();
    }
}
