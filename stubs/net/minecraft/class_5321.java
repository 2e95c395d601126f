package net.minecraft;

/** Stand-in for Minecraft's RegistryKey: the identifier of a registered value, equal by value as Minecraft's interned keys are. */
public record class_5321<T>(class_2960 value) {
    /** getValue */
    public class_2960 method_29177() {
        return value;
    }
}
