/*
 * Drives the villager subcommands from the console, either as a player through "as <name>" or as
 * the server without it. Each test starts a fresh server, runs the shared setup from run and then
 * the test's own lines, and checks the replies in order.
 */
package com.elvovo;

import static com.elvovo.Console.VILLAGER;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Alice owns the villager and looks at it from 2 blocks away; Bob is online. */
class VillagerCommandTest {
    /**
     * JUnit injects a new folder for each test, so no test sees another's saved data.
     */
    @TempDir
    Path world;

    private String run(String... lines) throws Exception {
        // The setup lines run before the test's lines. The villager at x 11 is given to Alice,
        // then she stands at x 9 with yaw -90, facing +x. Commands without a villager argument
        // therefore act on the villager she is looking at.
        return Console.run(world, Stream.concat(Stream.of("join Alice", "join Bob", "summon villager 11 64 10 " + VILLAGER,
                "villager set Alice " + VILLAGER, "tp Alice 9 64 10 -90 0"), Stream.of(lines)).toArray(String[]::new));
    }

    @Test
    void addPutsAPlayerOnTheAllowListOnce() throws Exception {
        // A second add of the same player is refused, so the allow list never holds duplicates.
        Console.assertInOrder(run("as Alice villager add Bob", "as Alice villager add Bob"),
                "Alice: Added Bob to this villager's allow list.", "Alice: Bob is already on the allow list.");
    }

    @Test
    void removeTakesAPlayerOffTheAllowList() throws Exception {
        // The first remove succeeds and the second finds Bob already gone.
        Console.assertInOrder(run("as Alice villager add Bob", "as Alice villager remove Bob", "as Alice villager remove Bob"),
                "Alice: Removed Bob from this villager's allow list.", "Alice: Bob is not on the allow list.");
    }

    @Test
    void setNeedsPermissionLevelTwoAndReplacesTheOwner() throws Exception {
        // Bob cannot see set until op Bob. The later info shows Bob as owner with an empty allow
        // list, so replacing the owner also dropped the entry Alice had added.
        Console.assertInOrder(run("as Alice villager add Bob", "as Bob villager set Bob " + VILLAGER, "op Bob",
                        "as Bob villager set Bob " + VILLAGER, "villager info " + VILLAGER),
                "Bob: Unknown or incomplete command", "Bob: Set Bob as the owner of this villager.", "Owner: Bob", "Allowed players: None");
    }

    @Test
    void clearMakesTheVillagerPublic() throws Exception {
        // Alice, without permission, cannot see clear. The server clears the villager, info then
        // reports it as public, and a second clear finds no data.
        Console.assertInOrder(run("as Alice villager clear", "villager clear " + VILLAGER, "villager info " + VILLAGER,
                        "villager clear " + VILLAGER),
                "Alice: Unknown or incomplete command", "Server: Cleared all ownership data for this villager.",
                "Server: This villager has no owner (public).", "Server: This villager has no ownership data.");
    }

    @Test
    void infoShowsOwnerAndAllowedPlayers() throws Exception {
        // info lists the owner and the allow list of the villager Alice is looking at.
        Console.assertInOrder(run("as Alice villager add Bob", "as Alice villager info"),
                "Alice: === Villager Info ===", "Alice: Owner: Alice", "Alice: Allowed players: Bob");
    }

    @Test
    void onlyTheOwnerChangesTheAllowListAndOnlyAsAPlayer() throws Exception {
        // There are three refusals: Bob is not the owner, the server is not a player, and no
        // player named Zed is online.
        Console.assertInOrder(run("as Bob villager add Carol " + VILLAGER, "villager add Bob " + VILLAGER, "as Alice villager add Zed"),
                "Bob: You don't own this villager.", "Server: This command must be run by a player.", "Alice: Unknown player");
    }

    @Test
    void villagerIsTheOneLookedAtWithinFiveBlocksOrAnExplicitVillager() throws Exception {
        // Trace: the argument Bob names a player, not a villager; the server gives no target; no
        // entity is named Nobody. Alice at x 5 is 6 blocks away, and at x 9 with yaw 90 she faces
        // away, so neither position finds the villager. At x 6 she is 5 blocks away and gets the
        // info.
        Console.assertInOrder(run("as Alice villager info Bob", "villager info", "villager info Nobody",
                        "tp Alice 5 64 10 -90 0", "as Alice villager info", "tp Alice 9 64 10 90 0", "as Alice villager info",
                        "tp Alice 6 64 10 -90 0", "as Alice villager info"),
                "Alice: That entity is not a villager.", "Server: This command must be run by a player or specify a target.",
                "Server: No entity was found", "Alice: You must be looking at a villager or specify one.",
                "Alice: You must be looking at a villager or specify one.", "Alice: Owner: Alice");
    }
}
