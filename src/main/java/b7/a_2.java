package b7;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;

/**
 * Gson's TypeToken under its obfuscated name, subclassed to capture a type: `type` is the type
 * argument the subclass gives. (Gson takes only direct subclasses of TypeToken itself.)
 */
public abstract class a_2<T> {
    public final java.lang.reflect.Type type;

    protected a_2() {
        type = TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();
    }
}
