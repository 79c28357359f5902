/*
 * Stands in for MaterialCalendar's own selector toggle: toggleVisibleSelector is package-private,
 * and the app's copy of the toggle button's click listener switches the calendar through here.
 */
package com.google.android.material.datepicker;

public final class MaterialCalendars {
    private MaterialCalendars() {
    }

    /** Switches between the day grid and the year list. */
    public static void toggleVisibleSelector(MaterialCalendar<?> calendar) {
        calendar.toggleVisibleSelector();
    }
}
