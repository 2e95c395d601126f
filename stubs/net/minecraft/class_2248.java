package net.minecraft;

/** Stand-in for Minecraft's Block: a named block with one state. */
public class class_2248 {
    private final String name;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name) {
        this.name = name;
    }

    /** getName */
    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }

    public class_2680 getDefaultState() {
        return defaultState;
    }

    /** Called on the old block each time the world replaces a position's state. */
    public void onBlockReplaced(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
    }
}
