package com.veltatro.component.view.stickyheaderlistview;

/**
 * The same contract as StickyListHeadersAdapter under the name AppLockListAdapter uses.
 */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
