package net.minecraft;

/** Stand-in for Minecraft's VillagerData: the profession (comp_3521). */
public record class_3850(class_6880<class_3852> comp_3521) {
}
