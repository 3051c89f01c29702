package com.lorvaria.cleaner.duplicate;

/**
 * Holds the duplicate list's adapter so the photo pager works on the same groups.
 */
public class DuplicateManager {
    private static DuplicateManager sInstance;
    private DuplicateViewAdapt holdAdapter;

    public static synchronized DuplicateManager getInstance() {
        if (sInstance == null) {
            sInstance = new DuplicateManager();
        }
        return sInstance;
    }

    public void setHoldAdapter(DuplicateViewAdapt adapter) {
        holdAdapter = adapter;
    }

    public DuplicateViewAdapt getHoldAdapter() {
        return holdAdapter;
    }
}
