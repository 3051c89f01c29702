/*
 * Reads the type, file offset, virtual address and memory size of one 32-bit ELF program header.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class g extends Elf.ProgramHeader {
    public g(ElfParser reader, Elf.Header header, long i) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Header i starts at phoff + i * phentsize, so with phentsize 32, header 2 starts 64 bytes
        // past phoff.
        long off = header.phoff + i * header.phentsize;
        type = reader.c(buffer, off);
        offset = reader.c(buffer, off + 4);
        vaddr = reader.c(buffer, off + 8);
        memsz = reader.c(buffer, off + 20);
    }
}
