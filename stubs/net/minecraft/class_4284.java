package net.minecraft;

/** Stand-in for Minecraft's DataFixTypes: the stand-in saves need no data fixing. */
public enum class_4284 {
}
