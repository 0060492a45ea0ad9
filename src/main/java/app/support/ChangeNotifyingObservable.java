/*
 * Observable that marks itself changed before each notifyObservers, so every call reaches the
 * observers.
 */
package app.support;

import java.util.Observable;

public class ChangeNotifyingObservable extends Observable {

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }
}
