package androidx.activity;

/** R8's outlined string concatenation: a(s, n) = s + n. */
public class n_2 {

    public static String a(String s, long n) {
        return s + n;
    }
}
