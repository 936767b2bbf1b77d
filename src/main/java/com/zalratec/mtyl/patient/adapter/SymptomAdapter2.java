/*
 * Renders a fixed menu of nine body regions, each row an icon and a label chosen by position, with
 * one selected row on white and the rest on #F0F0F0. setSelectedPosition stores the index and
 * calls notifyDataSetChanged so the list redraws the highlight. getItem returns the label from
 * getSymptomName. Its cases must stay in the same order as the branches of getView for a clicked
 * row to map to its own label.
 */
package com.zalratec.mtyl.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.mtyl.R;

public class SymptomAdapter2 extends BaseAdapter
{
    private Context context;
    /**
     * Defaults to 0, so the first row (头部) is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;

    public SymptomAdapter2(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Must match the nine branches in getView and the cases in getSymptomName. A position of 9
        // or more would get a row with neither icon nor label.
        return 9;
    }

    @Override
    public Object getItem(int position)
    {
        return getSymptomName(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Inflated fresh on each call, so the background below is set on every row each time.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_symptom_left, parent, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivSymptomListLeft);
        TextView textView = (TextView) itemView.findViewById(R.id.tvSymptomListLeft);
        if (position == 0)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_tou));
            textView.setText("头部");
        }
        else if (position == 1)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_bozi));
            textView.setText("颈部");
        }
        else if (position == 2)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_qugan));
            textView.setText("胸部");
        }
        else if (position == 3)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_fubu));
            textView.setText("腹部");
        }
        else if (position == 4)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_beibu));
            textView.setText("腰背部");
        }
        else if (position == 5)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_shengzhi));
            textView.setText("生殖器");
        }
        else if (position == 6)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_tunbu));
            textView.setText("皮肤");
        }
        else if (position == 7)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_full));
            textView.setText("四肢");
        }
        else if (position == 8)
        {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_symptom_qita));
            textView.setText("其它");
        }
        // After setSelectedPosition(3), row 3 (腹部) is white and the other eight are #F0F0F0.
        if (position == selectedPosition)
            itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        else
            itemView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        return itemView;
    }

    /**
     * No range check: an index such as -1 or 9 leaves every row gray.
     */
    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
        // Triggers getView for the visible rows, which is what moves the highlight.
        notifyDataSetChanged();

    }

    /**
     * Gives the same label text that getView writes for each position from 0 to 8.
     */
    public String getSymptomName(int position)
    {
        switch (position)
        {
            case 0:
                return "头部";
            case 1:
                return "颈部";
            case 2:
                return "胸部";
            case 3:
                return "腹部";
            case 4:
                return "腰背部";
            case 5:
                return "生殖器";
            case 6:
                return "皮肤";
            case 7:
                return "四肢";
            case 8:
                return "其它";
            default:
                // Out-of-range positions give null, which getItem passes on unchanged.
                return null;
        }
    }
}
