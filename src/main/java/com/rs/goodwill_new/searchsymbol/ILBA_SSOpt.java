package com.rs.goodwill_new.searchsymbol;

import java.util.ArrayList;

/**
 * The search screens' callback for the option rows of a search: the position picked, and the
 * options to offer.
 */
public class ILBA_SSOpt {

    public interface ILBA_SSOptI {
        void sendPos(String pos);

        void showSearchOpt(ArrayList<String> f);
    }
}
