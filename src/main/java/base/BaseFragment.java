package base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's fragments: shown in a container of the screen, or as a dialog. The code overrides and
 * calls the fragment lifecycle under short names (O = onCreateView, Y = onViewCreated, U = onResume,
 * W = onStart, Q = onDestroyView, P = onDestroy, u0 = onCreateDialog; e = getActivity, h = getContext,
 * G = isAdded, D = getString, k0 = setArguments, r0 = startActivity, s0 = dismiss,
 * t0 = dismiss with state loss allowed or not); this class hands each on to the real one.
 */
public class BaseFragment extends DialogFragment {
    /** The fragment's view once created. */
    public View U;
    /** The dialog once created. */
    public Dialog t0;
    /** Set by the short-named hooks; the real lifecycle calls are made here. */
    public boolean S;
    public FragmentManager H;
    /** The arguments once created. */
    public Bundle v;

    public BaseFragment() {
        // U is there before onViewCreated runs, as subclasses that override it without super read it
        getViewLifecycleOwnerLiveData().observeForever(owner -> {
            if (owner != null) U = getView();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        H = getParentFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return O(inflater, container, savedInstanceState);
    }

    public View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        U = view;
        super.onViewCreated(view, savedInstanceState);
        Y(view, savedInstanceState);
    }

    public void Y(View view, Bundle savedInstanceState) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        t0 = u0(savedInstanceState);
        return t0;
    }

    public Dialog u0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        W();
    }

    public void W() {
    }

    @Override
    public void onResume() {
        super.onResume();
        U();
    }

    public void U() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Q();
    }

    public void Q() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        P();
    }

    public void P() {
    }

    public FragmentActivity e() {
        return getActivity();
    }

    public Context h() {
        return getContext();
    }

    public boolean G() {
        return isAdded();
    }

    public String D(int resId) {
        return getString(resId);
    }

    public void k0(Bundle args) {
        setArguments(args);
    }

    public void r0(Intent intent) {
        startActivity(intent);
    }

    public void s0() {
        dismiss();
    }

    public void t0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** The overlay takes the touches meant for the screen below it. */
    public void setupView() {
        if (getView() != null) getView().setClickable(true);
    }

    public void initView() {
        setupView();
    }

    /** A dialog is dismissed; a fragment placed in the screen is hidden and stays for reuse. */
    @Override
    public void dismiss() {
        if (getShowsDialog()) {
            super.dismiss();
        } else if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public void close() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
