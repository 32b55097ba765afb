/*
 * Shows the constituents of one index. onCreate reads the extras and asks
 * IndexCompositionP.getIndexScrip for the list. The reply comes back through successIndexScrip,
 * which fills the list, or through an error callback, which replaces the loading text. Row taps
 * come from the Ilba_Nifty adapter into getPosI, which maps the row's exchange and segment to ids
 * with ESI_Master and hands them to StatMethod.action.
 */
package com.rs.goodwill_new.markets;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.utility.ESI_Master;

import java.util.List;

/**
 * An index's constituents (extras "secId", "symname", "exch"), as IndexCompositionP gets them,
 * with their prices; a tap on a scrip opens its quote.
 */
public class IndexComposition extends AppCompatActivity implements IndexCompositionP.IndexCompositionI, GetPosI {

    /**
     * Loading text: successIndexScrip hides it once a list arrives, and it stays visible with an
     * error message when no list arrives.
     */
    private TextView tvLoadIC;
    private ListView lvIC;
    /**
     * Set only by successIndexScrip; getPosI reads rows from it, so taps rely on a list having
     * loaded first.
     */
    private Ilba_Nifty adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_composition);
        tvLoadIC = findViewById(R.id.tvLoadIC);
        lvIC = findViewById(R.id.lvIC);
        ((TextView) findViewById(R.id.tvTitleIC)).setText(getIntent().getStringExtra("symname"));
        findViewById(R.id.ivBackIC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing "secId" extra is sent as -1. Only getIndexScrip is called here, so the
        // presenter answers through successIndexScrip or errorIndexScrip, and
        // successIndexComposition and errorIndexComposition stay empty on this screen.
        new IndexCompositionP(this, this).getIndexScrip(getIntent().getIntExtra("secId", -1), getIntent().getStringExtra("exch"));
    }

    @Override
    public void successIndexScrip(List<GetSetSymbol> gsIndexC) {
        adapter = new Ilba_Nifty(this, gsIndexC, this);
        lvIC.setAdapter(adapter);
        tvLoadIC.setVisibility(View.GONE);
    }

    @Override
    public void errorIndexScrip() {
        tvLoadIC.setText(getString(R.string.no_data));
    }

    @Override
    public void successIndexComposition(List<GetSetSymbol> scripsList) {
    }

    @Override
    public void errorIndexComposition() {
    }

    @Override
    public void paramError() {
        tvLoadIC.setText(getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        tvLoadIC.setText(getString(R.string.internetError));
    }

    @Override
    public void getPosI(int pos, String from) {
        // pos indexes the adapter's list, the same list successIndexScrip gave it; from is passed
        // unchanged to StatMethod.action along with this screen's name.
        GetSetSymbol symbol = adapter.getList().get(pos);
        ESI_Master master = new ESI_Master();
        StatMethod.action(master.getExchID(symbol.getExch()), master.getSegID(symbol.getExch(), symbol.getSeg()),
                symbol.getSecID(), from, this, "IndexComposition");
    }
}
