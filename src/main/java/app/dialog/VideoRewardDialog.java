/*
 * A dialog that cannot be cancelled, showing a reward countdown and the video cooldown.
 * onViewCreated reads the remaining reward time once from RewardManager into remainingSeconds and
 * posts a VideoRewardTicker. Each second the ticker lowers that count, writes it to timeView
 * through formatTime, relabels actionButton from the cooldown, and reposts itself. The ticker
 * relies on timeView, actionButton, remainingSeconds and handler being set here first, and
 * onDestroy clears the handler to stop it. onDismiss runs onDismissAction after the normal
 * dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

import butterknife.ButterKnife;

import com.fenralin.free.R;

import java.util.Locale;

import app.ads2.RewardManager;
import app.base.BaseDialogFragment;
import app.startup.StringDecoder;

public class VideoRewardDialog extends BaseDialogFragment {

    public DismissListener dismissListener;

    public TextView timeView, actionButton;
    /**
     * Optional hook run on each dismissal in onDismiss; when it is null nothing extra happens.
     */
    public Runnable onDismissAction = null;
    public Handler handler = new Handler();

    /** 按时、分、秒格式化秒数 */
    public static String formatTime(VideoRewardDialog dialog, long seconds) {
        int total = (int) seconds;
        int hours = total / 3600;
        int minutes = (int) (seconds - hours * 3600) / 60;
        int secs = total % 60;
        return String.format(Locale.ENGLISH,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                hours, minutes, secs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the ticker, which otherwise reposts itself every second.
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
            WindowManager wm = (WindowManager) getActivity().getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            WindowManager.LayoutParams wlp = window.getAttributes();

            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        timeView = view.findViewById(R.id.te);
        actionButton = view.findViewById(R.id.t5);
        view.findViewById(R.id.ic).setOnClickListener(new VideoRewardButtonListener(this, 0));
        actionButton.setOnClickListener(new VideoRewardButtonListener(this, 1));
        view.findViewById(R.id.sh).setOnClickListener(new VideoRewardButtonListener(this, 2));

        RewardManager rewardManager = RewardManager.getInstance();
        // Converts milliseconds to whole seconds; the ticker counts down from this value.
        remainingSeconds = rewardManager.getRemainingTime() / 1000;
        // The first tick runs one second after the view is created.
        handler.postDelayed(new VideoRewardTicker(this), 1000);
    }
    /**
     * Updated by VideoRewardTicker each second and never taken below zero.
     */
    public long remainingSeconds = 0;

    public static final int DEFAULT_FLAG = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass has handled the dismissal.
        if (onDismissAction != null) {
            onDismissAction.run();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }

    public interface DismissListener {}

}
