/*
 * Pull-to-refresh header for SmartRefreshLayout. While the user drags, the layout calls onMoving,
 * which moves the ball view by drag progress. As the gesture changes state, onStateChanged sets
 * the text and starts the ball animation on Refreshing. When refreshing ends, onFinish stops the
 * animation and shows whether the refresh succeeded.
 */
package cn.rensatix.base.view.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.rensatix.base.R;
import cn.rensatix.base.view.BallReplaceView;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class HeaderRefreshView extends SimpleComponent implements RefreshHeader {

    private BallReplaceView ballView;
    private TextView infoText;

    public HeaderRefreshView(Context context) {
        this(context, null);
    }

    public HeaderRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View view = View.inflate(context, R.layout.com_refresh_header, this);
        ballView = view.findViewById(R.id.brv_loading);
        infoText = view.findViewById(R.id.tv_info);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // This stops the animation begun on entering Refreshing, and passes on the base class's
        // return value unchanged.
        ballView.stopAnimation();
        infoText.setText(success ? "更新成功" : "更新失败");
        return super.onFinish(layout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // The base handling runs first. None and all other states leave the text as it was, so the
        // success or failure message stays until the next pull.
        super.onStateChanged(layout, oldState, newState);
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                infoText.setText("下拉可刷新~");
                break;
            case ReleaseToRefresh:
                infoText.setText("松开手指刷新~");
                break;
            case Refreshing:
                infoText.setText("努力刷新中 (^3^)… ");
                ballView.startAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headHeight, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, headHeight, maxDragHeight);
        // Only user drags move the ball; movement during the layout's own animations leaves it
        // where it was.
        if (isDragging) {
            // Percent goes past 1.0 once the drag passes the header height, and capping it keeps
            // the ball's offset from going below zero. For example, 1.4 is capped to 1 and passes
            // 0, while 0.25 passes 0.75.
            final float ajustPercent = percent > 1.0f ? 1.0f : percent;
            ballView.setOffsetPercent(1 - ajustPercent);
        }
    }
}
