package app.events;

/** The splash screen is done: the home screen shows. */
public class SplashFinishEvent {
}
