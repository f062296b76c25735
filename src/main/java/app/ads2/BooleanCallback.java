/*
 * Callback interface that hands a single boolean result back to its caller.
 */
package app.ads2;

// 定义回调接口
public interface BooleanCallback {
    public void onResult(boolean value);
}
