package net.minecraft;

/** Stand-in for Minecraft's MemoryModuleType: JOB_SITE (field_18439). */
public final class class_4140<U> {
    public static final class_4140<class_4208> field_18439 = new class_4140<>();
}
