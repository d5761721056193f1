/*
 * Popup shown over a tapped point on the detail line chart, labelling it with its month and its
 * amount in yuan. It relies on the chart entries using each month's list index as x. That index
 * leads back to the month in the list passed to the constructor.
 */
package cn.rensatix.personal.module.project.detail;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import cn.rensatix.personal.R;
import cn.rensatix.personal.model.ProjectDetail;
import cn.rensatix.personal.util.CollectionUtils;
import cn.rensatix.personal.util.MoneyUtils;

import com.github.mikephil.charting.components.MarkerView;

import java.util.List;

/**
 * 折线图标签
 */

public class MyMarkerView extends MarkerView {

    private TextView dateText;
    private TextView moneyText;
    private List<ProjectDetail.PaymentMonthBean> months;

    public MyMarkerView(Context context, List<ProjectDetail.PaymentMonthBean> months) {
        super(context, R.layout.personal_project_fee);

        this.months = months;

        dateText = findViewById(R.id.tv_date);
        moneyText = findViewById(R.id.tv_money);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // setupLineChart sets entry x to the month's index, so casting it back to int selects that
        // month's label.
        dateText.setText(getMonthLabel((int)entry.getX()));
        try {
            // Y holds the month's money in cents; the float is cast to long before formatting.
            moneyText.setText("￥" + MoneyUtils.formatCents((long) entry.getY()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base call comes after the texts are set, so the layout it measures already holds the
        // new values.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width and up by its full height, so it sits centered
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    private String getMonthLabel(int index) {
        // With no months, the label is an empty string.
        if (!CollectionUtils.isEmpty(months)) {
            return months.get(index).getMonth();
        }

        return "";
    }
}
