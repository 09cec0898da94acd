/*
 * Checks, on top of the shared PartTest checks, that this part maps older lowercase sound names
 * onto current Sound constants and swaps an unknown name for ENTITY_EXPERIENCE_ORB_PICKUP.
 */
package com.dradevik.arrowhitmsg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class ArrowHitMSGTest extends PartTest {
    ArrowHitMSGTest() {
        super("ENTITY_PLAYER_LEVELUP");
    }

    @Test
    void mapsOlderSoundNamesAndFallsBackOnUnknownNames() throws Exception {
        write("features: {sound-effect: entity_player_level_up}\n");
        // Item 2 is the sound line, after the enable and action-bar lines.
        assertEquals("[Al sound] ENTITY_PLAYER_LEVELUP", run("shoot Al Bob 7\n").get(2));
        write("features: {sound-effect: block_note_pling}\n");
        assertEquals("[Al sound] BLOCK_NOTE_BLOCK_PLING", run("shoot Al Bob 7\n").get(2));
        // The colour warning comes before the enable line, so lowercase green is rejected at
        // start-up, yet chat still shows §a; the sound warning waits until the hit.
        write("features: {sound-effect: nope, enable-action-bar: false}\nappearance: {message-color: green}\n");
        assertEquals(List.of(COLOUR, ON,
                "[Al chat] §a" + HIT + HEALTH, "[ArrowHitMSG] WARNING: Unknown sound: nope, using fallback",
                "[Al sound] ENTITY_EXPERIENCE_ORB_PICKUP", OFF), run("shoot Al Bob 7\n"));
    }
}
