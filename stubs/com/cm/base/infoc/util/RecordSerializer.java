// Stand-in for the infoc analytics SDK's record writer (com.cm.base.infoc.util.RecordSerializer),
// which no registry serves. A kfmt.dat line "id:field type,field type,..." gives the fields in
// order; types are byte, short, int, long and string (a 2-byte length, then UTF-8).
package com.cm.base.infoc.util;

import android.content.ContentValues;

import com.cm.base.infoc.InfocConfig;
import com.cm.base.infoc.model.FormatEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RecordSerializer {

    /** The device fields InfocConfig fills, used when kfmt.dat has no common-field line. */
    private static final String PRESET_LINE = "public:_osver int,_model string,_brand string,_lang string";

    public static void writeString(ByteArrayOutputStream os, String value) throws IOException {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        os.write(ByteCodec.shortToBytes((short) bytes.length));
        os.write(bytes);
    }

    /**
     * Writes the entry's fields from values in the entry's order; a missing value counts as 0 or
     * "". Returns null when the line is malformed or names an unknown type.
     */
    public static byte[] serialize(FormatEntry entry, ContentValues values) throws IOException {
        int idx = entry.rawLine.indexOf(':');
        String fields = entry.rawLine.substring(idx + 1).trim();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        if (fields.isEmpty()) {
            return os.toByteArray();
        }
        for (String field : fields.split(",")) {
            String[] parts = field.trim().split("\\s+");
            if (parts.length != 2) {
                return null;
            }
            String name = parts[0];
            switch (parts[1]) {
                case "byte":
                    os.write(ByteCodec.byteToBytes(number(values, name).byteValue()));
                    break;
                case "short":
                    os.write(ByteCodec.shortToBytes(number(values, name).shortValue()));
                    break;
                case "int":
                    os.write(ByteCodec.intToBytes(number(values, name).intValue()));
                    break;
                case "long":
                    os.write(ByteCodec.longToBytes(number(values, name).longValue()));
                    break;
                case "string":
                    writeString(os, values.getAsString(name));
                    break;
                default:
                    return null;
            }
        }
        return os.toByteArray();
    }

    public static byte[] presetCommonFields() throws IOException {
        FormatEntry entry = new FormatEntry();
        entry.id = "public";
        entry.rawLine = PRESET_LINE;
        InfocConfig.getInstance().updateCommonFields();
        return serialize(entry, InfocConfig.getInstance().getCommonValues());
    }

    private static Long number(ContentValues values, String name) {
        Long value = values.getAsLong(name);
        return value == null ? 0L : value;
    }
}
