package model;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * A reminder: a title, the time it is due and, for a recurring reminder, the days of the week
 * it comes back on (index 0 is Sunday).
 */
public class MyEvent {

    private String eventTitle;
    private long eventTime;
    private boolean[] days;

    public MyEvent(String eventTitle, long eventTime, boolean[] days) {
        this.eventTitle = eventTitle;
        this.eventTime = eventTime;
        this.days = days;
    }

    /** The event time written with the given time or date format. */
    public String calculateEventTimeDefault(DateFormat df) {
        return df.format(new Date(eventTime));
    }

    /** The short names of the week days the event occurs on, e.g. "Mon Wed Fri". */
    public String generateOccursOn() {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; days != null && i < days.length; i++) {
            if (days[i]) {
                sb.append(names[Calendar.SUNDAY + i]).append(" ");
            }
        }
        return sb.toString().trim();
    }

    public String getEventTitle() {
        return eventTitle;
    }

    /** An event is recurring when at least one week day is set. */
    public boolean isRecurring() {
        for (int i = 0; days != null && i < days.length; i++) {
            if (days[i]) {
                return true;
            }
        }
        return false;
    }
}
