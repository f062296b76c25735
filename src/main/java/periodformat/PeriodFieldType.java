package periodformat;

import time.SubscriptionPeriod;

/** The fields of a period by index: getFieldValue(period, DAY_INDEX) = its days (weeks count as 7 days). */
public class PeriodFieldType {
    public static final int YEAR_INDEX = 0;
    public static final int MONTH_INDEX = 1;
    public static final int DAY_INDEX = 2;
    public static final PeriodFieldType STANDARD = new PeriodFieldType();

    public int getFieldValue(SubscriptionPeriod period, int index) {
        switch (index) {
            case YEAR_INDEX:
                return period.getYears();
            case MONTH_INDEX:
                return period.getMonths();
            default:
                return period.getDays();
        }
    }
}
