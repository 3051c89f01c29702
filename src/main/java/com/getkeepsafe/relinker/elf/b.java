/*
 * Reads one 64-bit ELF dynamic-section entry, a tag and a value, in the header's byte order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class b extends Elf.DynamicStructure {
    public b(ElfParser reader, Elf.Header header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 16 bytes each, so index 3 starts at offset + 48.
        long elfOffset = offset + index * 16;
        tag = reader.b(buffer, elfOffset);
        val = reader.b(buffer, elfOffset + 8);
    }
}
