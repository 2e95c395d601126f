package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Minecraft's PlayerManager: the online players. */
public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();

    public void add(class_3222 player) {
        players.put(player.method_5667(), player);
    }

    /** getPlayer by UUID */
    public class_3222 method_14602(UUID uuid) {
        return players.get(uuid);
    }

    public class_3222 getPlayer(String name) {
        // Names match case-sensitively here, while Minecraft's name lookup ignores case.
        return players.values().stream().filter(p -> p.method_5477().getString().equals(name)).findFirst().orElse(null);
    }
}
