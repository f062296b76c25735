package com.fenralin.free.core;

import app.ads2.SimpleObserver;
import app.ads2.ResultSubject;

/**
 * Hands the fetched password, or an empty string on error, to the waiting result and releases it.
 */
public final class PasswordObserver extends SimpleObserver {

    @Override
    public void onError(Throwable err) {
        this.subject.onSuccess("");
        this.subject.onComplete();
    }

    @Override
    public void onNext(Object o) {
        String password = (String) o;
        this.subject.onSuccess(password);
        this.subject.onComplete();

    }
    public final ResultSubject<String> subject;

    public PasswordObserver(ResultSubject<String> subject) {
        this.subject = subject;
    }
}
