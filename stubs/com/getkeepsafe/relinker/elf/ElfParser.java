// Stand-in for ReLinker's ELF reader (com.getkeepsafe.relinker.elf.ElfParser): opens an ELF file,
// picks the 32- or 64-bit header reader from its identification bytes, and reads 2-, 4- and 8-byte
// fields at given offsets for the header, program-header, section-header and dynamic readers.
package com.getkeepsafe.relinker.elf;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class ElfParser implements Closeable {

    private static final int MAGIC = 0x464c457f;

    private final FileInputStream stream;

    private final FileChannel channel;

    public ElfParser(File file) throws IOException {
        stream = new FileInputStream(file);
        channel = stream.getChannel();
    }

    /**
     * Checks the magic bytes and returns the header reader for the file's class (byte 4) and byte
     * order (byte 5).
     */
    public Elf.Header parseHeader() throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        if (c(buffer, 0) != MAGIC) {
            throw new IllegalArgumentException("Invalid ELF Magic!");
        }
        short fileClass = readByte(buffer, 4);
        boolean bigEndian = readByte(buffer, 5) == 2;
        if (fileClass == Elf.Header.ELFCLASS32) {
            return new d(bigEndian, this);
        } else if (fileClass == Elf.Header.ELFCLASS64) {
            return new e(bigEndian, this);
        }
        throw new IllegalStateException("Invalid class type!");
    }

    /** Reads an 8-byte field. */
    protected long b(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        return buffer.getLong();
    }

    /** Reads an unsigned 4-byte field. */
    protected long c(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    /** Reads an unsigned 2-byte field. */
    protected int d(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        return buffer.getShort() & 0xFFFF;
    }

    private short readByte(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 1);
        return (short) (buffer.get() & 0xFF);
    }

    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long bytesRead = 0;
        while (bytesRead < length) {
            int read = channel.read(buffer, offset + bytesRead);
            if (read == -1) {
                throw new EOFException();
            }
            bytesRead += read;
        }
        buffer.position(0);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
