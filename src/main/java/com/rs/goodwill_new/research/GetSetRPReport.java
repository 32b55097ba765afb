package com.rs.goodwill_new.research;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One research report of ResearchReport/GetReport, read by Gson: its category and sub-category
 * (the two tab levels of FragRsrchReports), its title, date and the link FragRsrchReportsList opens.
 * Serializable because the screens pass lists of them in their arguments.
 */
public class GetSetRPReport implements Serializable {

    @SerializedName("Category")
    private String category;

    @SerializedName("SubCategory")
    private String subCategory;

    @SerializedName("Title")
    private String title;

    @SerializedName("Date")
    private String date;

    @SerializedName("Url")
    private String url;

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }
}
