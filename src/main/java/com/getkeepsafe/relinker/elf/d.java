/*
 * Reads the fields of a 32-bit ELF file header at their fixed offsets. It then builds section
 * headers, program headers and dynamic entries with the 32-bit layouts, read through the same
 * parser.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class d extends Elf.Header {
    private final ElfParser reader;

    public d(boolean bigEndian, ElfParser reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // In the ELF32 header, e_type is at 16 and e_phoff and e_shoff are at 28 and 32. The entry
        // sizes, counts and string-table index run from 42 through 50.
        type = reader.d(buffer, 16);
        phoff = reader.c(buffer, 28);
        shoff = reader.c(buffer, 32);
        phentsize = reader.d(buffer, 42);
        phnum = reader.d(buffer, 44);
        shentsize = reader.d(buffer, 46);
        shnum = reader.d(buffer, 48);
        shstrndx = reader.d(buffer, 50);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int i) throws IOException {
        return new i(reader, this, i);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long i) throws IOException {
        return new g(reader, this, i);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long i, int j) throws IOException {
        return new a(reader, this, i, j);
    }
}
