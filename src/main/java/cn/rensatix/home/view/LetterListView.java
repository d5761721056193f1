/*
 * Draws a vertical index bar of letters and reports which letter the finger is on. onSizeChanged
 * stores the view size, which both onDraw and onTouchEvent use to split the height into equal
 * rows, one per entry of INDEX_LETTERS. A touch or drag picks the row under the finger, highlights
 * it in red and tells the listener. Lifting or cancelling clears the selection and reports an
 * empty letter with isUp set.
 */
package cn.rensatix.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.home.R;

public class LetterListView extends View {

    /**
     * Order matters: index i is both the drawn row and the row a touch maps to, so "#" is the top
     * row and Z the 27th.
     */
    public static final String[] INDEX_LETTERS = { "#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z" };
    /**
     * Zero until the first onSizeChanged call, so drawing and touch mapping depend on the view
     * having been laid out.
     */
    private int viewWidth;
    private int viewHeight;
    private String selectedLetter;
    private Paint grayPaint;
    private Paint redPaint;
    private OnTouchSelectListener onTouchSelectListener;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setTextSize(ScreenUtils.dpToPx(10.0F));
        grayPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_one));

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setTextSize(ScreenUtils.dpToPx(12.0F));
        redPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_one));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division, e.g. a 540 px view gives 540 / 27 = 20 px rows; any remainder is left
        // blank at the bottom.
        int singleHeight = viewHeight / INDEX_LETTERS.length;
        String letter;
        for (int i = 0, length = INDEX_LETTERS.length; i < length; i++) {
            letter = INDEX_LETTERS[i];
            float halfTextWidth = grayPaint.measureText(letter) / 2;
            // The baseline sits at the row's bottom edge, raised by half the glyph's width; e.g.
            // row 2 with 20 px rows and a 6 px glyph gives 2*20 + 20 - 3 = 57.
            int yPos = (int) (i * singleHeight + singleHeight - halfTextWidth);
            int xPos = (int) (viewWidth / 2 - halfTextWidth);

            // A null or empty selectedLetter matches no entry, so every letter is drawn gray.
            if (letter.equals(selectedLetter)) {
                canvas.drawText(letter, xPos, yPos, redPaint);
            } else {
                canvas.drawText(letter, xPos, yPos, grayPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float yPosition = event.getY();
                // Maps the touch height proportionally onto the array; e.g. y = 100 in a 540 px
                // view gives 100/540*27 = 5.0, which is "E". The clamp keeps drags above or below
                // the view on "#" or "Z".
                int idx = (int) ((yPosition / viewHeight) * INDEX_LETTERS.length);
                if (idx < 0)
                    idx = 0;
                else if (idx >= INDEX_LETTERS.length)
                    idx = INDEX_LETTERS.length - 1;
                selectedLetter = INDEX_LETTERS[idx];
                invalidate();
                if (onTouchSelectListener != null) {
                    onTouchSelectListener.onLetterChanged(selectedLetter, false);
                }

                // Consuming ACTION_DOWN is what keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An empty string matches no letter, so nothing stays highlighted after the finger
                // lifts or a parent takes the gesture over.
                selectedLetter = "";
                invalidate();
                if (onTouchSelectListener != null) {
                    onTouchSelectListener.onLetterChanged(selectedLetter, true);
                }

                return true;
            default:
                // Other actions, such as extra pointers, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the callbacks.
     */
    public void setOnTouchSelectListener(OnTouchSelectListener onTouchSelectListener) {
        this.onTouchSelectListener = onTouchSelectListener;
    }

    /**
     * During a drag isUp is false and letter is the row under the finger; on release or cancel
     * isUp is true and letter is "".
     */
    public interface OnTouchSelectListener {
        void onLetterChanged(String letter, boolean isUp);
    }
}
