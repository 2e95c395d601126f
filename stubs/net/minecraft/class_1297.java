package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's Entity: identity, world, position, hitbox and where it looks. */
public class class_1297 {
    private final class_1937 world;
    private final UUID uuid;
    private final String name;
    private final double width;
    private final double height;
    public class_243 pos;
    public float yaw;
    public float pitch;

    public class_1297(class_1937 world, UUID uuid, String name, double width, double height, class_243 pos) {
        this.world = world;
        this.uuid = uuid;
        this.name = name;
        this.width = width;
        this.height = height;
        this.pos = pos;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getServer */
    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    /** getBoundingBox: width around the feet position, height upwards. */
    public class_238 method_5829() {
        double half = width / 2;
        return new class_238(pos.x() - half, pos.y(), pos.z() - half, pos.x() + half, pos.y() + height, pos.z() + half);
    }

    /** getEyePos: at nine tenths of the height. */
    public class_243 method_33571() {
        return pos.method_1019(new class_243(0, height * 0.9, 0));
    }

    /** getRotationVector: yaw 0 looks along +Z, yaw -90 along +X, pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
}
