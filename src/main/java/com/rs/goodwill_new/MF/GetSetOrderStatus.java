package com.rs.goodwill_new.MF;

/**
 * Gson-mapped answer to a mutual-fund order or mandate: "status" ("success" or "failure") and the
 * message to show.
 */
public class GetSetOrderStatus {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
