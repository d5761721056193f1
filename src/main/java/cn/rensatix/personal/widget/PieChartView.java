/*
 * Draws wedges in order around a centred circle. setPieDataList stores a copy of the slices and
 * asks for a redraw. onDraw walks the slices, and each wedge starts where the last one ended.
 */
package cn.rensatix.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of slices, each a share (0 to 1) of the whole in its colour resource, drawn clockwise from
 * the top.
 */
public class PieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<PieSlice> slices = new ArrayList<>();

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieDataList(List<PieSlice> slices) {
        // The copy keeps later changes to the caller's list from reaching the chart. A null list
        // throws here.
        this.slices = new ArrayList<>(slices);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle uses the shorter side and is centred: in a 400 by 300 view it is 300 wide,
        // running from x 50 to x 350.
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Canvas angles run clockwise from three o'clock, so -90 starts at the top. A share of
        // 0.25 sweeps 90 degrees. Shares that add up to less than 1 leave a gap before the top.
        float start = -90;
        for (PieSlice slice : slices) {
            float sweep = slice.percentage * 360;
            paint.setColor(getResources().getColor(slice.colorRes));
            // useCenter true closes each arc to the centre, which turns it into a wedge.
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    public static class PieSlice {
        private final String id;
        private final float percentage;
        private final int colorRes;
        private final String label;

        public PieSlice(String id, float percentage, int colorRes, String label) {
            this.id = id;
            this.percentage = percentage;
            this.colorRes = colorRes;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
