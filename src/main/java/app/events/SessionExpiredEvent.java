package app.events;

/**
 * Posted when the refresh token is refused: the member has to sign in again.
 */
public class SessionExpiredEvent {
}
