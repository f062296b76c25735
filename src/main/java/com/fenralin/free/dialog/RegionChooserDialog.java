/*
 * Full-screen dialog fragment that lists regions through a RegionListAdapter and registers itself
 * as the adapter's selection listener. ButterKnife binds the views when the view is created, and
 * the list starts hidden behind a visible progress bar. The host is kept as listener only when it
 * implements RegionChooserListener.
 */
package com.fenralin.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.free.R;
import com.fenralin.free.adapter.RegionListAdapter;

public class RegionChooserDialog extends DialogFragment implements RegionListAdapter.RegionSelectionListener {

    public RegionChooserListener listener;
    @BindView(R.id.nu)
    public ProgressBar regionsProgressBar;

    @BindView(R.id.nv)
    public RecyclerView regionsRecyclerView;

    public interface RegionChooserListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Otherwise listener keeps its previous value, which is null on a first attach.
        if (context instanceof RegionChooserListener) {
            this.listener = (RegionChooserListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // -1 is MATCH_PARENT for both width and height, and a ColorDrawable of 0 is fully
            // transparent, so only the layout's own background shows.
            getDialog().getWindow().setLayout(-1, -1);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come first, because the two view fields are null until ButterKnife fills
        // them.
        ButterKnife.bind(this, view);
        this.regionsRecyclerView.setHasFixedSize(true);
        this.regionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RegionListAdapter adapter = new RegionListAdapter(getContext(), this);
        this.regionsRecyclerView.setAdapter(adapter);
        this.regionsProgressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        this.regionsRecyclerView.setVisibility(View.INVISIBLE);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bj, container);
    }
}
