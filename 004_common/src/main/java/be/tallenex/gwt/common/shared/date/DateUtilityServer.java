/*
 * Implements DateUtility's date arithmetic, period boundaries, zone conversion, formatting and
 * parsing with java.time and SimpleDateFormat. Each method turns the Date into a ZonedDateTime in
 * the JVM's default zone, works there, and turns the result back through its instant. getEndOf is
 * built on getStartOf. No state is kept between calls.
 */
package be.tallenex.gwt.common.shared.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * DateUtility for the server (JVM), in the JVM's default time zone. GWT compiles the
 * stand-in of the module's super-source instead: DateUtility.getInstance() never makes this one on the client.
 */
public class DateUtilityServer extends DateUtility {

    private static ZonedDateTime toZoned(Date date) {
        return ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    private static Date toDate(ZonedDateTime date) {
        return Date.from(date.toInstant());
    }

    private static Date getStartOf(Date date, ChronoUnit unit) {
        ZonedDateTime zoned = toZoned(date);
        if (unit == ChronoUnit.MONTHS) {
            // truncatedTo rejects units longer than a day, so months and years are cut to the day
            // first and then moved to day 1.
            zoned = zoned.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
        } else if (unit == ChronoUnit.YEARS) {
            zoned = zoned.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1);
        } else {
            // Works directly for SECONDS, MINUTES, HOURS and DAYS, which are the only units the
            // public methods pass here.
            zoned = zoned.truncatedTo(unit);
        }
        return toDate(zoned);
    }

    /** The last millisecond of the period: one millisecond before the next period starts. */
    private static Date getEndOf(Date date, ChronoUnit unit) {
        // Example for a month: a time on the 15th of a 30-day month starts at day 1 00:00. Adding
        // one month gives day 1 of the next month, and subtracting one millisecond gives day 30
        // 23:59:59.999.
        return toDate(toZoned(getStartOf(date, unit)).plus(1, unit).minus(1, ChronoUnit.MILLIS));
    }

    @Override
    public Date addDays(Date sourceDate, long days) {
        // plusDays adds local days, so the wall-clock time is kept across a daylight-saving
        // change, even when that day lasts 23 or 25 hours.
        return toDate(toZoned(sourceDate).plusDays(days));
    }

    @Override
    public Date addMonth(Date date, int months) {
        // When the target month is shorter, the day is clamped, so the 31st plus one month lands
        // on the 30th of a 30-day month.
        return toDate(toZoned(date).plusMonths(months));
    }

    @Override
    public Date addYear(Date date, int years) {
        // The 29th of February plus one year is clamped to the 28th.
        return toDate(toZoned(date).plusYears(years));
    }

    @Override
    public Date getStartOfSecond(Date date) {
        return getStartOf(date, ChronoUnit.SECONDS);
    }

    @Override
    public Date getEndOfSecond(Date date) {
        return getEndOf(date, ChronoUnit.SECONDS);
    }

    @Override
    public Date getStartOfMinute(Date date) {
        return getStartOf(date, ChronoUnit.MINUTES);
    }

    @Override
    public Date getEndOfMinute(Date date) {
        return getEndOf(date, ChronoUnit.MINUTES);
    }

    @Override
    public Date getStartOfHour(Date date) {
        return getStartOf(date, ChronoUnit.HOURS);
    }

    @Override
    public Date getEndOfHour(Date date) {
        return getEndOf(date, ChronoUnit.HOURS);
    }

    @Override
    public Date getStartOfDay(Date date) {
        return getStartOf(date, ChronoUnit.DAYS);
    }

    @Override
    public Date getEndOfDay(Date date) {
        return getEndOf(date, ChronoUnit.DAYS);
    }

    @Override
    public Date getStartOfMonth(Date date) {
        return getStartOf(date, ChronoUnit.MONTHS);
    }

    @Override
    public Date getEndOfMonth(Date date) {
        return getEndOf(date, ChronoUnit.MONTHS);
    }

    @Override
    public Date getStartOfYear(Date date) {
        return getStartOf(date, ChronoUnit.YEARS);
    }

    @Override
    public Date getEndOfYear(Date date) {
        return getEndOf(date, ChronoUnit.YEARS);
    }

    /** The same wall-clock reading, moved from time zone 'from' to time zone 'to'. */
    @Override
    public Date convertFromOneTimeZoneToOther(final Date date, final String from, final String to) {
        // The wall clock is read in 'from' and then taken as a time in 'to'. For example, 12:00 at
        // offset +2 becomes 12:00 at offset 0, two hours later. An unknown zone id makes ZoneId.of
        // throw.
        LocalDateTime wallClock = LocalDateTime.ofInstant(date.toInstant(), ZoneId.of(from));
        return Date.from(wallClock.atZone(ZoneId.of(to)).toInstant());
    }

    @Override
    public String format(Date date, String format) {
        // Each call makes a new formatter, so none is shared between threads. It uses the JVM's
        // default zone and locale.
        return new SimpleDateFormat(format).format(date);
    }

    @Override
    public Date parse(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            // Turns the checked ParseException into an unchecked one, so callers get
            // IllegalArgumentException for text that the pattern cannot read.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
