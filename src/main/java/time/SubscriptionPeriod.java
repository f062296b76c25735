package time;

import java.time.Period;

import periodformat.PeriodFieldType;

/** A billing period in ISO 8601 form (P1M, P1Y, P3D, P1W), read with java.time.Period. */
public class SubscriptionPeriod {
    public final Period period;
    public final PeriodFieldType type = PeriodFieldType.STANDARD;

    public SubscriptionPeriod(Period period) {
        this.period = period;
    }

    public static SubscriptionPeriod parse(String text) {
        return new SubscriptionPeriod(Period.parse(text));
    }

    public int getYears() {
        return period.getYears();
    }

    public int getMonths() {
        return period.getMonths();
    }

    public int getDays() {
        return period.getDays();
    }
}
