package com.fenbetro.textonphotos.app.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fenbetro.textonphotos.app.R;
import com.fenbetro.textonphotos.app.ShairrAdapter;

import java.util.ArrayList;

public class QuotesFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_LINES = "lines";
    ArrayList<String> lines;
    Typeface nastaliq;

    /**
     * The system recreates fragments through this empty constructor, so it must stay public and
     * take no arguments.
     */
    public QuotesFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static QuotesFragment newInstance(int sectionNumber, ArrayList<String> lines, Typeface nastaliq) {
        QuotesFragment fragment = new QuotesFragment();
        Bundle args = new Bundle();
        // The typeface can't go into the arguments bundle, so a fragment recreated by the system
        // takes its lines from there and loads the font again in onCreateView.
        fragment.lines = lines;
        fragment.nastaliq = nastaliq;
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putStringArrayList(ARG_LINES, lines);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shairi_tabs, container, false);
        ListView listView = rootView.findViewById(R.id.list);
        if (lines == null) {
            lines = getArguments().getStringArrayList(ARG_LINES);
            nastaliq = Typeface.createFromAsset(getActivity().getAssets(), "fonts/jameelNaltaleq.ttf");
        }

        // set an adapter for the listview
        ShairrAdapter adapter = new ShairrAdapter(getActivity(),lines,nastaliq);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                Intent returnIntent = new Intent();
                // The row position indexes lines directly, so the adapter must show one row per
                // entry in the same order.
                returnIntent.putExtra("result",lines.get(i));
                // The caller reads the chosen line from the "result" extra.
                getActivity().setResult(Activity.RESULT_OK,returnIntent);
                getActivity().finish();
            }
        });

        return rootView;
    }
}
