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

import app.ads2.RewardManager;
import app.base.BaseDialogFragment;
import app.startup.StringDecoder;

/**
 * 限时奖励剩余时间展示弹窗
 */
public class RewardTimerDialog extends BaseDialogFragment {
    public ResultListener positiveListener;
    public ResultListener negativeListener;

    public interface ResultListener {
        default void onResult(DialogFragment dialog) { onResult((androidx.fragment.app.l_2) dialog); }

        /** The same event under the short dialog type its other callers implement. */
        default void onResult(androidx.fragment.app.l_2 dialog) { onResult((DialogFragment) dialog); }
    }

    public Handler handler = new Handler();

    @Override
    public void P() {
        S = true;

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void W() {
        super.W();
        Dialog dialog = t0;
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager) e().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WindowManager.LayoutParams wlp = window.getAttributes();


            window.setAttributes(wlp);
        }
    }

    @Override
    public void Y(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView timeView = U.findViewById(R.id.te);
        TextView actionButton = U.findViewById(R.id.t5);

        long remaining = RewardManager.getInstance().getRemainingTime() / 1000;
        int hours = (int) remaining / 3600;
        int minutes = (int) (remaining - hours * 3600) / 60;
        int seconds = (int) remaining % 60;

        timeView.setText(String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), hours, minutes, seconds));


        U.findViewById(R.id.ic).setOnClickListener(new RewardTimerButtonListener(this, 0));
        actionButton.setOnClickListener(new RewardTimerButtonListener(this, 1));
        U.findViewById(R.id.sh).setOnClickListener(new RewardTimerButtonListener(this, 2));

        handler.postDelayed(new RewardLabelUpdater(this, actionButton), 1000);

    }

    public static final int DEFAULT_FLAG = 0;

    @Nullable
    @Override
    public View O(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bl, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog u0(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.u0(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Callers' names: closeListener is the action button's listener, callback the close button's. */
    public ResultListener closeListener;
    public ResultListener callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closeListener != null) positiveListener = closeListener;
        if (callback != null) negativeListener = callback;
    }
}
