package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.function.Predicate;

/** Stand-in for Minecraft's World. */
public abstract class class_1937 {
    /** CODEC: a world key written as "namespace:path". */
    public static final Codec<class_5321<class_1937>> field_25178 = Codec.STRING.xmap(
            id -> new class_5321<>(new class_2960(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1))),
            key -> key.method_29177().namespace() + ":" + key.method_29177().path());

    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60656("overworld"));

    private final class_5321<class_1937> key;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** isClient: the stand-in runs only the server side. */
    public boolean method_8608() {
        return false;
    }

    /** getBlockState */
    public abstract class_2680 method_8320(class_2338 pos);

    /** getOtherEntities: the entities but except whose boxes meet the box and that pass the predicate. */
    public abstract List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);
}
