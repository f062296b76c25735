package com.fenralin.free.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenralin.free.R;
import com.fenralin.free.adapter.RegionListAdapter;

public class RegionChooserDialog extends l_2 implements RegionListAdapter.RegionSelectionListener {

    public RegionChooserListener listener;
    @BindView(R.id.nu)
    public ProgressBar regionsProgressBar;

    @BindView(R.id.nv)
    public RecyclerView regionsRecyclerView;

    public interface RegionChooserListener {
    }

    @Override
    public void L(Context context) {
        super.L(context);
        if (context instanceof RegionChooserListener) {
            this.listener = (RegionChooserListener) context;
        }
    }

    @Override
    public void W() {
        super.W();
        if (this.t0 != null) {
            this.t0.getWindow().setLayout(-1, -1);
            this.t0.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void Y(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        this.regionsRecyclerView.setHasFixedSize(true);
        this.regionsRecyclerView.setLayoutManager(new LinearLayoutManager(e()));
        RegionListAdapter adapter = new RegionListAdapter(h(), this);
        this.regionsRecyclerView.setAdapter(adapter);
        this.regionsProgressBar.setVisibility(View.VISIBLE);
        this.regionsRecyclerView.setVisibility(View.INVISIBLE);
    }


    @Override
    public Dialog u0(Bundle savedInstanceState) {
        return super.u0(savedInstanceState);
    }

    @Override
    public void R() {
        super.R();
    }


    @Override
    public View O(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bj, container);
    }
}
