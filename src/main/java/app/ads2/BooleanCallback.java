package app.ads2;

// 定义回调接口
public interface BooleanCallback {
    public void onResult(boolean value);

    /** The ad step is over: the same as onResult, under the name the home screen calls. */
    default void onAdFinished(boolean value) {
        onResult(value);
    }
}
