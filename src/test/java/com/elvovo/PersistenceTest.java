/*
 * Checks that ownership and workstation records survive a restart and that the codecs read back
 * what they write. The first test runs two servers one after the other on the same temporary world
 * folder, so the second start must load what the first left there. The second test encodes the two
 * managers to JSON in memory and decodes them, with no server at all.
 */
package com.elvovo;

import static com.elvovo.Console.VILLAGER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.elvovo.data.VillagerOwnershipManager;
import com.elvovo.data.WorkstationManager;
import com.google.gson.JsonElement;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4208;
import net.minecraft.class_5321;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistenceTest {
    @Test
    void recordsAreReadBackOnTheNextStart(@TempDir Path world) throws Exception {
        // First run: Alice places a lectern, the villager takes the librarian job at that spot,
        // and Alice adds Bob, so both a workstation record and an ownership record with Bob on the
        // allow list should be written.
        Console.run(world, "join Alice", "join Bob", "place Alice lectern 10 64 10", "summon villager 11 64 10 " + VILLAGER,
                "job " + VILLAGER + " librarian 10 64 10", "as Alice villager add Bob " + VILLAGER);
        // A villager UUID that the first run never used.
        String other = "22222222-2222-3333-4444-555555555555";
        // The first villager is summoned again under the same UUID, so its info can only name
        // Alice and Bob if the saved records were read. The second villager takes a job at 10 64
        // 10, where the saved lectern record sits.
        String out = Console.run(world, "join Alice", "join Bob", "summon villager 11 64 10 " + VILLAGER, "villager info " + VILLAGER,
                "summon villager 12 64 10 " + other, "job " + other + " farmer 10 64 10", "villager info " + other);
        // One record of each kind is loaded. Both Owner lines name Alice: the first comes from the
        // saved ownership record, and the second from the saved workstation record applied to the
        // new villager.
        Console.assertInOrder(out, "Loaded 1 workstation records", "Loaded 1 villager ownership records",
                "Owner: Alice", "Allowed players: Bob", "Villager " + other + " claimed job", "Owner: Alice");
    }

    @Test
    void codecsKeepAllowedPlayersAndPositionsPerDimension() {
        UUID villager = UUID.randomUUID();
        UUID alice = UUID.randomUUID();
        // The managers are built directly here, with no server running.
        VillagerOwnershipManager owners = new VillagerOwnershipManager();
        owners.setOwner(villager, alice, "Alice");
        owners.addAllowedPlayer(villager, UUID.randomUUID());
        owners.addAllowedPlayer(villager, UUID.randomUUID());
        // The whole OwnerInfo is compared after the round trip, and the size check shows that both
        // random allowed players came back, not just one.
        VillagerOwnershipManager.OwnerInfo read = VillagerOwnershipManager.CODEC.decode(VillagerOwnershipManager.CODEC.encode(owners))
                .getOwner(villager);
        assertEquals(owners.getOwner(villager), read);
        assertEquals(2, read.allowedPlayers().size());

        // The coordinates have a negative x and y and a large z, so sign and range must survive
        // the trip through a single long.
        class_2338 pos = new class_2338(-30000, -64, 29999);
        class_4208 overworld = new class_4208(class_1937.field_25179, pos);
        // Both keys use the same position under two dimension keys: the one held in overworld and
        // one built from the_nether. Records must therefore be told apart by dimension as well as
        // by position.
        class_4208 nether = new class_4208(new class_5321<>(class_2960.method_60656("the_nether")), pos);
        WorkstationManager stations = new WorkstationManager();
        stations.registerWorkstation(overworld, alice, "Alice");
        stations.registerWorkstation(nether, UUID.randomUUID(), "Bob");
        JsonElement json = WorkstationManager.CODEC.encode(stations);
        // Both records share pos, so whichever entry is written first, its pos must be the long
        // that method_10063 gives for that position.
        assertEquals(pos.method_10063(), json.getAsJsonObject().getAsJsonArray("workstations").get(0).getAsJsonObject().get("pos").getAsLong());
        WorkstationManager readStations = WorkstationManager.CODEC.decode(json);
        // The same position gives each dimension's own owner after decoding.
        assertEquals(stations.getWorkstationOwner(overworld), readStations.getWorkstationOwner(overworld));
        assertEquals("Bob", readStations.getWorkstationOwner(nether).playerName());
        // Removing the nether record must leave the overworld record at the same position in
        // place.
        readStations.removeWorkstation(nether);
        assertNull(readStations.getWorkstationOwner(nether));
        assertEquals("Alice", readStations.getWorkstationOwner(overworld).playerName());
    }
}
