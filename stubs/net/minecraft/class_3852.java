package net.minecraft;

/** Stand-in for Minecraft's VillagerProfession. */
public class class_3852 {
    /** The registry entry of the profession with that id ("none" for no profession). */
    public static class_6880<class_3852> of(String id) {
        return new class_6880<>(new class_5321<>(class_2960.method_60656(id)));
    }
}
