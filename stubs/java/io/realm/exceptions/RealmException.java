// Stand-in for Realm, which is not served here: the error Realm raises when it cannot do what was
// asked (a file that cannot be read or written, a broken primary key).
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
