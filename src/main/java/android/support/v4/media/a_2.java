package android.support.v4.media;

/** R8's outlined string builder start: a(s) = new StringBuilder().append(s). */
public class a_2 {

    public static StringBuilder a(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(s);
        return sb;
    }
}
