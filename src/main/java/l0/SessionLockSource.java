package l0;

import c3.SessionHolder;

/**
 * Guards the player's log session id: callers lock on this object.
 */
public final class SessionLockSource {
    public final SessionHolder holder = new SessionHolder();
}
