/*
 * Receives a picked date, or a picked hour and minute.
 */
package com.dortelix.ui.widget.time.interfaces;

public interface TimeChooseListener {

    void chooseYearMonthDay(int year, int month, int day);

    void chooseHourMinute(int hour, int minute);
}
