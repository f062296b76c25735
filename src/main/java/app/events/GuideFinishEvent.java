package app.events;

/** The first-run privacy prompt was accepted. */
public class GuideFinishEvent {
}
