package com.fenralin.free.core;

import app.ads2.SimpleObserver;

/**
 * Hands the fetched password, or an empty string on error, to the waiting result and releases it.
 */
public final class PasswordObserver extends SimpleObserver {

    @Override
    public void onError(Throwable err) {
        this.subject.g("");
        this.subject.j();
    }

    @Override
    public void onNext(Object o) {
        String password = (String) o;
        this.subject.g(password);
        this.subject.j();

    }
    public final w8.a_2<String> subject;

    public PasswordObserver(w8.a_2<String> subject) {
        this.subject = subject;
    }
}
