package com.rs.goodwill_new.markets;

/**
 * One news item of the news service (GetRNewsAll): title, description, source, symbols ("A|B"),
 * time (UTC, yyyy-MM-dd'T'HH:mm:ss), image and link, and the symbol's price fields.
 */
public class GetSetNewsNew {

    private String rnTitle = "", rnDescription = "", rnSource = "", rnSymbol = "", rnTime = "", rnImageLink = "",
            rnLink = "", lTP = "", change = "";
    private double perChange;
    private int ltpColor;

    public String getRnTitle() {
        return rnTitle;
    }

    public String getRnDescription() {
        return rnDescription;
    }

    public String getRnSource() {
        return rnSource;
    }

    public String getRnSymbol() {
        return rnSymbol;
    }

    public String getRnTime() {
        return rnTime;
    }

    public String getRnImageLink() {
        return rnImageLink;
    }

    public String getRnLink() {
        return rnLink;
    }

    public String getlTP() {
        return lTP;
    }

    public String getChange() {
        return change;
    }

    public double getPerChange() {
        return perChange;
    }

    public int getLtpColor() {
        return ltpColor;
    }

    public void setLtpColor(int ltpColor) {
        this.ltpColor = ltpColor;
    }
}
