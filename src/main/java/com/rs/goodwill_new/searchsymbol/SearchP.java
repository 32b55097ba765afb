package com.rs.goodwill_new.searchsymbol;

import com.rs.goodwill_new.getset.GetSetSymbol;

import java.util.ArrayList;

/**
 * The search screens' callback for a search made for them: the symbols found, or why there are
 * none. (The typed search itself runs through SearchResultsP.)
 */
public class SearchP {

    public interface SearchPI {
        void showSearchP(ArrayList<GetSetSymbol> sList);

        void errorSearch();

        void paramErrorSearch();
    }
}
