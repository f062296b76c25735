package o9;

import kotlin.text.StringsKt;

/** Kotlin's StringsKt under its obfuscated name: q = isBlank. */
public class h_2 {
    public static boolean q(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
