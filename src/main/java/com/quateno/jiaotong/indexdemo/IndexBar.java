/*
 * Draws a vertical column of index letters in equal-height cells and turns touches into letter
 * indices. A down or move maps the finger's y to a cell, highlights it, and calls the listener
 * only when the cell changes. Lifting or cancelling clears the highlight. The default letters are
 * A to Z followed by "#".
 */
package com.quateno.jiaotong.indexdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vertical letter bar beside the address book. It draws its letters top to bottom and, while
 * a finger is on it, reports each newly touched letter to the listener. The list given to
 * setLetters is kept, not copied, and read again on every draw.
 */
public class IndexBar extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(int index, String letter);
    }

    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#");

    private List<String> letters = ALL_LETTERS;
    private OnLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is touched, so the first touched cell always counts as a change and is
     * reported.
     */
    private int touchedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels with the scaled density, so the size follows the user's
        // font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(ArrayList<String> letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = letters.size();
        if (count == 0) {
            return;
        }
        // Each letter gets an equal share of the height. For example, 540 px with 27 letters gives
        // 20 px cells.
        float cell = (float) getHeight() / count;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically in each cell.
        float baseline = cell / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == touchedIndex ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(letters.get(i), x, i * cell + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = letters.size();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Still consumes the touch when there is nothing to map, so later moves keep
                // coming to this view.
                if (count == 0 || getHeight() == 0) {
                    return true;
                }
                // With y 250, height 540 and 27 letters: 250/540×27 = 12.5, truncated to 12, which
                // is "M".
                int index = (int) (event.getY() / getHeight() * count);
                // Clamped because the finger may slide above or below the view while still
                // pressed.
                index = Math.max(0, Math.min(count - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(index, letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting means the next touch reports its letter even if it is the same cell as
                // before.
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
