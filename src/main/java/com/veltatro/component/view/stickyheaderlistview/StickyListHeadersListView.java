package com.veltatro.component.view.stickyheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView wrapper that shows a header view above the first row of every group of a
 * StickyListHeadersAdapter and reports when the group at the top of the list changes.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    private final ListView list;
    private HeaderAdapter headerAdapter;
    private AbsListView.OnScrollListener scrollListener;
    private OnStickyHeaderChangedListener headerChangedListener;
    private OnStickyHeaderOffsetChangedListener headerOffsetListener;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;
    private Long topHeaderId;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateTopHeader();
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (headerAdapter != null) {
            headerAdapter.delegate.unregisterDataSetObserver(headerAdapter.observer);
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        topHeaderId = null;
        list.setAdapter(headerAdapter);
    }

    public StickyListHeadersAdapter getAdapter() {
        return headerAdapter == null ? null : headerAdapter.delegate;
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        headerChangedListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        headerOffsetListener = listener;
    }

    public void addHeaderView(View v) {
        list.addHeaderView(v);
    }

    public void addFooterView(View v) {
        list.addFooterView(v);
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawingListUnderStickyHeader = drawUnder;
    }

    public void setDividerHeight(int height) {
        list.setDividerHeight(height);
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    /**
     * @return how far the first visible row is scrolled out of view, in pixels
     */
    public int getListScrollY() {
        View first = list.getChildAt(0);
        return first == null ? 0 : -first.getTop();
    }

    /**
     * Tells the listeners when the group of the first visible adapter row changes, and how far its
     * row has moved up.
     */
    private void updateTopHeader() {
        if (headerAdapter == null || !areHeadersSticky) {
            return;
        }
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        if (position < 0 || position >= headerAdapter.getCount()) {
            return;
        }
        long headerId = headerAdapter.delegate.getHeaderId(position);
        View first = list.getChildAt(0);
        View header = first instanceof WrapperView ? ((WrapperView) first).header : null;
        if (topHeaderId == null || topHeaderId != headerId) {
            topHeaderId = headerId;
            if (headerChangedListener != null) {
                headerChangedListener.onStickyHeaderChanged(this, header, position, headerId);
            }
        }
        if (headerOffsetListener != null && first != null) {
            headerOffsetListener.onStickyHeaderOffsetChanged(this, header, first.getTop());
        }
    }

    /**
     * One list row: the group header (only above a group's first row) and the item.
     */
    private static class WrapperView extends LinearLayout {
        View header;
        View item;

        WrapperView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    private static class HeaderAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;
        private final DataSetObserver observer;

        HeaderAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView
                    : new WrapperView(parent.getContext());
            View item = delegate.getView(position, wrapper.item, wrapper);
            View header = null;
            if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
                header = delegate.getHeaderView(position, wrapper.header, wrapper);
            }
            wrapper.removeAllViews();
            if (header != null) {
                detach(header);
                wrapper.addView(header);
            }
            wrapper.header = header;
            detach(item);
            wrapper.addView(item);
            wrapper.item = item;
            return wrapper;
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
