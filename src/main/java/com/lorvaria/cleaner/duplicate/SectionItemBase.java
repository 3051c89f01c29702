package com.lorvaria.cleaner.duplicate;

/**
 * One row of the sectioned duplicate list: a group header or one of its images. The section's
 * first position is the adapter row of the group header.
 */
public class SectionItemBase {
    private int type;
    private boolean header;
    private int sectionFirstPosition;

    public SectionItemBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isHeader() {
        return header;
    }

    public int getSectionFirstPosition() {
        return sectionFirstPosition;
    }

    public void setSectionFirstPosition(int sectionFirstPosition) {
        this.sectionFirstPosition = sectionFirstPosition;
    }
}
