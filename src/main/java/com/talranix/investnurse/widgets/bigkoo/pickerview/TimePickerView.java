package com.talranix.investnurse.widgets.bigkoo.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talranix.investnurse.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * An inline date and time picker: year, month, day, hour and minute wheels side by side. Every
 * change of a wheel reports the picked time to the OnTimeSelectListener. The day wheel follows the
 * length of the picked month.
 */
public class TimePickerView extends LinearLayout {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /**
     * Told the picked time, to the minute, whenever a wheel changes.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private boolean cyclic = true;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context) {
        super(context);
        init(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, this, true);
        year = (NumberPicker) findViewById(R.id.year);
        month = (NumberPicker) findViewById(R.id.month);
        day = (NumberPicker) findViewById(R.id.day);
        hour = (NumberPicker) findViewById(R.id.hour);
        minute = (NumberPicker) findViewById(R.id.min);

        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.ROOT, "%02d", value);
            }
        };
        setup(year, START_YEAR, END_YEAR, null);
        setup(month, 1, 12, twoDigits);
        setup(day, 1, 31, twoDigits);
        setup(hour, 0, 23, twoDigits);
        setup(minute, 0, 59, twoDigits);
        setTime(new Date());
    }

    private void setup(NumberPicker picker, int min, int max, NumberPicker.Formatter formatter) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        // The wheels are turned, not typed into, so no keyboard comes up.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
            }
        });
    }

    /**
     * Keeps the day wheel within the picked month: 29 February only in leap years.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.getMaxValue() != max) {
            day.setMaxValue(max);
            // Changing the range resets the wrapping.
            day.setWrapSelectorWheel(cyclic);
        }
    }

    /**
     * The picked time, seconds 0.
     */
    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
        return calendar.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    /**
     * Turns the wheels to date, without telling the listener.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }
}
