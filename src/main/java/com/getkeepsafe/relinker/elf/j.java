/*
 * Reads only the sh_info field of one 64-bit ELF section header, 44 bytes into entry i of the
 * table at shoff.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class j extends Elf.SectionHeader {
    public j(ElfParser reader, Elf.Header header, int i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        info = reader.c(buffer, header.shoff + i * header.shentsize + 44);
    }
}
