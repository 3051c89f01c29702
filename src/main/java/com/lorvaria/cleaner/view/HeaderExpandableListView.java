/*
 * Keeps a group title pinned over an ExpandableListView by stacking the list and a separate header
 * view in a FrameLayout and drawing the header on top. Scroll callbacks find the group of the
 * first visible row, ask the listener to rebind the header when that group changes, and report an
 * estimated scroll distance. dispatchDraw pushes the header up as the next group's row reaches it
 * and stores that shift in headerOffset, which the header's touch listener reads to hit-test
 * presses and toggle the group. onFinishInflate must run before any other method, since it looks
 * up both children.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.junkclean.view.OffsetHeaderView;

/**
 * <pre>
 *      可单独设置group悬浮View样式的ExpandableListView
 *
 *      1、一个FrameLayout，包含了ExpandableListView
 *      2、自定义了一个headerView（group悬浮时的view样式）
 * </pre>
 */
public class HeaderExpandableListView extends FrameLayout {

    private ExpandableListView contentView;
    private View headerView;
    private HeaderUpdateListener headerUpdateListener;
    /**
     * Group index the header currently shows; onScroll compares against it so the listener is only
     * asked to rebind when the top group actually changes.
     */
    private int headerGroupPosition = 0;

    public HeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 资源文件初始化完成后为View设置监听
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist in the inflated layout under these ids, because the listeners
        // below are attached to them directly.
        headerView = findViewById(R.id.expandlist_header);
        contentView = findViewById(R.id.expandlist_content);
        //点击header时展开或收缩当前组
        headerView.setOnTouchListener(new OnTouchListener() {
            private float touchDownX;
            private float touchDownY;
            private boolean pendingClick;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        // The header is drawn shifted up by headerOffset, so its visible part
                        // spans -headerOffset to height - headerOffset in its own coordinates;
                        // with height 60 and offset 20, presses at y from -20 to 40 count.
                        // Returning true keeps the gesture so ACTION_UP arrives here.
                        if (touchDownY >= -headerOffset && touchDownY <= v.getHeight() - headerOffset) {
                            pendingClick = true;
                            return true;
                        }
                        // A press outside the visible header falls through and returns false,
                        // leaving the event to the list underneath.
                        break;

                    case MotionEvent.ACTION_UP:
                        if (pendingClick) {
                            if (contentView.isGroupExpanded(headerGroupPosition)) {
                                contentView.collapseGroup(headerGroupPosition);
                            } else {
                                contentView.expandGroup(headerGroupPosition);
                            }
                            // Rebinds after the toggle, since collapsing or expanding can change
                            // which group sits at the top.
                            updateHeaderView();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        int scaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                        float distanceX = touchDownX - event.getX();
                        float distanceY = touchDownY - event.getY();
                        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                        // Moving farther than the touch slop turns the press into a drag; with a
                        // slop of 24, a move of 15 across and 20 down gives 25 and cancels the
                        // click.
                        if (distance > scaledTouchSlop) {
                            pendingClick = false;
                        }
                        break;
                }

                // Only a press inside the header on ACTION_DOWN returns true; every other event
                // returns false.
                return false;
            }

        });

        //contentView滑动监听
        contentView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //如果监听到ExpandableListView滚动。则headerView也做相应滚动
                int pos = contentView.getFirstVisiblePosition();//第一条可见项目索引
                // Turns the flat adapter position into a packed position, so the group is found
                // whether the top row is a group row or a child row.
                long packedPosition = contentView.getExpandableListPosition(pos);
                int itemGroupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                if (headerUpdateListener != null && headerGroupPosition != itemGroupPosition) {
                    headerUpdateListener.updateHeaderView(headerView, itemGroupPosition);//刷新headerView
                    headerGroupPosition = itemGroupPosition;
                }
                //通知外面的接口滚动距离和当前组是否展开
                if(headerUpdateListener != null){
                    // Reported on every scroll, together with whether the top group is expanded,
                    // unlike the rebind above.
                    int scrollY = getExpandableViewScrollY();
                    headerUpdateListener.onExpandableScroll(headerView, scrollY, contentView.isGroupExpanded(itemGroupPosition));
                }
                // Redraws so dispatchDraw recomputes headerOffset for the new scroll position.
                postInvalidate();
            }

        });

    }



    /**
     * 获取已经滑动出屏幕的部分的高度（以第一个可见项的高度估算每一项的高度）：
     * ListView.getFirstVisiblePosition() * 第一个可见项的高度 - 第一个可见项的top
     *
     * @return 估算的滚动距离，没有可见项时为0
     */
    public int getExpandableViewScrollY() {
        View c = contentView.getChildAt(0); //contentView中第一个显示的ItemView（可能只显示了一部分）
        if(c == null)
            return 0;
        int firstVisiblePosition = contentView.getFirstVisiblePosition();   //获取ListView中第一个显示内容的ItemView的位置
        int top = c.getTop();   //一般是负值，因为第一个可见的ItemView可能有部分显示在屏幕外
        // Exact only when all rows share the first row's height; for position 3, height 50 and top
        // -10 the result is 10 + 150 = 160.
        int scollY = (-top) + firstVisiblePosition * c.getHeight() ;

        return scollY;
    }

    /**
     * 自定义组件要覆盖此函数（dispatchDraw就是绘制孩子的函数）：本质是在绘制内容的时候再绘制上头部视图headerView
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        long drawingTime = getDrawingTime();
        //如果contentView不为空且可见
        if (contentView != null && contentView.getVisibility() == VISIBLE) {
            //绘制contentView
            drawChild(canvas, contentView, drawingTime);
        }
        // Compares the groups of the first two visible rows to tell whether a new group's row
        // follows directly under the top row.
        int firstVisiblePosition = contentView.getFirstVisiblePosition();
        long packedPosition = contentView.getExpandableListPosition(firstVisiblePosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        int nextGroupPosition = ExpandableListView.getPackedPositionGroup(contentView.getExpandableListPosition(firstVisiblePosition + 1));

        int headerViewHeight = headerView.getHeight();//headerView的高度
        //如果第一个可见项的组位置和第二个可见项的组位置相差1，那么第二个可见项是下一个组的标题
        if ((nextGroupPosition == groupPosition + 1)){
            contentView.getChildAt(0);  //第一个可见item
            View nextContentBottom = contentView.getChildAt(1); //第二个可见item
            //下一组的标题到达headerView底部时，把headerView向上推
            if (nextContentBottom != null && nextContentBottom.getTop() <= headerViewHeight) {
                // Shift equals how far the next title overlaps the header; with header height 60
                // and next top 45 the header is drawn 15 pixels higher.
                headerOffset = headerViewHeight - nextContentBottom.getTop();
                canvas.translate(0, -headerOffset);//headerOffset是随着滑动偏移的距离   不是header的高度
                headerView.draw(canvas);
                // Undoes the shift so later drawing on this canvas is not offset.
                canvas.translate(0, headerOffset);
                // Passes the same shift on to the header when it is an OffsetHeaderView.
                if(headerView instanceof OffsetHeaderView){
                    ((OffsetHeaderView)headerView).setViewOffsetY(headerOffset);
                }
                //该方法被调用后，drawChild(canvas, contentView, drawingTime)则会被再次调用
                invalidate();
            } else {
                // No collision, so the offset is cleared and the touch test uses the unshifted
                // header.
                headerOffset = 0;
                drawChild(canvas, headerView, drawingTime);
                if(headerView instanceof OffsetHeaderView){
                    ((OffsetHeaderView)headerView).setViewOffsetY(headerOffset);
                }
            }
        } else {
            headerOffset = 0;
            drawChild(canvas, headerView, drawingTime);
            if(headerView instanceof OffsetHeaderView){
                ((OffsetHeaderView)headerView).setViewOffsetY(headerOffset);
            }
        }
    }

    /**
     * Written in dispatchDraw and read by the header's touch listener; 0 when the header is not
     * pushed, otherwise the header height minus the next title row's top.
     */
    private int headerOffset;

    /**
     * 设置Header更新监听器
     */
    public void setHeaderUpdateListener(HeaderUpdateListener updateListener) {
        this.headerUpdateListener = updateListener;
        if(headerUpdateListener != null){
            //获取当前可见Item的位置（组为单位）
            int firstVisiblePosition = contentView.getFirstVisiblePosition();
            long packedPosition = contentView.getExpandableListPosition(firstVisiblePosition);
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            updateListener.updateHeaderView(headerView, groupPosition);
        }
    }

    /**
     * 获取ExpandableListView
     */
    public ExpandableListView getExpandableListView(){
        return contentView;
    }

    /**
     * 获取Header View
     */
    public View getHeaderView(){
        return headerView;
    }

    /**
     * 更新HeaderView，使其显示第一个可见项所在的组
     */
    public void updateHeaderView() {
        //获取当前第一个可见项所在的组
        int firstVisiblePosition = contentView.getFirstVisiblePosition();
        long packedPosition = contentView.getExpandableListPosition(firstVisiblePosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        if(headerUpdateListener != null){
            headerUpdateListener.updateHeaderView(headerView, groupPosition);
        }
    }

    /**
     * updateHeaderView binds header content for a group; onExpandableScroll receives the estimated
     * scroll distance and the top group's expansion state after each scroll.
     */
    public interface HeaderUpdateListener{
        void updateHeaderView(View view, int groupPosition);

        /**
         * 通知滑出屏幕的距离和当前组是否展开
         */
        void onExpandableScroll(View view, int ScrollY, boolean isGroupExpanded);
    }

}
