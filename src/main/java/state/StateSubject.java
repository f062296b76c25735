package state;

import app.ads2.ResultSubject;

/** The ad load state under the name the ad classes use: app.ads2.ResultSubject, set by emit. */
public class StateSubject<T> extends ResultSubject<T> {

    public void emit(T value) {
        onSuccess(value);
    }
}
