/*
 * Reads the fields of a 64-bit ELF file header. It then builds the 64-bit section-header,
 * program-header and dynamic-entry readers over the same parser.
 */
package com.getkeepsafe.relinker.elf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class e extends Elf.Header {
    private final ElfParser reader;

    public e(boolean bigEndian, ElfParser reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        type = reader.d(buffer, 16);
        // The 8-byte offsets push later fields along: e_phoff is at 32 and e_shoff at 40, and the
        // sizes, counts and string-table index sit at 54 to 62 instead of 42 to 50.
        phoff = reader.b(buffer, 32);
        shoff = reader.b(buffer, 40);
        phentsize = reader.d(buffer, 54);
        phnum = reader.d(buffer, 56);
        shentsize = reader.d(buffer, 58);
        shnum = reader.d(buffer, 60);
        shstrndx = reader.d(buffer, 62);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int i) throws IOException {
        return new j(reader, this, i);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long i) throws IOException {
        return new h(reader, this, i);
    }

    @Override
    public Elf.DynamicStructure getDynamicStructure(long i, int j) throws IOException {
        return new b(reader, this, i, j);
    }
}
