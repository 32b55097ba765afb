/*
 * Asks FiveDayDP for the scrip's delivery figures over the seven calendar days ending today, then
 * shows a heading row followed by one row per returned day. Parameter and network errors show the
 * error text, and no delivery data shows the no-data text.
 */
package com.rs.goodwill_new.snapquote;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatVar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Delivery tab of the quote: the scrip's traded and delivered quantity of each trading day of the
 * last week (FiveDayDP).
 */
public class FragFiveDayDelivery extends FragRows implements FiveDayDP.FiveDayDI {

    @Override
    protected void load() {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Calendar from = Calendar.getInstance();
        // toDate is formatted before the calendar moves back, since the same instance then becomes
        // the start date.
        String toDate = format.format(from.getTime());
        // Going back six days keeps today in the window: today the 15th gives the 9th, seven days
        // in all. Calendar carries the subtraction across month starts.
        from.add(Calendar.DAY_OF_MONTH, -6);
        new FiveDayDP(this, getActivity()).getMonthDel(object.getSecID(), format.format(from.getTime()), toDate);
    }

    @Override
    public void successFiveDay(List<GetSetGDDross> list) {
        List<String[]> rows = new ArrayList<>();
        // The heading is added only when at least one day came back.
        if (!list.isEmpty()) rows.add(getResources().getStringArray(R.array.snap_heads_delivery));
        for (GetSetGDDross day : list) {
            rows.add(new String[]{day.getDate(), "" + day.getTradedQty(), "" + day.getDelQty(),
                    StatVar.EQUITY_FORMATTER.format(day.getDelPerc())});
        }
        showRows(rows);
    }

    @Override
    public void paramError() {
        showMsg(R.string.snap_error);
    }

    @Override
    public void errorDel() {
        showMsg(R.string.snap_no_data);
    }

    @Override
    public void internetError() {
        showMsg(R.string.snap_error);
    }
}
