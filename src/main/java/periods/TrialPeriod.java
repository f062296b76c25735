package periods;

import java.time.Period;

import time.SubscriptionPeriod;

/** time.SubscriptionPeriod under the name PayActivity uses for a free-trial period. */
public class TrialPeriod extends SubscriptionPeriod {

    public TrialPeriod(Period period) {
        super(period);
    }
}
