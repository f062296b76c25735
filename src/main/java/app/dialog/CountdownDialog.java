/*
 * Runs a five-second countdown in a dialog that cannot be cancelled. onViewCreated shows 5 and
 * posts a CountdownTicker to the handler. Each tick, one second later, lowers remainingSeconds and
 * reposts itself until the count reaches zero, at which point finishListener is called. The ticker
 * reads and writes this fragment's public fields directly, so countdownView, remainingSeconds and
 * handler are shared state. The cancel view closes the dialog through a DismissClickListener, and
 * onDestroy removes every pending callback.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.fenralin.free.R;

import java.util.Locale;

import app.ads.DismissClickListener;
import app.base.BaseDialogFragment;
import app.startup.StringDecoder;

public class CountdownDialog extends BaseDialogFragment {

    /**
     * Called by the ticker when the count reaches zero; if it is null the display simply stops at
     * 0.
     */
    public CountdownListener finishListener;
    public CountdownListener cancelListener;


    public interface CountdownListener {
        void onResult(DialogFragment dialog);
    }

    public TextView countdownView;
    /**
     * Seconds left. The ticker decrements before showing the value, so the text reads 5, 4, 3, 2,
     * 1, 0 over five seconds.
     */
    public int remainingSeconds = 5;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * which is where every tick then runs.
     */
    public Handler handler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Passing null clears every pending runnable and message on this handler, which breaks the
        // ticker's repost chain.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager) getActivity().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            //noinspection ConstantConditions
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        countdownView = view.findViewById(R.id.sz);
        TextView cancelView = view.findViewById(R.id.ss);
        cancelView.setOnClickListener(new DismissClickListener(this));
        // Reset here as well as at the field, so a recreated view starts again from 5.
        remainingSeconds = 5;
        // The resource format string takes the seconds as its single argument; Locale.ENGLISH
        // keeps the digits Western whatever the device locale.
        countdownView.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.nq), remainingSeconds));
        // The first tick comes one second after the initial text, the same delay used for every
        // later tick.
        handler.postDelayed(new CountdownTicker(this), 1000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bn, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }
}
