/*
 * Bottom dialog with a year wheel and a month wheel that reports the chosen month as epoch
 * milliseconds. onCreate builds both lists, wires the wheels and preselects the last year and the
 * month DateUtils gives; the wheels' onSelected callbacks keep selectedYear and selectedMonth
 * current, and confirm joins those two texts and parses them for the listener. Cancel only
 * dismisses.
 */
package cn.rensatix.personal.module.bill.detail.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.rensatix.base.utils.ScreenUtils;
import cn.rensatix.base.view.WheelView;
import cn.rensatix.personal.R;
import cn.rensatix.personal.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class YearMonthPickerDialog extends Dialog implements View.OnClickListener {

    private WheelView yearWheel;
    private WheelView monthWheel;
    private OnDateSelectListener listener;
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private String selectedYear, selectedMonth;

    public YearMonthPickerDialog(@NonNull Context context, OnDateSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    private void bindViews() {
        View confirm = findViewById(R.id.tv_confirm);
        View cancel = findViewById(R.id.tv_cancel);
        yearWheel = findViewById(R.id.wl_year);
        monthWheel = findViewById(R.id.wl_month);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Fills years from 1900 through the current year, inclusive, so there are currentYear - 1900 +
     * 1 entries and the last is the current year; clearing first keeps a repeat call from doubling
     * the list.
     */
    public void initYears() {
        years.clear();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int beginYear = 1900;
        int endYear = currentYear;

        for (int i = 0; i <= endYear - beginYear; i++) {
            years.add(beginYear + i + " 年");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            if (listener != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年M月");
                try {
                    // Removing spaces turns "1900 年" + "3 月" into "1900年3月", which the pattern
                    // parses to the first of that month at midnight in the default time zone. On a
                    // parse failure the trace is printed and the listener is not called; the
                    // dialog closes either way, and with no listener it just closes.
                    Date date = format.parse((selectedYear + selectedMonth).replace(" ", ""));
                    listener.onDateSelected(date.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        } else if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, whose findViewById calls search it.
        setContentView(R.layout.personal_dialog_time);
        bindViews();
        setupWindow();
        initYears();

        initMonths();
        Calendar calendar = DateUtils.getChinaCalendar();
        selectedMonth = DateUtils.formatMonth(calendar.getTimeInMillis());
        selectedYear = DateUtils.formatYear(calendar.getTimeInMillis());

        yearWheel.setData(years);
        monthWheel.setData(months);


        yearWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int position, String text) {
                selectedYear = text;
            }

            @Override
            public void onSelecting(int positon, String text) {

            }
        });

        monthWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void onSelected(int position, String text) {
                selectedMonth = text;
            }

            @Override
            public void onSelecting(int positon, String text) {

            }
        });

        try {
            // The last year entry is the current year. indexOf returns -1 when formatMonth's text
            // is not in the month list; any exception from setDefault is printed and the dialog
            // still opens.
            yearWheel.setDefault(years.size() - 1);
            monthWheel.setDefault(months.indexOf(selectedMonth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置窗口
     */
    void setupWindow() {
        // getWindow may return null, so the layout is changed only when a window exists: full
        // width, 240dp tall, at the bottom, with a transparent background and the bottom dialog
        // animation style.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ScreenUtils.dpToPx(240.0F);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.anim_style_bottom_dialog);
        }
    }

    public void initMonths() {
        for (int i = 1; i < 13; i++) {
            months.add(i + " 月");
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(long timeMills);
    }
}
