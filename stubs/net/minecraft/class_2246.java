package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's Blocks: air, stone and the 16 workstation blocks, by name. */
public final class class_2246 {
    /**
     * BY_NAME is not part of Minecraft's Blocks. It lets the console look blocks up by name, and
     * only these eighteen blocks exist here instead of the full block registry.
     */
    public static final Map<String, class_2248> BY_NAME = new HashMap<>();
    public static final class_2248 AIR = register("air");
    public static final class_2248 STONE = register("stone");
    public static final class_2248 field_16333 = register("blast_furnace");
    public static final class_2248 field_16334 = register("smoker");
    public static final class_2248 field_16336 = register("cartography_table");
    public static final class_2248 field_10333 = register("brewing_stand");
    public static final class_2248 field_17563 = register("composter");
    public static final class_2248 field_16328 = register("barrel");
    public static final class_2248 field_16331 = register("fletching_table");
    public static final class_2248 field_10593 = register("cauldron");
    public static final class_2248 field_27097 = register("water_cauldron");
    public static final class_2248 field_27098 = register("lava_cauldron");
    public static final class_2248 field_27878 = register("powder_snow_cauldron");
    public static final class_2248 field_16330 = register("lectern");
    public static final class_2248 field_16335 = register("stonecutter");
    public static final class_2248 field_10083 = register("loom");
    public static final class_2248 field_16329 = register("smithing_table");
    public static final class_2248 field_16337 = register("grindstone");

    private static class_2248 register(String name) {
        class_2248 block = new class_2248(name);
        BY_NAME.put(name, block);
        return block;
    }
}
