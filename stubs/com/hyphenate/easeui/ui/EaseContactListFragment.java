package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for EaseUI's EaseContactListFragment: the contacts that the subclass hands in, one row
 * each with the nickname, ordered by index letter and then nickname.
 */
public class EaseContactListFragment extends Fragment {
    protected ListView listView;
    private final List<EaseUser> contacts = new ArrayList<>();
    private Map<String, EaseUser> contactsMap = new HashMap<>();
    private final ContactAdapter adapter = new ContactAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This stub's whole view is a bare ListView, whereas EaseUI's fragment inflates a layout
        // with a title bar, a search box and a letter sidebar.
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
    }

    protected void setUpView() {
        listView.setAdapter(adapter);
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    /** Rebuilds the rows from the contacts map; may be called from any thread. */
    public void refresh() {
        final List<EaseUser> sorted = new ArrayList<>(contactsMap.values());
        Collections.sort(sorted, (a, b) -> {
            // Under this plain string order '#' sorts before 'A', so contacts filed under '#' come
            // first here; EaseUI's own comparator puts the '#' group last.
            int byLetter = String.valueOf(a.getInitialLetter()).compareTo(String.valueOf(b.getInitialLetter()));
            return byLetter != 0 ? byLetter : a.getNick().compareTo(b.getNick());
        });
        mainHandler.post(() -> {
            contacts.clear();
            contacts.addAll(sorted);
            adapter.notifyDataSetChanged();
        });
    }

    /** No loading view is shown here, so there is none to take away. */
    protected void dismissLoading() {
    }

    private class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public EaseUser getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView == null
                    ? (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)
                    : (TextView) convertView;
            row.setText(getItem(position).getNick());
            return row;
        }
    }
}
