/*
 * Dialog fragment that lists 32 feelings in a one-column list or a grid and passes the tapped one
 * to its host. The host context must implement OnFeelingSelectedListener; onAttach captures it
 * before onCreateView hands it to the adapter, and onDetach clears the fragment's own reference.
 * The column count travels through the arguments bundle so it is read back whenever the fragment
 * is created.
 */
package com.demo.demosecretdiary.detail.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.demo.demosecretdiary.util.AppUtils;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

public class FeelingFragment extends DialogFragment {
  private OnFeelingSelectedListener listener;
  private int columnCount = 1;
  private FeelingAdapter adapter;

  RecyclerView recyclerView;

  public FeelingFragment() {
  }

  @SuppressWarnings("unused")
  public static FeelingFragment newInstance(int columnCount) {
    FeelingFragment fragment = new FeelingFragment();
    Bundle args = new Bundle();
    args.putInt("column-count", columnCount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Reads the value stored by newInstance; without arguments the field keeps its default of 1,
      // giving a single-column list.
      columnCount = getArguments().getInt("column-count");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feeling_list, container, false);

    recyclerView = view.findViewById(R.id.list);

    adapter = new FeelingAdapter(getContext(), new ArrayList<Feeling>(), listener);

    if (recyclerView instanceof RecyclerView) {
      // Counts of 0 or 1 give a vertical list; for example 4 gives a four-column grid.
      if (columnCount <= 1) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      } else {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
      }

      recyclerView.setAdapter(adapter);
      loadFeelings();
    }
    return view;
  }

  private void loadFeelings() {
    ArrayList<Feeling> feelings = new ArrayList<>();
    // Indices 0 to 31 are each turned into a Feeling by AppUtils, so the dialog always offers 32
    // entries.
    for (int i = 0; i < 32; i++) feelings.add(AppUtils.getFeeling(getContext(), i));
    adapter.setFeelings(feelings);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFeelingSelectedListener) {
      listener = (OnFeelingSelectedListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFeelingSelectedListener");
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment through its own transaction and, if the commit throws
    // IllegalStateException, logs it and skips showing the dialog instead of letting the exception
    // propagate.
    try {
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commit();
    } catch (IllegalStateException e) {
      Log.d("ABSDIALOGFRAG", "Exception", e);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  public interface OnFeelingSelectedListener {
    void onFeelingSelected(Feeling feeling);
  }
}
