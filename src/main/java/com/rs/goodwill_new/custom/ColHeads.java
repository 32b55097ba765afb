package com.rs.goodwill_new.custom;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;

/**
 * The column-header row of a list (layout col_heads, included under the screen's colHead* id):
 * a symbol column and two value columns, each with a header text, a sub-header text and a sort
 * arrow. Clicking a column flips its order and tells the fragment (an OnClickInterface) through
 * onColClick(column, ascending).
 * Header slots of setHeaderText: 0 to 2 the columns' texts, 3 to 5 their sub-texts.
 */
public class ColHeads implements View.OnClickListener {

    private final TextView[] texts = new TextView[6];
    private final LinearLayout[] columns = new LinearLayout[3];
    private final ImageView[] arrows = new ImageView[3];
    private final boolean[] ascending = new boolean[3];
    private final OnClickInterface listener;

    /**
     * @param sorted the column whose arrow shows at first (-1 for none)
     * @param fragment the screen, told of the clicks when it is an OnClickInterface
     */
    public ColHeads(View row, int sorted, Fragment fragment) {
        listener = fragment instanceof OnClickInterface ? (OnClickInterface) fragment : null;
        int[] textIds = {R.id.tvSym_CH, R.id.tvColumn1_CH, R.id.tvColumn2_CH,
                R.id.tvSym_sub_CH, R.id.tvColumn1_sub_CH, R.id.tvColumn2_sub_CH};
        int[] columnIds = {R.id.llSym_CH, R.id.llColumn1_CH, R.id.llColumn2_CH};
        int[] arrowIds = {R.id.imgFlipSym_CH, R.id.imgFlipCol1_CH, R.id.imgFlipCol2_CH};
        for (int i = 0; i < texts.length; i++)
            texts[i] = row.findViewById(textIds[i]);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = row.findViewById(columnIds[i]);
            arrows[i] = row.findViewById(arrowIds[i]);
            arrows[i].setVisibility(i == sorted ? View.VISIBLE : View.INVISIBLE);
            columns[i].setTag(i);
            columns[i].setOnClickListener(this);
        }
    }

    public void setHeaderText(int slot, String text) {
        if (slot >= 0 && slot < texts.length)
            texts[slot].setText(text);
    }

    /** The widths of the three columns, as layout weights. */
    public void setRatio(float symbol, float column1, float column2) {
        float[] weights = {symbol, column1, column2};
        for (int i = 0; i < columns.length; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) columns[i].getLayoutParams();
            params.weight = weights[i];
            columns[i].setLayoutParams(params);
            columns[i].setVisibility(weights[i] == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int column = (Integer) view.getTag();
        ascending[column] = !ascending[column];
        for (int i = 0; i < arrows.length; i++)
            arrows[i].setVisibility(i == column ? View.VISIBLE : View.INVISIBLE);
        arrows[column].setRotation(ascending[column] ? 0 : 180);
        if (listener != null)
            listener.onColClick(column, ascending[column]);
    }
}
