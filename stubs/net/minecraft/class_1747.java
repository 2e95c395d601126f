package net.minecraft;

/** Stand-in for Minecraft's BlockItem. */
public class class_1747 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        this.block = block;
    }

    /** place: FAIL on an occupied position, else the block is set and SUCCESS. */
    public class_1269 method_7712(class_1750 context) {
        class_3218 world = (class_3218) context.method_8045();
        if (!world.method_8320(context.method_8037()).method_27852(class_2246.AIR)) {
            return class_1269.field_5814;
        }
        world.setBlockState(context.method_8037(), block.getDefaultState());
        return class_1269.field_5812;
    }
}
