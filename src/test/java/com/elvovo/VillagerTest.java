/*
 * Checks how a villager gets an owner and how that owner's record gates trading, each test on its
 * own fresh server and world. Ownership comes either from taking a job at a workstation a player
 * placed or from villager set. use prints the interaction result, either SUCCESS or FAIL.
 */
package com.elvovo;

import static com.elvovo.Console.VILLAGER;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillagerTest {
    private static final String INFO = "villager info " + VILLAGER;

    @Test
    void villagerTakingAJobAtATrackedWorkstationBecomesTheOwners(@TempDir Path world) throws Exception {
        // The librarian job is taken at the very lectern Alice placed, so the villager becomes
        // hers.
        String out = Console.run(world, "join Alice", "place Alice lectern 10 64 10",
                "summon villager 11 64 10 " + VILLAGER, "job " + VILLAGER + " librarian 10 64 10", INFO);
        Console.assertInOrder(out, "Villager " + VILLAGER + " claimed job at", "owned by Alice", "Server: Owner: Alice");
    }

    @Test
    void onlyANewJobAtATrackedSiteChangesTheOwner(@TempDir Path world) throws Exception {
        String job = "job " + VILLAGER;
        // The job at 30 64 30 has no placed block, and the last job is at Bob's composter at 20 64
        // 20. Only Alice's lectern may ever show up as the owner's site.
        String out = Console.run(world, "join Alice", "join Bob", "place Alice lectern 10 64 10", "place Bob composter 20 64 20",
                "summon villager 11 64 10 " + VILLAGER, job + " farmer 30 64 30", INFO, job + " librarian 10 64 10", INFO,
                job + " none", job + " librarian 10 64 10", INFO, job + " farmer 20 64 20", INFO);
        Console.assertInOrder(out, "no owner (public)", "no owner (public)", "Owner: Alice", "Owner: Alice");
        assertFalse(out.contains("Owner: Bob"), out);
    }

    @Test
    void strangersMayNotTradeWithAnOwnedVillager(@TempDir Path world) throws Exception {
        String out = Console.run(world, "join Alice", "join Bob", "summon villager 11 64 10 " + VILLAGER,
                "villager set Alice " + VILLAGER, "use Bob " + VILLAGER, "use Alice " + VILLAGER);
        // Bob is refused with an action-bar message and FAIL, then the owner Alice gets SUCCESS.
        Console.assertInOrder(out, "Bob [action bar]: You are not allowed to trade with this villager.", "FAIL", "SUCCESS");
    }

    @Test
    void unownedVillagersAndListedPlayersTrade(@TempDir Path world) throws Exception {
        // Bob trades first while the villager has no owner, and again after Alice owns it, this
        // time only because she added him.
        String out = Console.run(world, "join Alice", "join Bob", "summon villager 11 64 10 " + VILLAGER,
                "use Bob " + VILLAGER, "villager set Alice " + VILLAGER, "as Alice villager add Bob " + VILLAGER, "use Bob " + VILLAGER);
        Console.assertInOrder(out, "SUCCESS", "Added Bob", "SUCCESS");
        assertFalse(out.contains("FAIL") || out.contains("not allowed"), out);
    }
}
