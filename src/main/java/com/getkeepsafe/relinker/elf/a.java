/*
 * Reads one 32-bit ELF dynamic-section entry, a tag and a value, in the header's byte order.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class a extends Elf.DynamicStructure  {
    public a(ElfParser reader, Elf.Header header, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 8 bytes each, so index 3 starts at offset + 24.
        long elfOffset = offset + index * 8;
        tag = reader.c(buffer, elfOffset);
        val = reader.c(buffer, elfOffset + 4);
    }
}
