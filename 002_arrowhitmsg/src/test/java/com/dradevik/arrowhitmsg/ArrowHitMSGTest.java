/*
 * Checks, on top of the shared PartTest checks, that this part only warns about the name
 * entity_player_level_up and falls back to GREEN for a colour it does not accept.
 */
package com.dradevik.arrowhitmsg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import org.junit.jupiter.api.Test;

class ArrowHitMSGTest extends PartTest {
    ArrowHitMSGTest() {
        super("ENTITY_EXPERIENCE_ORB_PICKUP");
    }

    @Test
    void logsAnUnknownSoundAndFallsBackFromABadColour() throws Exception {
        write("features: {sound-effect: entity_player_level_up}\n");
        // The warning follows the hit, and no sound line is printed at all.
        assertEquals(List.of(ON, "[Al action bar] " + HIT + HEALTH,
                "[ArrowHitMSG] WARNING: Invalid sound effect in config: entity_player_level_up", OFF),
                run("shoot Al Bob 7\n"));
        write("appearance: {message-color: green}\nfeatures: {enable-action-bar: false, enable-sound: false}\n");
        // The colour warning comes again on reload, ahead of the reply, so reloading re-reads and
        // re-checks the colour.
        assertEquals(List.of(COLOUR, ON, "[Al chat] §a" + HIT + HEALTH, COLOUR, "§aArrowHitMSG configuration reloaded!", OFF),
                run("shoot Al Bob 7\narrowhitmsg reload\n"));
    }
}
