package firebase.tracing;

import android.os.Trace;

import i6.b_2;
import i6.c_2;
import i6.e_2;

public final class TracingInterceptor implements e_2 {

  public final String name;
  public final b_2 component;

  @Override
  public final Object a(c_2 context) {
    String traceName = name; b_2 componentInfo = component;
    try {
      Trace.beginSection(traceName);
      return componentInfo.f.a(context);
    } finally {
      Trace.endSection();
    }
  }

  public TracingInterceptor(String str, b_2 componentInfo) {
    this.name = str;
    this.component = componentInfo;
  }
}
