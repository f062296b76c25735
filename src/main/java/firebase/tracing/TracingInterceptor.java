/*
 * A component factory that opens an Android trace section named after the component, runs the
 * wrapped component's own factory and returns that result.
 */
package firebase.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracingInterceptor implements ComponentFactory {

  public final String name;
  public final Component component;

  @Override
  public final Object create(ComponentContainer context) {
    try {
      Trace.beginSection(name);
      return component.getFactory().create(context);
    } finally {
      // Ending the section in finally closes it even when the factory throws. Begin and end both
      // run on the calling thread, as Trace requires.
      Trace.endSection();
    }
  }

  public TracingInterceptor(String name, Component componentInfo) {
    this.name = name;
    this.component = componentInfo;
  }
}
