/*
 * Observer that hands the same preset boolean to the callback whatever the upstream outcome, as
 * long as the activity is not finishing. A next item and an error both end in
 * callback.onResult(result). The error path also logs an analytics event carrying the throwable's
 * message. Completion and subscription are ignored, so a source that completes without an item
 * never reaches the callback.
 */
package app.ads2;

import com.fenralin.free.activity.MainActivity;
import com.fenralin.free.utils.MiscUtil;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.startup.StringDecoder;

public class AdFallbackSubscriber
    implements Observer
{

    public final BooleanCallback callback;
    public final MainActivity activity;
    public final boolean result;

    public AdFallbackSubscriber(AdSlotManager adSlotManager, MainActivity mainActivity, BooleanCallback booleanCallback, boolean flag)
    {
        activity = mainActivity;
        callback = booleanCallback;
        result = flag;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(Throwable throwable)
    {
        if (activity.isFinishing())
        {
            return;
        } else
        {
            // The callback runs before the analytics call, so the caller already has its result if
            // logging throws.
            callback.onResult(result);
            MiscUtil.logFAEvent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    throwable.getMessage());
            return;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        if (activity.isFinishing())
        {
            return;
        } else
        {
            // Each onNext calls the callback, so an upstream that emits more than once delivers
            // the result more than once.
            callback.onResult(result);
            return;
        }
    }
}
