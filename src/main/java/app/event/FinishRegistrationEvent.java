package app.event;

/**
 * Posted when registration or login is finished.
 */
public class FinishRegistrationEvent {
}
