package periodformat;

import java.time.Period;

import periods.TrialPeriod;

/** Reads an ISO 8601 period (P3D, P1W, ...) as PayActivity's TrialPeriod. */
public class PeriodParser {

    public static TrialPeriod parse(String text) {
        return new TrialPeriod(Period.parse(text));
    }
}
