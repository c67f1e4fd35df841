/*
 * Hosts one day's diary list, taking that day from the host activity's intent "date" extra. It
 * builds the adapter with the host as item listener and asks the presenter to load. Results come
 * back through the DiaryListView callbacks, which rebind the adapter and toggle the empty message.
 * Tapping the empty message opens the diary editor for the same date. While started, it listens on
 * the EventBus for changed diaries and reloads the list.
 */
package com.demo.demosecretdiary.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.detail.view.SecretAddDiaryActivity;
import com.demo.demosecretdiary.home.adapter.DiaryListAdapter;
import com.demo.demosecretdiary.home.presenter.DiaryListPresenter;
import com.personaldiary.secretediarywithpasscode.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class SecretDiaryFragment extends Fragment implements DiaryListView {

    private DiaryItemListener listener;
    private DiaryListPresenter presenter;
    /**
     * One column by default; a "column-count" argument above 1 switches to a grid.
     */
    private int columnCount = 1;

    private DiaryListAdapter adapter;

    RecyclerView list;
    TextView emptyView;

    public SecretDiaryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        list = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.tvDiaryEmpty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), SecretAddDiaryActivity.class)
                        .putExtra("date", getActivity().getIntent().getLongExtra("date", 0)));
            }
        });
        presenter = new DiaryListPresenter(getContext(), this);
        if (list instanceof RecyclerView) {
            if (columnCount <= 1) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
            }
            // The listener was set in onAttach, which runs before onCreateView, so the adapter
            // keeps the host as its listener; onDetach clearing the field does not reach the
            // adapter's reference.
            adapter = new DiaryListAdapter(getContext(), new ArrayList<Diary>(), listener);
            // Loading synchronously calls back into showDiaries, which is what attaches the
            // adapter to the list.
            presenter.loadDiaries(getActivity().getIntent().getLongExtra("date", 0));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events are handled only while the fragment
        // is started; sticky events posted in between arrive on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A saved, edited or deleted diary reloads this date's list. The editor's post is sticky, so it
     * also arrives when this fragment starts again after the editor closes.
     */
    @Subscribe(sticky = true)
    public void onDiaryChanged(Diary diary) {
        // Removing the sticky event stops it from being delivered again on every later
        // registration.
        EventBus.getDefault().removeStickyEvent(diary);
        presenter.loadDiaries(getActivity().getIntent().getLongExtra("date", 0));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DiaryItemListener) {
            listener = (DiaryItemListener) context;
        } else {
            // A host that does not implement DiaryItemListener fails at attach time.
            throw new RuntimeException(context.toString()
                    + " must implement DiaryItemListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showDiaries(ArrayList<Diary> diaries) {
        adapter.setDiaries(diaries);
        list.setAdapter(adapter);
    }


    public interface DiaryItemListener {
        void onDiaryClick(Diary item);

        void onDiaryLongClick(Diary item);
    }

    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }
}
