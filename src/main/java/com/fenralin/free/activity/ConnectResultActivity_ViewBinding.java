/*
 * Binds the four annotated views of ConnectResultActivity. The constructor finds each view by id
 * in the source view and checks its type. Each lookup receives a decoded description that appears
 * in the exception thrown when the view is missing or of the wrong type. unbind clears those
 * fields and the stored target, so it can succeed only once.
 */
package com.fenralin.free.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenralin.free.R;

import butterknife.internal.Utils;

import app.startup.StringDecoder;

public class ConnectResultActivity_ViewBinding implements Unbinder {
  private ConnectResultActivity target;

  /**
   * ButterKnife.bind in onCreate locates this class by the _ViewBinding naming convention and
   * calls this constructor with the decor view as source.
   */
  public ConnectResultActivity_ViewBinding(ConnectResultActivity target, View source) {
    this.target = target;
    String ivBackDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.ivBack = Utils.castView(Utils.findRequiredView(source, R.id.i_, ivBackDesc), R.id.i_, ivBackDesc, ImageView.class);
    String flConnectResultDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.flConnectResult = Utils.castView(Utils.findRequiredView(source, R.id.gw, flConnectResultDesc), R.id.gw, flConnectResultDesc, FrameLayout.class);
    String flRecommendDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.flRecommend = Utils.castView(Utils.findRequiredView(source, R.id.gy, flRecommendDesc), R.id.gy, flRecommendDesc, FrameLayout.class);
    String flAdContainerDesc = StringDecoder.decode(new byte[]{}, new byte[]{});
    target.flAdContainer = Utils.castView(Utils.findRequiredView(source, R.id.gt, flAdContainerDesc), R.id.gt, flAdContainerDesc, FrameLayout.class);
  }

    @Override
    public void unbind() {
        ConnectResultActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBack = null;
        target.flConnectResult = null;
        target.flRecommend = null;
        target.flAdContainer = null;
    }
}
