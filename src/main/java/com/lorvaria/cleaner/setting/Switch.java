package com.lorvaria.cleaner.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Checkable;

import androidx.annotation.NonNull;

import com.lorvaria.cleaner.R;

/**
 * 定义一个通用的Switch组件。
 */
public class Switch extends View implements Checkable {
    private Path trackPath;

    private Path shadowPath;

    private Paint paint;

    private RectF trackRect;

    private RectF thumbRect;

    private Paint shadowPaint;

    private ColorStateList trackColors;

    private ColorStateList thumbColors;

    private Paint.Cap strokeCap = Paint.Cap.ROUND;

    private int strokeWidth = -1;

    private int thumbRadius = -1;

    private int defaultAnimDuration = -1;

    private int shadowSize = -1;

    private int shadowOffset = -1;

    private int animationDuration;

    private long startTime;

    private float startProgress;

    /**
     * Thumb position from 0 (unchecked) to 1 (checked); draw, colour blending and animation all
     * read it.
     */
    private float progress;

    private boolean animating = false;

    /**
     * Integer division: 1000 / 75 gives 13 ms between frames.
     */
    public static final long FRAME_DURATION = 1000 / 75; // 75 FPS

    private Interpolator interpolator;

    private boolean checked = false;

    private OnCheckedChangeListener listener;

    private boolean isRtl = false;

    /**
     * Reused by getTrackColor and getThumbColor so each draw allocates no array.
     */
    private int[] stateSet = new int[2];

    public Switch(Context context) {
        super(context);

        init(context, null, 0, 0);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0, 0);
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Paint and rects must exist before applyDefaults, which sets the stroke cap and lets
     * initShadow fill thumbRect.
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // set up a new paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // the track and thumb rect objects
        trackRect = new RectF();
        thumbRect = new RectF();

        // the track path object
        trackPath = new Path();

        // other generic setup
        applyDefaults(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A negative size field means unset; each default is applied only while it is still negative,
     * so values set earlier survive.
     */
    protected void applyDefaults(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        int defaultStroke = 14; // Dips
        if (strokeWidth < 0) {
            // Dips to pixels, truncated: 14 dp at density 2 gives 28 px, 9 dp gives 18 px.
            strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultStroke, getResources().getDisplayMetrics());
        }

        int defaultThumbRadius = 9; // Dips
        if (thumbRadius < 0) {
            thumbRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultThumbRadius, getResources().getDisplayMetrics());
        }

