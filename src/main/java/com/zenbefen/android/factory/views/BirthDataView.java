/*
 * Builds its whole layout in code: a title row, a weighted row of three NumberPickers and a button
 * row. Every wheel holds zero-based indexes mapped to labels by wheel, and fitDays reads the year
 * and month wheels to cap the day wheel, so it runs whenever either changes and inside setTime.
 * The listener is optional; with none set, both buttons do nothing.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.util.SizeUtils;

import java.util.Calendar;

/**
 * The birthday picker for a dialog: the title, wheels of year (from 1930), month and day (as many
 * days as the month has), and Cancel / OK. The wheels' values are indexes: year - 1930, month - 1,
 * day - 1; OK tells the listener the three indexes, Cancel asks it to close.
 */
public class BirthDataView extends LinearLayout {
    private static final int FIRST_YEAR = 1930;
    private static final int LAST_YEAR = 2050;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnDateSelectListener listener;

    public interface OnDateSelectListener {
        void onDateSelect(String year, String month, String day);

        void goFinish();
    }

    public BirthDataView(Activity activity, String title) {
        super(activity);
        setOrientation(VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        LinearLayout wheels = new LinearLayout(activity);
        // Indexes 0..120 shown as 1930..2050; month 0..11 shows 1..12 and day 0..30 shows 1..31
        // until fitDays lowers its top.
        year = wheel(wheels, LAST_YEAR - FIRST_YEAR, FIRST_YEAR);
        month = wheel(wheels, 11, 1);
        day = wheel(wheels, 30, 1);
        // Only year and month get this listener, since they alone decide the month's length, the
        // year for February.
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        // Height 0 with weight 1 lets the wheels take whatever height the title and button rows
        // leave.
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(R.string.app_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goFinish();
                }
            }
        }));
        buttons.addView(button(R.string.app_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the raw indexes as text: 5 March 1990 arrives as "60", "2", "4".
                    listener.onDateSelect(String.valueOf(year.getValue()), String.valueOf(month.getValue()),
                            String.valueOf(day.getValue()));
                }
            }
        }));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
    }

    /**
     * Turns the wheels to the indexes (year - 1930, month - 1, day - 1).
     */
    public void setTime(int yearIndex, int monthIndex, int dayIndex) {
        year.setValue(yearIndex);
        month.setValue(monthIndex);
        // fitDays must run before the day is set: with February of a common year showing (top
        // index 27), going to 31 March would otherwise set index 30 against the old cap of 27.
        fitDays();
        day.setValue(dayIndex);
    }

    /**
     * Whether the wheels go round from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Gives the day wheel as many days as the chosen month has.
     */
    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so the month index is passed unchanged; year index 70 with
        // month 1 is February 2000, whose 29 days give the day wheel a top index of 28.
        calendar.set(FIRST_YEAR + year.getValue(), month.getValue(), 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * A wheel of the indexes 0..max, shown as first + index.
     */
    private NumberPicker wheel(LinearLayout parent, int max, int first) {
        NumberPicker wheel = new NumberPicker(getContext());
        String[] shown = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            shown[i] = String.valueOf(first + i);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(shown);
        // Blocks focus on the picker's inner text field so the value is changed by turning, not
        // typing.
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    private TextView button(int textRes, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setTextColor(Color.parseColor("#007aff"));
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }
}
