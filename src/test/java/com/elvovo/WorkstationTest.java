/*
 * Checks that placing a workstation block records the placing player as its owner, that other
 * blocks and failed placements record nothing, and that breaking the block drops the record.
 */
package com.elvovo;

import static com.elvovo.Console.VILLAGER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkstationTest {
    @Test
    void placingAWorkstationMakesThePlayerItsOwner(@TempDir Path world) throws Exception {
        String out = Console.run(world, "join Alice", "place Alice lectern 10 64 10");
        Console.assertInOrder(out, "Player Alice placed workstation lectern at", "SUCCESS");
    }

    @Test
    void otherBlocksAndFailedPlacementsRegisterNothing(@TempDir Path world) throws Exception {
        // Stone at 12 64 10 places but is no workstation. Bob's composter at the lectern's spot
        // fails, so the job there still finds Alice's record.
        String out = Console.run(world, "join Alice", "join Bob", "place Alice stone 12 64 10",
                "place Alice lectern 10 64 10", "place Bob composter 10 64 10",
                "summon villager 11 64 10 " + VILLAGER, "job " + VILLAGER + " librarian 10 64 10", "villager info " + VILLAGER);
        Console.assertInOrder(out, "SUCCESS", "SUCCESS", "FAIL", "Server: Owner: Alice");
        // Only the lectern logs a placed-workstation line.
        assertEquals(1, out.split("placed workstation", -1).length - 1, out);
    }

    @Test
    void breakingAWorkstationDropsItsRecord(@TempDir Path world) throws Exception {
        // After the break, the job at the same spot finds no record, so the villager stays public.
        String out = Console.run(world, "join Alice", "place Alice lectern 10 64 10", "break 10 64 10",
                "summon villager 11 64 10 " + VILLAGER, "job " + VILLAGER + " librarian 10 64 10", "villager info " + VILLAGER);
        Console.assertInOrder(out, "Server: This villager has no owner (public).");
    }
}
