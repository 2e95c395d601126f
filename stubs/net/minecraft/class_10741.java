package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

/** Stand-in for Minecraft's PersistentStateType: the file id, a new state, and the codec it is saved with. */
public record class_10741<T extends class_18>(String id, Supplier<T> supplier, Codec<T> codec, class_4284 dataFixType) {
}
