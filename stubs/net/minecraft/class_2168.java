package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerCommandSource: a player, or the console when the entity is null. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        send(message);
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // broadcastToOps is ignored here, while Minecraft also relays the feedback to online
        // operators when it is true.
        send(feedback.get());
    }

    /** getEntity */
    public class_1297 method_9228() {
        return entity;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    private void send(class_2561 message) {
        if (entity instanceof class_1657 player) {
            player.method_7353(message, false);
        } else {
            System.out.println("Server: " + message.getString());
        }
    }
}
