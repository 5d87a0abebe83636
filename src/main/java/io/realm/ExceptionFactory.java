/*
 * Calls c() on the given realm, then returns, without throwing, a new RealmException that carries
 * the message.
 */
package io.realm;

import io.realm.exceptions.RealmException;

public final class ExceptionFactory {

    public static RealmException createException(BaseRealm realm, String message) {
        realm.c();
        return new RealmException(message);
    }

}
