/*
 * Draws the free-size header (logo, number, unit and tip text) by placing each child on the canvas
 * itself instead of through the default child drawing. change sets a 0..1 progress that moves
 * every child from a packed row at the left edge toward its laid-out position, and grows the
 * number text from 35 to 40 sp. BoostPageHolder drives it from its scroll progress.
 */
package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * 可用容量
 */
public class BoostSizeView extends RelativeLayout {
    //Logo
    private ImageView freeLogo;
    //文本
    private TextView freeSize;
    //单位
    private TextView freeSizeUnit;

    private TextView freeTips;

    /**
     * Font sizes in sp, since change passes them to setTextSize without a unit.
     */
    private final int baseTextSize = 35;

    private final int maxTextSize = 40;


    private float freeSizeOffsetY;

    private float unitOffsetY;

    private float tipsOffsetY;

    public BoostSizeView(Context context) {
        super(context);
    }

    public BoostSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain all four ids, because dispatchDraw uses each child without null
        // checks.
        freeLogo = (ImageView) findViewById(R.id.free_logo);
        freeSize = (TextView) findViewById(R.id.free_size);
        freeSizeUnit = (TextView) findViewById(R.id.free_size_unit);
        freeTips = (TextView) findViewById(R.id.free_tips);

        // Vertical offsets for the packed state: the number sits 10 dp above the top edge, and the
        // unit and tips 10 dp below it.
        freeSizeOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -10, getResources().getDisplayMetrics());
        unitOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tipsOffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    public TextView getFreeSize() {
        return freeSize;
    }

    public TextView getFreeSizeUnit() {
        return freeSizeUnit;
    }

    public ImageView getFreeLogo() {
        return freeLogo;
    }

    /**
     * Progress set by change; at 1 every child draws at its laid-out place.
     */
    private float scale = 1.0f;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The logo moves from (0,0) at scale 0 to its own position at scale 1.
        canvas.translate(freeLogo.getLeft() * scale, freeLogo.getTop() * scale);
        freeLogo.draw(canvas);
        canvas.restore();

        canvas.save();
        // In the packed state each child's x is the summed width of the children before it. A logo
        // 60 wide, a number laid out at 80 and scale 0.5 give 60 + 20 * 0.5 = 70.
        float left = freeLogo.getWidth();

        canvas.translate(left + (freeSize.getLeft() - left) * scale, freeSizeOffsetY + (freeSize.getTop() - freeSizeOffsetY) * scale);
        freeSize.draw(canvas);
        canvas.restore();

        canvas.save();
        left = left + freeSize.getWidth();
        canvas.translate(left + (freeSizeUnit.getLeft() - left) * scale, unitOffsetY + (freeSizeUnit.getTop() - unitOffsetY) * scale);
        freeSizeUnit.draw(canvas);
        canvas.restore();

        canvas.save();

        left = left + freeSizeUnit.getWidth();


        canvas.translate(left + (freeTips.getLeft() - left) * scale, tipsOffsetY + (freeTips.getTop() - tipsOffsetY) * scale);
        freeTips.draw(canvas);
        canvas.restore();
    }

    public void change(float progress) {
        scale = progress;
        // Progress 0.5 gives 35 + 0.5 * 5 = 37.5 sp.
        float fontSize = baseTextSize + scale * (maxTextSize - baseTextSize);
        freeSize.setTextSize(fontSize);
        // postInvalidate lets this be called off the UI thread as well.
        postInvalidate();
    }
}
