package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3850;
import net.minecraft.class_3852;
import net.minecraft.class_4140;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

/**
 * Stand-in for Minecraft's dedicated server: the overworld, the_nether and the_end, the players, the
 * commands, and a console that reads one line a command from standard input (the verbs are in README.md).
 */
public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_2168 console = new class_2168(this, null, 4);

    /** Starts the server on the world folder given first (default "world") and runs the console. */
    public static void main(String[] args) throws IOException {
        Path root = Path.of(args.length > 0 ? args[0] : "world");
        new MinecraftServer().run(root, new BufferedReader(new InputStreamReader(System.in)));
    }

    private void run(Path root, BufferedReader in) throws IOException {
        CommandRegistrationCallback.EVENT.invoke(callback ->
                callback.register(commandManager.dispatcher, new class_7157(), class_2170.class_5364.DEDICATED));
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            boolean overworld = name.equals("overworld");
            class_5321<class_1937> key = overworld ? class_1937.field_25179 : new class_5321<>(class_2960.method_60656(name));
            class_3218 world = new class_3218(this, key, (overworld ? root : root.resolve(name)).resolve("data"));
            worlds.put(key, world);
            ServerWorldEvents.LOAD.invoke(listener -> listener.onWorldLoad(this, world));
        }
        ServerLifecycleEvents.SERVER_STARTED.invoke(listener -> listener.onServerStarted(this));
        // Lines run until end of input or a line reading "stop". Minecraft's own stop command and
        // shutdown sequence are not modelled here, and only a final save runs.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                handle(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Invalid console line: " + e);
            }
        }
        save();
        System.out.println("Server stopped");
    }

    private void handle(String line) {
        String[] a = line.split(" +");
        class_3218 world = method_3847(class_1937.field_25179);
        switch (a[0]) {
            case "" -> { }
            case "join" -> {
                class_3222 player = new class_3222(world, a[1], new class_243(0.5, 64, 0.5));
                player.yaw = -90;
                world.entities.add(player);
                playerManager.add(player);
                System.out.println(a[1] + " joined the game");
            }
            case "op" -> {
                player(a[1]).permissionLevel = 4;
                System.out.println("Made " + a[1] + " a server operator");
            }
            case "tp" -> {
                class_3222 player = player(a[1]);
                player.pos = vec(a, 2);
                player.yaw = Float.parseFloat(a[5]);
                player.pitch = Float.parseFloat(a[6]);
            }
            case "place" -> {
                class_2248 block = class_2246.BY_NAME.get(a[2]);
                if (block == null) {
                    throw new IllegalArgumentException("unknown block " + a[2]);
                }
                System.out.println(new class_1747(block).method_7712(new class_1750(world, player(a[1]), pos(a, 3))));
            }
            case "break" -> world.setBlockState(pos(a, 1), class_2246.AIR.getDefaultState());
            case "summon" -> {
                if (!a[1].equals("villager")) {
                    throw new IllegalArgumentException("only villagers can be summoned");
                }
                UUID uuid = a.length > 5 ? UUID.fromString(a[5]) : UUID.randomUUID();
                world.entities.add(new class_1646(world, uuid, vec(a, 2)));
                System.out.println("Summoned villager " + uuid);
            }
            case "job" -> {
                class_1646 villager = villager(a[1]);
                if (a.length > 3) {
                    villager.method_18868().remember(class_4140.field_18439, new class_4208(world.method_27983(), pos(a, 3)));
                }
                villager.method_7195(new class_3850(class_3852.of(a[2])));
            }
            case "use" -> System.out.println(villager(a[2]).method_5992(player(a[1]), class_1268.MAIN_HAND));
            case "as" -> {
                class_3222 player = player(a[1]);
                commandManager.execute(new class_2168(this, player, player.permissionLevel), line.split(" +", 3)[2]);
            }
            case "save" -> save();
            default -> commandManager.execute(console, line);
        }
    }

    private class_3222 player(String name) {
        class_3222 player = playerManager.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private class_1646 villager(String uuid) {
        if (!(findEntity(uuid) instanceof class_1646 villager)) {
            throw new IllegalArgumentException("no villager " + uuid);
        }
        return villager;
    }

    private static class_243 vec(String[] a, int from) {
        return new class_243(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void save() {
        // Only each world's dirty persistent states are written here, while Minecraft also saves
        // chunks, entities and player data.
        worlds.values().forEach(world -> world.method_17983().save());
        System.out.println("Saved the game");
    }

    /** The entity with that UUID, or the online player with that name, in any world; null if none. */
    public class_1297 findEntity(String uuidOrName) {
        for (class_3218 world : worlds.values()) {
            for (class_1297 entity : world.entities) {
                if (entity.method_5667().toString().equalsIgnoreCase(uuidOrName)
                        || entity instanceof class_3222 && entity.method_5477().getString().equals(uuidOrName)) {
                    return entity;
                }
            }
        }
        return null;
    }

    /** getWorld */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }
}
