package net.minecraft;

/** Stand-in for Minecraft's ActionResult: SUCCESS (field_5812) and FAIL (field_5814). */
public final class class_1269 {
    /**
     * Only SUCCESS and FAIL exist in this stub, while Minecraft's ActionResult also has PASS and
     * CONSUME results.
     */
    public static final class_1269 field_5812 = new class_1269("SUCCESS", true);
    public static final class_1269 field_5814 = new class_1269("FAIL", false);

    private final String name;
    private final boolean accepted;

    private class_1269(String name, boolean accepted) {
        this.name = name;
        this.accepted = accepted;
    }

    /** isAccepted */
    public boolean method_23665() {
        return accepted;
    }

    @Override
    public String toString() {
        return name;
    }
}
