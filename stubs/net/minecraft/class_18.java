package net.minecraft;

/** Stand-in for Minecraft's PersistentState: data saved with the world when marked dirty. */
public abstract class class_18 {
    private boolean dirty;

    /** markDirty */
    public void method_80() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
