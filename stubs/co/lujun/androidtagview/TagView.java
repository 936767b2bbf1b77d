/*
 * Stand-in for AndroidTagView's TagView (co.lujun.androidtagview), which the registry does not
 * serve: one tag of a TagContainerLayout, a text in a bordered rounded box whose colours the app
 * sets; a selectable tag can be selected, which fills it with its selected background colour.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    /** Told of taps on the tags of a TagContainerLayout, by position and text. */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private int tagTextColor = Color.parseColor("#FF333333");
    private int borderColor = Color.parseColor("#FFD8D8D8");
    private int selectedBackgroundColor = Color.parseColor("#FFE0E0E0");
    private boolean viewSelectable;
    private boolean viewSelected;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        int padding = dp(8);
        setPadding(padding, padding / 2, padding, padding / 2);
        paint();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void paint() {
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(dp(4));
        box.setStroke(Math.max(1, dp(1) / 2), borderColor);
        box.setColor(viewSelected ? selectedBackgroundColor : Color.WHITE);
        setBackground(box);
        setTextColor(tagTextColor);
    }

    public int getTagTextColor() {
        return tagTextColor;
    }

    public void setTagTextColor(int color) {
        tagTextColor = color;
        paint();
    }

    public void setTagBorderColor(int color) {
        borderColor = color;
        paint();
    }

    public void setTagSelectedBackgroundColor(int color) {
        selectedBackgroundColor = color;
        paint();
    }

    public boolean getIsViewSelectable() {
        return viewSelectable;
    }

    public void setIsViewSelectable(boolean selectable) {
        viewSelectable = selectable;
    }

    public boolean getIsViewSelected() {
        return viewSelected;
    }

    public void selectView() {
        if (viewSelectable) {
            viewSelected = true;
            paint();
        }
    }

    public void deselectView() {
        if (viewSelectable) {
            viewSelected = false;
            paint();
        }
    }
}
