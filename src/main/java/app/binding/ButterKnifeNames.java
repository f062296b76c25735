package app.binding;

import android.view.View;

import java.lang.reflect.Field;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife's entry point under its shortened names: a(target, view) = bind, field a = its cache of
 * binding constructors. Classes that call ButterKnife.a declare a nested ButterKnife extending this.
 */
public class ButterKnifeNames {

    public static final Map a = bindings();

    public static Unbinder a(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    static Map bindings() {
        try {
            Field field = ButterKnife.class.getDeclaredField("BINDINGS");
            field.setAccessible(true);
            return (Map) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
