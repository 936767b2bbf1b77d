/*
 * Supplies an adapter view with security question strings, one per row, each a new
 * item_security_question view whose TextView shows the question.
 */
package com.zalratec.mtyl.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalratec.mtyl.R;

import java.util.ArrayList;

public class SecurityQuestionAdapter extends BaseAdapter {

    private Context context ;
    private ArrayList<String> questions ;

    public SecurityQuestionAdapter(Context context, ArrayList<String> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // The question list must be non-null; its size is the number of rows.
        return questions.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is replaced by a new inflation on every call, so rows are never reused.
        // attachToRoot false lets the parent add the row itself.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_security_question, parent, false);
        TextView textView = convertView.findViewById(R.id.tvSecurityQuestion);
        textView.setText(questions.get(position));
        return convertView;
    }


}
