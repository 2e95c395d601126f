/*
 * Starts the server once. The start-up messages must come in order with a single data load, and
 * the villager subcommands refuse a player who gives no target or lacks permission.
 */
package com.elvovo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void modStartsWithTheServerAndLoadsDataForTheOverworldOnly(@TempDir Path world) throws Exception {
        String out = Console.run(world, "join Alice", "as Alice villager info", "as Alice villager clear");
        Console.assertInOrder(out, "Private Villager Mod initializing...", "Private Villager Mod initialized!",
                "Private Villager Mod: Data loaded for world.", "Private Villager Mod: Server started, managers ready.",
                "Alice: You must be looking at a villager or specify one.", "Alice: Unknown or incomplete command");
        // split with limit -1 keeps a trailing empty piece, so the piece count minus one counts
        // every occurrence, including one at the very end of the output.
        assertEquals(1, out.split("Data loaded for world", -1).length - 1, out);
    }
}
