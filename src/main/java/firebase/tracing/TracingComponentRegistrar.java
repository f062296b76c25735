package firebase.tracing;

import com.google.firebase.components.ComponentRegistrar;

import i6.b_2;
import i6.g_2;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements g_2 {
  @Override
  public List<b_2<?>> b(ComponentRegistrar registrar) {
    ArrayList wrapped = new ArrayList();
    for (b_2<?> componentInfo : registrar.getComponents()) {
        String str = componentInfo.a;
        componentInfo = str != null ? new b_2(str, componentInfo.b, componentInfo.c, componentInfo.d, componentInfo.e, new TracingInterceptor(str, componentInfo), componentInfo.g) : componentInfo;
        wrapped.add(componentInfo);
    }
    return wrapped;
  }
}
