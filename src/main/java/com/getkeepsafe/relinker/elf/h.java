/*
 * Reads the type, file offset, virtual address and memory size of one 64-bit ELF program header.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class h extends Elf.ProgramHeader {
    public h(ElfParser reader, Elf.Header header, long i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long off = header.phoff + i * header.phentsize;
        // In the 64-bit layout p_flags sits at 4, so the offset, vaddr and memsz fields move to 8,
        // 16 and 40.
        type = reader.c(buffer, off);
        offset = reader.b(buffer, off + 8);
        vaddr = reader.b(buffer, off + 16);
        memsz = reader.b(buffer, off + 40);
    }
}
