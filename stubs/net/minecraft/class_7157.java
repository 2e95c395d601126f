package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess: the mod's commands need no registries. */
public class class_7157 {
}