        // 设置阴影大小
        if (shadowSize < 0) {
            shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics());
            // Offset is half the shadow: 2 dp at density 3 gives 6 px size and 3 px offset,
            // shifting the shadow downward.
            shadowOffset = shadowSize / 2;
        }

        // set the default animation duration
        if (defaultAnimDuration < 0) {
            defaultAnimDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        }

        // 设置UI动画效果
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }

        // 设置默认UI显示视图
        if (trackColors == null) {
            int[][] states = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
            // getColor halves alpha: 0xFFB9B9B9 becomes 0x80B9B9B9, since 255 * 0.5 = 127.5 rounds
            // to 128. These defaults are replaced by the resource colours set just below.
            int[] colors = new int[] { ColorUtil.getColor(0xFFB9B9B9, 0.5f), ColorUtil.getColor(0xFFA8DEFF, 0.5f) };
            trackColors = new ColorStateList(states, colors);
        }
        if (thumbColors == null) {
            int[][] states = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
            int[] colors = new int[] { 0xFFECECEC, 0xFF39ADF5 };
            thumbColors = new ColorStateList(states, colors);
        }

        // setup the paint (though we always set this during draw the best practice is to set this up anyway)
        paint.setStrokeCap(strokeCap);

        // 使用资源中配置的颜色
        setColor(getResources().getColor(R.color.switch_trackColor), getResources().getColor(R.color.switch_trackCheckedColor),
                getResources().getColor(R.color.switch_thumbColor), getResources().getColor(R.color.switch_thumbCheckedColor));

        // Needs thumbRadius, shadowSize and shadowOffset resolved above.
        initShadow();
        invalidate();
    }

    // 设置UI 颜色方法
    public void setColor(int trackColor, int trackCheckedColor, int thumbColor, int thumbCheckedColor) {
        int[][] states = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
        int[] colors = new int[] { ColorUtil.getColor(trackColor, 0.5f), ColorUtil.getColor(trackCheckedColor, 0.5f) };
        trackColors = new ColorStateList(states, colors);
        int[][] states2 = { { -android.R.attr.state_checked }, { android.R.attr.state_checked } };
        int[] colors2 = new int[] { thumbColor, thumbCheckedColor };
        thumbColors = new ColorStateList(states2, colors2);
    }

    // 当状态改变的事件回调接口的设置
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    // 当前状态的改变
    @Override
    public void setChecked(boolean isChecked) {
        // The listener fires only on a real change, while the animation starts whenever progress
        // is off target, even without a change.
        if (this.checked != isChecked) {
            this.checked = isChecked;
            if (null != this.listener) {
                this.listener.onCheckedChanged(this, this.checked);
            }
        }
        float targetProgress = this.checked ? 1f : 0f;
        if (this.progress != targetProgress) {
            startAnimation();
        }
    }

    // 设置属性方法， 立即设置，没有动画 和立即刷新
    public void setCheckedImmediately(boolean isChecked) {
        // No listener call and no animation; progress jumps straight to the end value.
        if (this.checked != isChecked) {
            this.checked = isChecked;
        }
        this.progress = this.checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        if (isEnabled()) {
            setChecked(!(this.checked));
        }
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        // Only the flag is stored; draw mirrors the thumb around the track centre.
        boolean shouldPlaceRight = (layoutDirection == View.LAYOUT_DIRECTION_RTL);
        if (this.isRtl != shouldPlaceRight) {
            this.isRtl = shouldPlaceRight;
            invalidate();
        }
    }

    // 计算view的实际物理长度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST takes the smaller of the limit and the minimum, so the view grows past its
        // minimum only under EXACTLY.
        switch (widthMode) {
        case MeasureSpec.EXACTLY:
            width = widthSize;
            break;
        case MeasureSpec.UNSPECIFIED:
            width = getSuggestedMinimumWidth();
            break;
        case MeasureSpec.AT_MOST:
            width = Math.min(widthSize, getSuggestedMinimumWidth());
            break;
        default:
            width = widthSize;
            break;
        }

        switch (heightMode) {
        case MeasureSpec.EXACTLY:
            height = heightSize;
            break;
        case MeasureSpec.UNSPECIFIED:
            height = getSuggestedMinimumHeight();
            break;
        case MeasureSpec.AT_MOST:
            height = Math.min(heightSize, getSuggestedMinimumHeight());
            break;
        default:
            height = heightSize;
            break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public int getSuggestedMinimumWidth() {
        // Room for two thumb diameters plus, on each side, the larger of shadow and padding:
        // radius 18, shadow 6, no padding gives 72 + 6 + 6 = 84.
        return thumbRadius * 4 + Math.max(shadowSize, getPaddingLeft()) + Math.max(shadowSize, getPaddingRight());
    }

    @Override
    public int getSuggestedMinimumHeight() {
        // The shadow extends less above and more below: radius 18, shadow 6, offset 3, no padding
        // gives 36 + 3 + 9 = 48.
        return thumbRadius * 2 + Math.max(shadowSize - shadowOffset, getPaddingTop()) + Math.max(shadowSize + shadowOffset, getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // record the new size information
        this.trackRect.left = Math.max(shadowSize, getPaddingLeft());
        // The track spans the width inside the side margins; its height is the thumb diameter,
        // centred vertically.
        this.trackRect.right = w - Math.max(shadowSize, getPaddingRight());
        float trackDiameter = this.thumbRadius * 2;
        this.trackRect.top = (h - trackDiameter) / 2.0f;
        this.trackRect.bottom = this.trackRect.top + trackDiameter;
    }

    private int getTrackColor(boolean isChecked) {
        // The colour lists key only on checked; the first entry, "not checked", matches any set
        // lacking state_checked.
        stateSet[0] = isEnabled() ? android.R.attr.state_enabled : -android.R.attr.state_enabled;
        stateSet[1] = isChecked ? android.R.attr.state_checked : -android.R.attr.state_checked;
        return trackColors.getColorForState(stateSet, 0);
    }

    private int getThumbColor(boolean isChecked) {
        stateSet[0] = isEnabled() ? android.R.attr.state_enabled : -android.R.attr.state_enabled;
        stateSet[1] = isChecked ? android.R.attr.state_checked : -android.R.attr.state_checked;
        return thumbColors.getColorForState(stateSet, 0);
    }

    private void initShadow() {
        if (this.shadowSize <= 0) {
            return;
        }

        if (null == shadowPaint) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setDither(true);
        }
        // Where the thumb edge falls in the gradient: radius 18, shadow 6, offset 3 gives 18 / 27
        // ≈ 0.67.
        float centerRatio = (float) thumbRadius / (thumbRadius + shadowSize + shadowOffset);

        shadowPaint.setShader(new RadialGradient(0, 0, thumbRadius + shadowSize, new int[] { Color.parseColor("#ffffff"),
                Color.parseColor("#f8f8f8"), Color.parseColor("#fafafa") }, new float[] { 0.0f, centerRatio, 1.0f }, Shader.TileMode.CLAMP));

        if (null == shadowPath) {
            shadowPath = new Path();
            // EVEN_ODD leaves a ring between the outer oval and the inner oval shifted up by
            // shadowOffset.
            shadowPath.setFillType(Path.FillType.EVEN_ODD);
        } else {
            shadowPath.reset();
        }
        this.thumbRect.set(-(thumbRadius + shadowSize), -(thumbRadius + shadowSize), (thumbRadius + shadowSize), (thumbRadius + shadowSize));
        shadowPath.addOval(thumbRect, Path.Direction.CW);

        this.thumbRect.set(-(thumbRadius - 1), -(thumbRadius - 1) - shadowOffset, (thumbRadius - 1), (thumbRadius - 1) - shadowOffset);
        shadowPath.addOval(thumbRect, Path.Direction.CW);
    }

    /**
     * Rebuilds the track as pieces left and right of the thumb, each closed by an arc 1 px inside
     * the thumb outline. asin needs halfStroke ≤ radius - 1; with 7 px and radius 9, asin(7 / 8) ≈
     * 61°.
     */
    private void buildThumbPath(float cx, float cy, float radius) {
        float halfStroke = strokeWidth / 2.0f;
        // reset the path
        this.trackPath.reset();
        // check the stroke cap
        if (strokeCap != Paint.Cap.ROUND) {
            // Paint.Cap.BUTT and Paint.Cap.SQUARE are built with the same logic
            float thumbLeft = cx - radius;
            float thumbRight = cx + radius;
            // create the thumb rect
            this.thumbRect.set(thumbLeft + 1f, cy - radius + 1f, thumbRight - 1f, cy + radius - 1f);
            // angle (in degrees) where the stroke meets the thumb
            float thumbAngle = (float) (Math.asin(halfStroke / (radius - 1f)) / Math.PI * 180);
            // check that we need the left part
            if (thumbLeft > trackRect.left) {
                this.trackPath.moveTo(trackRect.left, cy - halfStroke);
                this.trackPath.arcTo(this.thumbRect, thumbAngle + 180f, -thumbAngle * 2f);
                this.trackPath.lineTo(trackRect.left, cy + halfStroke);
                this.trackPath.close();
            }
            // check that we need the right part
            if (thumbRight < trackRect.right) {
                this.trackPath.moveTo(trackRect.right, cy - halfStroke);
                this.trackPath.arcTo(this.thumbRect, -thumbAngle, thumbAngle * 2f);
                this.trackPath.lineTo(trackRect.right, cy + halfStroke);
                this.trackPath.close();
            }
        } else {
            // angle (in degrees) where the stroke meets the thumb
            float thumbAngle = (float) (Math.asin(halfStroke / (radius - 1f)) / Math.PI * 180);
            float thumbLeft = cx - radius;
            // check that we need the left arc
            if (thumbLeft > trackRect.left) {
                // The cap arc shrinks as the thumb overlaps it; with the thumb far away the ratio
                // is negative, clamps to 0, and acos gives 90°, a full half circle.
                float leftAngle = (float) (Math.acos(Math.max(0f, (trackRect.left + halfStroke - cx + radius) / halfStroke)) / Math.PI * 180);
                // setup the left rect
                this.thumbRect.set(trackRect.left, cy - halfStroke, trackRect.left + this.strokeWidth, cy + halfStroke);
                // start the arc
                this.trackPath.arcTo(this.thumbRect, 180f - leftAngle, leftAngle * 2f);
                // create the thumb rect
                this.thumbRect.set(thumbLeft + 1f, cy - radius + 1f, cx + radius - 1f, cy + radius - 1f);
                // create the arc along the thumb
                this.trackPath.arcTo(this.thumbRect, 180f + thumbAngle, -thumbAngle * 2f);
                // close the path
                this.trackPath.close();
            }
            float thumbRight = cx + radius;
            // check that we need the right arc
            if (thumbRight < trackRect.right) {
                // angle in radians
                float rightAngle = (float) Math.acos(Math.max(0f, (thumbRight - trackRect.right + halfStroke) / halfStroke));
                // move to the start
                this.trackPath.moveTo((float) (trackRect.right - halfStroke + Math.cos(rightAngle) * halfStroke),
                        (float) (cy + Math.sin(rightAngle) * halfStroke));
                float rightDegrees = (float) (rightAngle / Math.PI * 180);
                // setup the right rect
                this.thumbRect.set(trackRect.right - this.strokeWidth, cy - halfStroke, trackRect.right, halfStroke + cy);
                // start the arc
                this.trackPath.arcTo(this.thumbRect, rightDegrees, -rightDegrees * 2f);
                // create the thumb rect
                this.thumbRect.set(thumbLeft + 1f, cy - radius + 1f, thumbRight - 1f, cy + radius - 1f);
                // create the arc along the thumb
                this.trackPath.arcTo(this.thumbRect, -thumbAngle, 2f * thumbAngle);
                // close the path
                this.trackPath.close();
            }
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // draw any base stuff
        super.draw(canvas);

        // determine the center of the thumb
        float thumbCenterX = (trackRect.width() - thumbRadius * 2) * progress + trackRect.left + thumbRadius;
        // check reversal if needed
        if (isRtl) {
            // Mirror around the track centre: x' = 2 * centreX - x.
            thumbCenterX = trackRect.centerX() * 2 - thumbCenterX;
        }
        float thumbCenterY = trackRect.centerY();

        // track fill
        {
            // build the track
            buildThumbPath(thumbCenterX, thumbCenterY, thumbRadius);

            // Colour follows the thumb, blending unchecked into checked by progress.
            paint.setColor(ColorUtil.getMiddleColor(getTrackColor(false), getTrackColor(true), this.progress));
            paint.setStyle(Paint.Style.FILL);

            // and draw
            canvas.drawPath(trackPath, paint);
        }

        // draw the thumb shadow
        {
            // Drawn before the thumb so the thumb covers the shadow's centre.
            if (shadowSize > 0) {
                // draw a shadow around where the thumb is (even for square and butt strokes)
                int saveCount = canvas.save();
                canvas.translate(thumbCenterX, thumbCenterY + shadowOffset);
                canvas.drawPath(shadowPath, shadowPaint);
                canvas.restoreToCount(saveCount);
            }
        }

        // thumb fill
        {
            // always reset the paint style
            paint.setColor(ColorUtil.getMiddleColor(getThumbColor(false), getThumbColor(true), this.progress));
            paint.setStyle(Paint.Style.FILL);

            // draw the thumb circle
            canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, paint);
        }
    }

    private void recordAnimationStart() {
        this.startTime = SystemClock.uptimeMillis();
        this.startProgress = this.progress;

        // Duration scales with remaining distance: 400 ms from 0.25 toward checked gives 300 ms.
        float animationRemainderFactor = (this.checked ? (1f - this.startProgress) : this.startProgress);
        this.animationDuration = (int) (this.defaultAnimDuration * animationRemainderFactor);
    }

    private void startAnimation() {
        // Without a handler the view cannot post frames, so it jumps to the end state.
        if (this.getHandler() != null) {
            // record the animation information
            recordAnimationStart();

            this.animating = true;
            this.getHandler().postAtTime(this.animationTask, SystemClock.uptimeMillis() + FRAME_DURATION);
        } else {
            this.progress = (this.checked ? 1f : 0f);
        }
        invalidate();
    }

    private void stopAnimation() {
        // stop the animation loop
        this.animating = false;
        // just set the progress
        this.progress = (this.checked ? 1f : 0f);
        // remove the task
        if (this.getHandler() != null) {
            this.getHandler().removeCallbacks(this.animationTask);
        }
        invalidate();
    }

    private final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            animationStep();
        }
    };

    private void animationStep() {
        // calculate the elapsed fraction based on elapsed time and duration
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        // Capped at 1 so the last step lands exactly on the target and stops.
        float fraction = Math.min(1f, (float) elapsed / (float) this.animationDuration);
        // run it through the interpolator
        float f = this.interpolator.getInterpolation(fraction);
        // update using the full range of progress (or full range of regression depending on where we are)
        this.progress = (this.checked ? this.startProgress * (1f - f) + f : this.startProgress * (1f - f));
        // when the elapsed fraction reaches 1 we've reached the end
        if (fraction == 1f) {
            // stop
            stopAnimation();
        }
        // only if we are animating
        if (this.animating) {
            // stopAnimation on the last step clears animating, ending the reposting.
            if (this.getHandler() != null) {
                this.getHandler().postAtTime(this.animationTask, SystemClock.uptimeMillis() + FRAME_DURATION);
            } else {
                stopAnimation();
            }
        }
        // always invalidate just in case
        invalidate();
    }

    // 保存选中状态
    @Override
    protected Parcelable onSaveInstanceState() {
        // do standard save
        Parcelable superState = super.onSaveInstanceState();
        // Only the checked flag is added to the parent state.
        SavedState savedState = new SavedState(superState);
        // we also want to store the checked state into the saved instance state
        savedState.checked = this.isChecked();
        // done
        return savedState;
    }

    // 恢复保存的状态
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // resume the saved state from the bundle
        SavedState savedState = (SavedState) state;
        // go to the parent
        super.onRestoreInstanceState(savedState.getSuperState());
        // request a layout pass
        this.requestLayout();
    }

    /**
     * Saved state tracking class
     */
    static class SavedState extends BaseSavedState {
        // indicator of checked state
        boolean checked;

        /**
         * Constructor taking the parent
         * 
         * @param superState
         *            the parent state reference
         */
        SavedState(Parcelable superState) {
            // Parcel order must match: the parent state first, then checked via writeValue and
            // readValue.
            super(superState);
        }

        /**
         * Private constructor taking the parcel as a source
         * 
         * @param source
         *            the parcel source
         */
        private SavedState(Parcel source) {
            // do parent constructor first
            super(source);
            // read in the checked state
            this.checked = (boolean) source.readValue(null);
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // go first
            super.writeToParcel(dest, flags);
            // write out the checked
            dest.writeValue(this.checked);
        }

        @NonNull
        @Override
        public String toString() {
            return "Switch.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + this.checked + "}";
        }

        // create an instance through a parcel
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            // create a new instance from a parcel
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            // and array of new instances
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Interface for listeners of checked changes
     */
    public interface OnCheckedChangeListener {
        /**
         * Callback indicating a change in checked state
         * 
         * @param buttonView
         *            the check button
         * @param isChecked
         *            the new state
         */
        void onCheckedChanged(Switch buttonView, boolean isChecked);
    }

    /**
     * A collection of utilities to help with mixing colors等工具类
     */
    public static class ColorUtil {
        /**
         * Blends two integer channel values by rounding in the most naive way possible
         * 
         * @param c0
         *            channel value 0
         * @param c1
         *            channel value 1
         * @param progress
         *            the percentage of channel 1 to include--never should this be less than 0 or more than 1
         * @return the channel value that results from mixing the two
         */
        private static int blendChannel(int c0, int c1, float progress) {
            // we are encoding ints, but it really is 0-255, so we can get away with lower range floating point
            return Math.round(c0 + (c1 - c0) * progress);
        }

        /**
         * Mixes two colors together quickly by rounding 4 floats by 4 factors
         * 
         * @param c0
         *            color 0
         * @param c1
         *            color 1
         * @param progress
         *            the percentage of color 1 to include
         * @return the resulting color
         */
        public static int getMiddleColor(int c0, int c1, float progress) {
            // check if they're the same--if they're the same shortcut and go fast
            if (c0 == c1) {
                // Equal colours or endpoint progress skip the blend. Otherwise each channel is
                // mixed and rounded: 0 to 255 at 0.5 gives 128.
                return c1;
            } else if (progress == 0f) {
                // no need to make the computation, just return color 0 (the origin color)
                return c0;
            } else if (progress == 1f) {
                // no need to do the complicated computation just return color 1 (the new color)
                return c1;
            } else {
                // blend each argb channel separately
                return Color.argb(blendChannel(Color.alpha(c0), Color.alpha(c1), progress), blendChannel(Color.red(c0), Color.red(c1), progress),
                        blendChannel(Color.green(c0), Color.green(c1), progress), blendChannel(Color.blue(c0), Color.blue(c1), progress));
            }
        }

        /**
         * 按比例缩放颜色的透明值
         * 
         * @param color
         *            the base color
         * @param newAlpha
         *            the factor the alpha channel is scaled by
         * @return the color with the scaled alpha
         */
        public static int getColor(int color, float newAlpha) {
            // keep the RGB channels and replace the alpha with the scaled, rounded value
            return (color & 0xffffff) | ((Math.round((Color.alpha(color) * newAlpha))) << 24);
        }
    }
}
