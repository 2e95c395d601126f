package net.minecraft;

/** Stand-in for Minecraft's Formatting: the seven colours the mod uses (red, green, yellow, gray, gold, aqua, white). */
public enum class_124 {
    field_1061, field_1060, field_1054, field_1080, field_1065, field_1075, field_1068
}
