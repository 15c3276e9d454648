/*
 * Draws a ring in one colour with an arc in a second colour over it, the arc sweeping clockwise
 * from twelve o'clock by mProgress degrees. Ring width and both colours come from XML attributes.
 * mProgress and mSpeed are public so an owning view can drive the progress and keep its timer
 * delay here, and initmProgress resets the arc to empty.
 */
package com.quateno.jiaotong.widget.mp3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.quateno.jiaotong.activity.R;

public class CircleView extends View {
    private int mFirstColor;
    private int mSecondColor;
    private int mCircleWidth;
    private Paint mPaint;
    public int mProgress;
    public int mSpeed;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleView, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes set in the XML are visited, so an absent one leaves its field at 0 (no
        // stroke width, transparent colour). The case numbers are indices into
        // R.styleable.CircleView.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0: // 圆环宽度
                    mCircleWidth = a.getDimensionPixelOffset(a.getIndex(i),
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_PX, 20, getResources()
                                            .getDisplayMetrics()));
                    break;
                case 1: // 圆环颜色
                    mFirstColor = a.getColor(a.getIndex(i), Color.WHITE);
                    break;
                case 2: // 圆弧颜色
                    mSecondColor = a.getColor(a.getIndex(i), Color.RED);
                    break;
                case 3: // 速度
                    mSpeed = a.getInt(a.getIndex(i), 20);
                    break;
                default:
                    break;
            }

        }
        a.recycle();
        mPaint = new Paint();
        mProgress = 0;
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is taken from the width alone and used for both axes, so the ring fits a view
        // at least as tall as it is wide. Insetting by half the stroke keeps it inside: width 200
        // and stroke 20 give centre 100 and radius 90, with the stroke spanning 80 to 100.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = centre - mCircleWidth / 2;// 半径
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        mPaint.setColor(mFirstColor); // 设置圆环的颜色
        canvas.drawCircle(centre, centre, radius, mPaint); // 画出圆环

        mPaint.setColor(mSecondColor); // 设置圆弧的颜色
        // 根据进度画圆弧
        canvas.drawArc(oval, -90, mProgress, false, mPaint);

    }

    public void initmProgress() {
       mProgress = 0;

        this.postInvalidate();
    }


}
