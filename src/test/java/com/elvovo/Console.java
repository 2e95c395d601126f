package com.elvovo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Starts the server console as the README does, in its own JVM, feeds it lines and returns what it printed. */
final class Console {
    static final String VILLAGER = "11111111-2222-3333-4444-555555555555";

    static String run(Path world, String... lines) throws Exception {
        String classPath = "target/classes" + File.pathSeparator + Files.readString(Path.of("target/classpath.txt")).trim();
        Path input = Files.writeString(Files.createTempFile("console", ".in"), String.join("\n", lines) + "\nstop\n");
        Path output = Files.createTempFile("console", ".out");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath, "net.fabricmc.loader.impl.Launcher", world.toString())
                .redirectInput(input.toFile()).redirectOutput(output.toFile()).redirectErrorStream(true).start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "server did not stop");
        String out = Files.readString(output);
        assertTrue(out.contains("Server stopped") && !out.contains("Exception"), out);
        return out;
    }

    /** Asserts that the texts appear in the output in this order. */
    static void assertInOrder(String out, String... texts) {
        int from = 0;
        for (String text : texts) {
            int at = out.indexOf(text, from);
            assertTrue(at >= 0, "missing, or out of order: " + text + "\n" + out);
            from = at + text.length();
        }
    }
}
