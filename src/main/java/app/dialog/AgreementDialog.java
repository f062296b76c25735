/*
 * Shows a centered dialog fragment for agreeing to terms. It cannot be closed by back press or
 * outside taps, so its only exits are the three views wired in onViewCreated. Each of those views
 * gets an AgreementButtonListener built with this dialog and an action code of 0, 1 or 2, and that
 * code decides what the click does. onStart restyles the window only once the fragment has created
 * its dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import app.base.BaseDialogFragment;
import app.startup.StringDecoder;

import com.fenralin.free.R;
import com.fenralin.free.utils.MiscUtil;

/**
 * 隐私政策同意弹窗
 */
public class AgreementDialog extends BaseDialogFragment {

    /**
     * Set by the caller before showing; AgreementListener declares no methods, so what it receives
     * depends on the listeners that read this field.
     */
    public AgreementListener agreeListener;
    /**
     * 用户同意协议监听
     */
    public interface AgreementListener { }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover a fragment that has no dialog, in which case getDialog() returns
        // null and the window is left alone.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // A BitmapDrawable with no bitmap draws nothing, so the layout's own background shows
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager) getActivity().getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams wlp = window.getAttributes();
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Logs an analytics event each time the view is created, before the clicks are wired.
        MiscUtil.logFAEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 关闭处的监听
        view.findViewById(R.id.ic).setOnClickListener(new AgreementButtonListener(this, 0));
        // “同意”按钮的监听
        view.findViewById(R.id.s6).setOnClickListener(new AgreementButtonListener(this, 1));
        // 协议文字的监听
        view.findViewById(R.id.sy).setOnClickListener(new AgreementButtonListener(this, 2));
    }

    public static final int DEFAULT_FLAG = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bk, container, false);
        // Binds any ButterKnife-annotated fields of this fragment to the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With cancelable set to false, neither back press nor a touch outside the window
        // dismisses the dialog.
        dialog.setCancelable(false);
        return dialog;
    }
}
