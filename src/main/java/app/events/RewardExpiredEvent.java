package app.events;

/** The free time ran out while connected. */
public class RewardExpiredEvent {
}
