package net.minecraft;

/** Stand-in for Minecraft's Text: plain text; colours are not shown on the console. */
public class class_2561 {
    private final StringBuilder text;

    private class_2561(String text) {
        this.text = new StringBuilder(text);
    }

    /** literal */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** formatted */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    /** append */
    public class_2561 method_10852(class_2561 sibling) {
        text.append(sibling.getString());
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
