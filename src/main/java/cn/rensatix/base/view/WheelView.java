/*
 * Draws a list of strings as rows around a selected index, shifted by a drag offset in pixels.
 * Touch moves change only the offset; release folds it into the selected index through settle.
 * Rows that are further than three and a half rows from the middle are not drawn.
 */
package cn.rensatix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.rensatix.base.utils.ScreenUtils;

/**
 * A vertical picker: five rows of text with the selected one in the middle. Dragging scrolls the
 * rows (onSelecting reports the row passing the middle); on release it settles on the nearest row
 * and reports it through onSelected.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    /**
     * Index of the row drawn at the middle when offset is 0.
     */
    private int selected;
    /**
     * Drag distance in pixels since the last settle; positive when dragged down, which moves
     * toward earlier rows.
     */
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // A null list becomes an empty one. The selection resets because the old index may not
        // exist in the new list.
        this.data = data != null ? data : new ArrayList<String>();
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        // Out-of-range indices, and any index on an empty list, are ignored.
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // One fifth of the view's height; before layout gives a height, a fixed
        // ScreenUtils.dpToPx(40) is used instead.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : ScreenUtils.dpToPx(40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Each row sits a whole number of row heights from the middle, plus the drag offset.
            // With rowHeight 40, selected 2 and offset -10, row 3 is drawn 30 pixels below the
            // centre.
            float y = centerY + (i - selected) * rowHeight + offset;
            float distance = Math.abs(y - centerY) / rowHeight;
            // Skips rows beyond 2.5 + 1 = 3.5 row heights from the middle.
            if (distance > VISIBLE_ROWS / 2f + 1) {
                continue;
            }
            // Only the row within half a row of the middle gets the dark colour and larger text.
            boolean middle = distance < 0.5f;
            paint.setColor(middle ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setTextSize(ScreenUtils.spToPx(middle ? 18 : 15));
            // Shifting by half of descent plus ascent centres the text's glyphs vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            // Declines touches on an empty list, where settle would return 0 and data.get(0) would
            // throw.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Claims the gesture so the following move and up events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Selected is unchanged during the drag, so the reported row is measured from the
                // row at drag start.
                int passing = settle(false);
                if (listener != null) {
                    listener.onSelecting(passing, data.get(passing));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is cleared and the wheel jumps straight to the nearest row, with no
                // settling animation.
                selected = settle(true);
                invalidate();
                if (listener != null) {
                    listener.onSelected(selected, data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The row nearest the middle; when commit, the scroll is folded into it. */
    private int settle(boolean commit) {
        // Math.round picks the nearest row. With offset -90 and rowHeight 40, -offset/rowHeight is
        // 2.25, which rounds to 2, so selected 1 becomes 3.
        int rows = Math.round(-offset / rowHeight());
        // Clamped to the list, so a drag past either end stops at the first or last row.
        int index = Math.max(0, Math.min(data.size() - 1, selected + rows));
        if (commit) {
            offset = 0;
        }
        return index;
    }

    public interface OnSelectListener {
        void onSelected(int position, String text);

        void onSelecting(int position, String text);
    }
}
