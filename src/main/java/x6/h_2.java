package x6;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson under the short name the code uses: g = toJson, c = fromJson (Gson itself is final). */
public class h_2 {
    public final Gson gson = new Gson();

    public String g(Object src) {
        return gson.toJson(src);
    }

    public Object c(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
