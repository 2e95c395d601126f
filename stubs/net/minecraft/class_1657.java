package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's PlayerEntity: messages to it print with its name in front. */
public class class_1657 extends class_1297 {
    public class_1657(class_1937 world, UUID uuid, String name, class_243 pos) {
        super(world, uuid, name, 0.6, 1.8, pos);
    }

    /** sendMessage; overlay messages go to the action bar. */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println(method_5477().getString() + (overlay ? " [action bar]: " : ": ") + message.getString());
    }
}
