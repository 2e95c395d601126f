package net.minecraft;

/** Stand-in for Minecraft's Identifier: namespace and path, equal by value. */
public record class_2960(String namespace, String path) {
    /** ofVanilla */
    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }
}
