/*
 * Declares a package-private class with one getOrderHistory method taking a request and a
 * reference number.
 */
package com.rs.goodwill_new.SIP;

class SipOrderHistoryP {

    public void getOrderHistory(String request, final String ref_no) {

    }
}
