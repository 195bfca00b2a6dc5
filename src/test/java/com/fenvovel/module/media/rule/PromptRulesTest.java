package com.fenvovel.module.media.rule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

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
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDaoTest;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.media.PromptSelector;
import com.fenvovel.nav.event.DirectionEvent;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromptRulesTest {

    /** rule data: pairs of (kind, value) */
    private static InputStream template(int... entries) throws IOException {
        return new ByteArrayInputStream(bytes(entries));
    }

    private static byte[] bytes(int... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(entries.length / 2);
        for (int i = 0; i < entries.length; i += 2) {
            out.writeByte(entries[i]);
            out.writeShort(entries[i + 1]);
        }
        return bytes.toByteArray();
    }

    private static int[] ids(AudioChunk[] chunks) {
        if (chunks == null) {
            return null;
        }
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

    /** A street as the server's audio sets hold it: its clip under a root without one. */
    private static AudioBuffer street(int id) {
        AudioBuffer set = AudioChunkFactory.getInstance().createBuffer(null);
        set.addChild(prompt(id));
        return set;
    }

    private static RouteSegment segment(int exitCode, AudioBuffer street) {
        RouteSegment segment = RouteFactory.getInstance().createRouteSegment();
        segment.setTurnType((byte) exitCode);
        segment.setExitNumber((byte) -1);
        segment.setExtraAudio(street);
        return segment;
    }

    private static int[] say(int segment, int distance, int sign, int bearing) {
        return ids(PromptSelector.getInstance().selectEventPrompts(
                new DirectionEvent(9, segment, distance, (byte) sign, -1, bearing, false)));
    }

    @Test
    public void theSignOfAnEventPicksItsRuleAndTheStreetsOfTheSegmentsAhead() throws IOException {
        MiscDaoTest.openStores();
        Store rules = StoreFactory.getInstance().getStore(2, "rules");
        rules.load();
        rules.put(1, bytes(1, 0, 1, 1));         // distance: "<number> <unit>"
        rules.put(3, bytes(1, 0, 2, 0));         // turn: "<turn> <street>"
        rules.put(4, bytes(2, 0, 0, 500, 2, 1)); // destination: "<distance> then <turn>"
        rules.put(5, bytes(2, 0, 0, 600, 2, 1)); // compound: "<turn> and then <next turn>"
        rules.put(6, bytes(1, 0, 2, 0));         // direction: "<heading> <street>"
        rules.put(18, bytes(1, 0, 2, 0));        // turn at the destination: "<turn> <street>"
        rules.put(15, bytes(2, 0, 1, 0, 0, 700, 2, 1, 1, 1)); // incident: "<distance> <kind> on <street> <lanes>"
        rules.save();
        MiscDao.getInstance().getPreferences().setValue(1, 0);
        // the server's clip 70001 is stored, 70002 not
        MiscDao.getInstance().getServerProxyDao().storeAudio(70001, new byte[] {1});
        Route route = RouteFactory.getInstance().createRoute();
        route.setRouteId(9);
        route.setSegments(new RouteSegment[] {segment(2, null), segment(3, street(70001)), segment(17, street(70002))});
        RouteManager.getInstance().clear();
        RouteManager.getInstance().addRoutes(new Route[] {route});

        // sign 1: the turn (right, 2) onto the next segment's street; sign 2: the distance first,
        // and a street whose clip the store lacks is left out
        assertArrayEquals(new int[] {2, 70001}, say(0, 100, 1, -1));
        assertArrayEquals(new int[] {1110, 411, 500, 3}, say(1, 100, 2, -1));
        // 1 m or less: no turn prompt
        assertNull(say(0, 1, 1, -1));
        // a tight turn (turn code 1) is joined to the next one
        route.getSegment(0).setTurnCode((byte) 1);
        assertArrayEquals(new int[] {2, 70001, 600, 3}, say(0, 100, 1, -1));
        // the destination (17) with the route's own prompt announces only that, as code 123
        route.setAudioPrompt(prompt(70001));
        assertArrayEquals(new int[] {1110, 411, 500, 123, 70001}, say(2, 100, 2, -1));
        // sign 3: the heading (bearing 90 -> 44) on the segment's street, none without one
        assertArrayEquals(new int[] {44, 70001}, say(1, -1, 3, 90));
        assertNull(say(0, -1, 3, 90));
        // a traffic incident 100 m ahead, 2 lanes closed, without a cross street
        assertArrayEquals(new int[] {1110, 411, 31, 700, 70001, 2},
                ids(PromptSelector.getInstance().selectPrompts(100, 31, street(70001), null, 2)));
    }
}
