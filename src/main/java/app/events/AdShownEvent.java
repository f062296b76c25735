/*
 * An event with no fields; its type alone is the message.
 */
package app.events;

public class AdShownEvent {
}
