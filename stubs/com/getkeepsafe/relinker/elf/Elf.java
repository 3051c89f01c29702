// Stand-in for ReLinker's ELF model (com.getkeepsafe.relinker.elf.Elf). The served ReLinker's
// parser names its readers otherwise than the first commit's readers call them, so this model and
// ElfParser ship as source.
package com.getkeepsafe.relinker.elf;

import java.io.IOException;

public interface Elf {

    abstract class Header {
        public static final int ELFCLASS32 = 1;
        public static final int ELFCLASS64 = 2;

        public boolean bigEndian;
        public int type;
        public long phoff;
        public long shoff;
        public int phentsize;
        public int phnum;
        public int shentsize;
        public int shnum;
        public int shstrndx;

        public abstract Elf.SectionHeader getSectionHeader(int index) throws IOException;

        public abstract Elf.ProgramHeader getProgramHeader(long index) throws IOException;

        public abstract Elf.DynamicStructure getDynamicStructure(long baseOffset, int index) throws IOException;
    }

    abstract class ProgramHeader {
        public long type;
        public long offset;
        public long vaddr;
        public long memsz;
    }

    abstract class SectionHeader {
        public long info;
    }

    abstract class DynamicStructure {
        public long tag;
        public long val;
    }
}
