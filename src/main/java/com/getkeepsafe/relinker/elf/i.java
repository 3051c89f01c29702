/*
 * Reads only the sh_info field of one 32-bit ELF section header, 28 bytes into entry i of the
 * table at shoff.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class i extends Elf.SectionHeader {
    public i(ElfParser reader, Elf.Header header, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        info = reader.c(buffer, header.shoff + i * header.shentsize + 28);
    }
}
