/*
 * Wraps each named component's factory in a TracingInterceptor so that creating it is traced under
 * that name. Unnamed components pass through unchanged, and the list keeps its order.
 */
package firebase.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    ArrayList wrapped = new ArrayList();
    for (Component<?> componentInfo : registrar.getComponents()) {
        String name = componentInfo.getName();
        // The interceptor receives the component as it was before this reassignment, so it calls
        // the original factory rather than looping back into itself.
        componentInfo = name != null ? componentInfo.withFactory(new TracingInterceptor(name, componentInfo)) : componentInfo;
        wrapped.add(componentInfo);
    }
    return wrapped;
  }
}
