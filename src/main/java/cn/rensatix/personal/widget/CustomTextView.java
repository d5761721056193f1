/*
 * Shows text cut at word boundaries to a line limit, with "..." at the end, and tells listeners
 * when it starts or stops being cut. onTextChanged keeps the full text and sets a flag. The next
 * onDraw turns off the platform ellipsis and runs ellipsizeText. That lays the text out with
 * StaticLayout at the view's content width and the recorded line spacing, then sets the shortened
 * text. isSettingText keeps that setText from replacing the saved full text.
 */
package cn.rensatix.personal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends AppCompatTextView {

    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    /**
     * Every entry is called when the text switches between cut and uncut.
     */
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private boolean isEllipsized;
    /**
     * Set by text or line-limit changes and cleared after the next ellipsizeText, so the layout
     * work runs once per change in onDraw.
     */
    private boolean needsEllipsize;
    /**
     * Defaults to 2. getMaxLines returns this value instead of the platform's. It has no
     * initializer: the TextView constructor stores a layout's maxLines here through setMaxLines,
     * and an initializer would run after it and undo that.
     */
    private Integer maxLines;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    private String originalText;
    /**
     * True only while ellipsizeText sets the shortened text, so onTextChanged keeps the full text.
     */
    private boolean isSettingText;

    private void ellipsizeText() {
        final int maxLines = this.getMaxLines();

        String newText = this.originalText;
        boolean newIsEllipsized = false;

        // A limit of -1 means no limit: the full text is kept and the view counts as not cut.
        if (maxLines != -1) {
            Layout layout = this.createLayout(newText);

            // 行数超出时，进行截断
            if (layout.getLineCount() > maxLines) {
                // Keeps the text up to the end of the last allowed line; for a limit of 2 that is
                // getLineEnd(1).
                newText = this.originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                layout = this.createLayout(newText + "...");

                // 按空格逐词回退，直到加上省略号后不超出最大行数
                while(maxLines < layout.getLineCount()) {
                    int lastSpace = newText.lastIndexOf(' ');
                    // A final word with no space before it cannot be dropped further, so the loop
                    // stops there.
                    if (lastSpace == -1) {
                        break;
                    }
                    newText = newText.substring(0, lastSpace);
                    layout = createLayout(newText + "...");
                }

                newText = newText + "...";
                newIsEllipsized = true;
            }
        }

        // Skips setText when nothing changed, which avoids another onTextChanged and redraw.
        if (!newText.equals(this.getText())) {
            this.isSettingText = true;
            try {
                this.setText(newText);
            } finally {
                this.isSettingText = false;
            }
        }

        this.needsEllipsize = false;
        if (newIsEllipsized != this.isEllipsized) {
            this.isEllipsized = newIsEllipsized;

            for (final EllipsizeListener listener : this.ellipsizeListeners) {
                listener.onEllipsizeChanged(newIsEllipsized);
            }
        }
    }

    @Override
    public int getMaxLines() {
        return this.maxLines != null ? this.maxLines : 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.needsEllipsize) {
            // The platform ellipsis is turned off so it does not cut the text a second time.
            super.setEllipsize(null);
            this.ellipsizeText();
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (!this.isSettingText) {
            this.originalText = text.toString();
            this.needsEllipsize = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // Kept so createLayout measures with the same spacing the view draws with.
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);

        this.maxLines = maxlines;
        this.needsEllipsize = true;
    }

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Layout createLayout(final String text) {
        // The width is the view's width minus horizontal padding, so the result is only meaningful
        // once the view is laid out, as it is by onDraw.
        return new StaticLayout(text, this.getPaint(), this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
    }
}
