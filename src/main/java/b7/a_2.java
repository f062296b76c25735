package b7;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gson's TypeToken under the short name the code uses: a subclass captures its type argument,
 * read as b (or type).
 */
public abstract class a_2<T> {
    public final Type b;
    public final Type type;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        type = b;
    }
}
