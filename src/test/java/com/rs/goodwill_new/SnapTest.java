package com.rs.goodwill_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.screen.Main;
import com.rs.goodwill_new.snapquote.FragCompanyInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BrokerServer;

/** The quote screen and its tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SnapTest {

    private static BrokerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    static GetSetSymbol symbol(String exch, String secId) {
        return new Gson().fromJson("{exch:'" + exch + "',seg:'E',secID:'" + secId + "',inst:'EQUITY',symShort:'RELIANCE',"
                + "underlying:'RELIANCE',isin:'INE002A01018',series:'EQ'}", GetSetSymbol.class);
    }

    /** The texts of the rows of a table tab, each row's cells joined by "|". */
    static List<String> rows(View tab) {
        List<String> rows = new ArrayList<>();
        LinearLayout table = tab.findViewById(R.id.llRowsSR);
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            StringBuilder text = new StringBuilder();
            if (row instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++)
                    text.append(j > 0 ? "|" : "").append(((TextView) ((ViewGroup) row).getChildAt(j)).getText());
            } else {
                text.append(((TextView) row).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    static View show(Fragment fragment, GetSetSymbol symbol) {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("object", symbol);
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void companyInfoListsTheBoard() throws Exception {
        View tab = show(new FragCompanyInfo(), symbol("NSE", "2885"));
        StandIn.waitFor(() -> rows(tab).size() > 1);
        List<String> rows = rows(tab);
        assertTrue(rows.toString(), rows.contains("Chairman and Managing Director"));
        assertEquals("Arjun Mehra|", rows.get(rows.indexOf("Chairman and Managing Director") + 1));
        assertTrue(rows.toString(), rows.contains("Independent Director"));
    }
}
