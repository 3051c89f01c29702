package com.getkeepsafe.relinker.elf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class ElfParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(ByteBuffer buffer) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), buffer.array());
        return file;
    }

    private static void ident(ByteBuffer b, int elfClass, int data) {
        b.put(new byte[]{0x7f, 'E', 'L', 'F', (byte) elfClass, (byte) data});
    }

    @Test
    public void reads64BitLittleEndianFile() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(216).order(ByteOrder.LITTLE_ENDIAN);
        ident(b, 2, 1);
        b.putShort(16, (short) 3).putLong(32, 64).putLong(40, 120);
        b.putShort(54, (short) 56).putShort(56, (short) 1).putShort(58, (short) 64).putShort(60, (short) 1);
        b.putInt(64, 2).putLong(72, 184).putLong(80, 0x1000).putLong(104, 32);
        b.putInt(120 + 44, 5);
        b.putLong(184, 1).putLong(192, 0x10);

        try (ElfParser parser = new ElfParser(write(b))) {
            Elf.Header header = parser.parseHeader();
            assertTrue(header instanceof e);
            assertEquals(3, header.type);
            assertEquals(64, header.phoff);
            assertEquals(120, header.shoff);
            assertEquals(1, header.phnum);
            Elf.ProgramHeader ph = header.getProgramHeader(0);
            assertEquals(2, ph.type);
            assertEquals(184, ph.offset);
            assertEquals(0x1000, ph.vaddr);
            assertEquals(32, ph.memsz);
            assertEquals(5, header.getSectionHeader(0).info);
            Elf.DynamicStructure needed = header.getDynamicStructure(ph.offset, 0);
            assertEquals(1, needed.tag);
            assertEquals(0x10, needed.val);
            assertEquals(0, header.getDynamicStructure(ph.offset, 1).tag);
        }
    }

    @Test
    public void reads32BitBigEndianFile() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(140).order(ByteOrder.BIG_ENDIAN);
        ident(b, 1, 2);
        b.putShort(16, (short) 2).putInt(28, 52).putInt(32, 84);
        b.putShort(42, (short) 32).putShort(44, (short) 1).putShort(46, (short) 40).putShort(48, (short) 1);
        b.putInt(52, 2).putInt(56, 124).putInt(60, 0x2000).putInt(72, 16);
        b.putInt(84 + 28, 9);
        b.putInt(124, 1).putInt(128, 0x20);

        try (ElfParser parser = new ElfParser(write(b))) {
            Elf.Header header = parser.parseHeader();
            assertTrue(header instanceof d);
            assertTrue(header.bigEndian);
            assertEquals(2, header.type);
            assertEquals(40, header.shentsize);
            Elf.ProgramHeader ph = header.getProgramHeader(0);
            assertEquals(124, ph.offset);
            assertEquals(0x2000, ph.vaddr);
            assertEquals(16, ph.memsz);
            assertEquals(9, header.getSectionHeader(0).info);
            Elf.DynamicStructure needed = header.getDynamicStructure(ph.offset, 0);
            assertEquals(1, needed.tag);
            assertEquals(0x20, needed.val);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsAFileWithoutTheMagic() throws Exception {
        try (ElfParser parser = new ElfParser(write(ByteBuffer.allocate(64)))) {
            parser.parseHeader();
        }
    }
}
