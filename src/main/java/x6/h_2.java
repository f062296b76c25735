package x6;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson under its obfuscated name: c = fromJson(String, Type), g = toJson(Object). */
public class h_2 {
    public final Gson gson = new Gson();

    public Object c(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String g(Object src) {
        return gson.toJson(src);
    }
}
