package com.fenvovel.module.media.rule;

import static org.junit.Assert.assertArrayEquals;

import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.datatypes.audio.AudioRule;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import org.junit.Test;

public class PromptRulesTest {

    /** rule data: pairs of (kind, value) */
    private static InputStream template(int... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(entries.length / 2);
        for (int i = 0; i < entries.length; i += 2) {
            out.writeByte(entries[i]);
            out.writeShort(entries[i + 1]);
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    private static int[] ids(AudioChunk[] chunks) {
        int[] ids = new int[chunks.length];
        for (int i = 0; i < chunks.length; i++) {
            ids[i] = chunks[i].getId();
        }
        return ids;
    }

    private static AudioBuffer prompt(int id) {
        AudioChunkFactory factory = AudioChunkFactory.getInstance();
        return factory.createBuffer(factory.createChunk(id));
    }

    private static Hashtable distance(int distance, int unit) {
        Hashtable params = new Hashtable();
        params.put("distance", Integer.valueOf(distance));
        params.put("dist_unit", Integer.valueOf(unit));
        return params;
    }

    @Test
    public void distanceIsExactBelow500AndRoundedAbove() throws IOException {
        // "<number> <unit>"
        AudioRule rule = new DistanceRule(template(1, 0, 1, 1));
        // 100 * 9119 >> 13 = 111, exact: 1110 and the exact unit of unit 0
        assertArrayEquals(new int[] {1110, 411}, ids(rule.execute(distance(100, 0))));
        // 1000 * 9119 >> 13 = 1113, + 50, * 164 >> 14 = 11, rounded unit
        assertArrayEquals(new int[] {11, 407}, ids(rule.execute(distance(1000, 0))));
        // unit 1: 2000 * 29919 >> 13 = 7304, + 264, * 31 >> 14 = 14
        assertArrayEquals(new int[] {14, 405}, ids(rule.execute(distance(2000, 1))));
        // above 200 the last digit is dropped: 25000 m give 279 -> 270
        assertArrayEquals(new int[] {270, 407}, ids(rule.execute(distance(25000, 0))));
    }

    @Test
    public void rulesPlaceIdsAndNestedPromptsInTemplateOrder() throws IOException {
        // "<heading> on <street>", the street missing for the second call
        AudioRule direction = new DirectionRule(template(1, 0, 0, 500, 2, 0));
        Hashtable params = new Hashtable();
        params.put("direction", Integer.valueOf(43));
        params.put("street_name", prompt(70001));
        assertArrayEquals(new int[] {43, 500, 70001}, ids(direction.execute(params)));
        params.remove("street_name");
        assertArrayEquals(new int[] {43, 500}, ids(direction.execute(params)));

        // a turn with a street, then a compound of two nested turns, the next one after "then"
        AudioRule turnStreet = new TurnStreetRule(template(1, 0, 2, 0));
        params = new Hashtable();
        params.put("turn_type", Integer.valueOf(7));
        params.put("street_name", prompt(70002));
        AudioBuffer current = turnStreet.build(params);
        params.put("turn_type", Integer.valueOf(8));
        params.remove("street_name");
        AudioBuffer next = turnStreet.build(params);

        AudioRule compound = new CompoundTurnRule(template(2, 0, 0, 600, 2, 1));
        Hashtable compoundParams = new Hashtable();
        compoundParams.put("current_turn_prompt", current);
        compoundParams.put("next_turn_prompt", next);
        assertArrayEquals(new int[] {7, 70002, 600, 8}, ids(compound.execute(compoundParams)));
    }
}
