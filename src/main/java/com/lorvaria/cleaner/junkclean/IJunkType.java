package com.lorvaria.cleaner.junkclean;

/**
 * The kinds of junk the scan finds; getIndex is the value stored in the junk table.
 */
public enum IJunkType {
    MEMORY(0),
    CACHE(1),
    BIG_FILE(2),
    APK_FILE(3),
    RESIDUAL_FILE(4),
    AD_JUNK(5),
    APK(6),
    SYSJUNK(7),
    GARBAGE(8);

    private final int index;

    IJunkType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
