package com.cm.base.infoc.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.cm.base.infoc.model.FormatEntry;
import com.cm.base.infoc.util.RecordSerializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;

@RunWith(RobolectricTestRunner.class)
public class EventEncoderTest {

    private EventEncoder encoder;

    /** Initialises the encoder as the SDK's start does: kfmt.dat's table and the common fields. */
    static EventEncoder initEncoder() {
        EventEncoder encoder = EventEncoder.getInstance();
        encoder.formatTable = new FormatTableLoader(RuntimeEnvironment.getApplication(), null).formatTable;
        encoder.publicName = "public";
        encoder.productId = 7;
        encoder.commonValues = new ContentValues();
        encoder.ready = true;
        encoder.loadCommonFields();
        return encoder;
    }

    @Before
    public void setUp() {
        encoder = initEncoder();
    }

    @Test
    public void buildRecordWrapsBodyInHeaderWithChecksum() throws Exception {
        ContentValues values = new ContentValues();
        values.put("gameid", "g1");
        values.put("duration", 30);
        byte[] packet = encoder.buildRecord("game_start", values);

        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(packet.length, buffer.getShort());
        assertEquals(1, buffer.get());
        assertEquals(7, buffer.getInt());
        assertEquals(2, buffer.getShort());
        CRC32 crc = new CRC32();
        crc.update(packet, 13, packet.length - 13);
        assertEquals((int) crc.getValue(), buffer.getInt());

        FormatEntry entry = encoder.formatTable.get("game_start");
        byte[] body = RecordSerializer.serialize(entry, values);
        assertArrayEquals(body, Arrays.copyOfRange(packet, packet.length - body.length, packet.length));
        assertTrue(new String(packet, StandardCharsets.UTF_8).contains(android.os.Build.MODEL));
    }

    @Test
    public void unknownRecordsBadEventsAndAnUnreadyEncoderGiveNothing() {
        assertNull(encoder.buildRecord("no_such_id", new ContentValues()));
        // Event 85 needs err_code; the missing field is caught.
        assertNull(encoder.buildEvent(85, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put("err_code", 3);
        values.put("msg", "x");
        assertNotNull(encoder.buildEvent(85, values));

        encoder.ready = false;
        assertNull(encoder.buildEvent(85, values));
    }

    @Test
    public void loaderSkipsLinesWithoutAColon() {
        String table = "a:x int\n\nbroken line\nb:y string\n";
        FormatTableLoader loader = new FormatTableLoader(RuntimeEnvironment.getApplication(),
                new ByteArrayInputStream(table.getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, loader.formatTable.size());
        assertEquals("b:y string", loader.formatTable.get("b").rawLine);
    }
}
