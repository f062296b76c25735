package app.mediation;

import java.io.Closeable;

/** Kotlin's closeFinally (kotlin.io.CloseableKt) under its shortened name c. */
public class xo1 {

    public static void c(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
