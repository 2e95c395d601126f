package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.UUID;

/** Stand-in for Minecraft's Uuids: a UUID codec (field_40825), written as its string form. */
public final class class_4844 {
    public static final Codec<UUID> field_40825 = Codec.STRING.xmap(UUID::fromString, UUID::toString);
}
