/*
 * Shows exchange messages in the FragMktRows table, fetched through MktStatusP instead of
 * MarketDataP. The reply's "data" is decrypted with its "iv" into a JSON array and handed to
 * successData. Each MktStatusP error is mapped onto errorData or internetErrorData.
 */
package com.rs.goodwill_new.markets;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.utility.RequestHeader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The exchange's messages of the day (MCX), time and text, from the main server's encrypted reply.
 */
public class FragExchMsg extends FragMktRows implements MktStatusP.MktStatusI {

    @Override
    void request(MarketDataP marketDataP) {
        // The request goes through MktStatusP, which answers on this fragment's MktStatusI
        // methods.
        new MktStatusP(getActivity(), this).getExchMsg("MCX");
    }

    @Override
    String[] header() {
        return new String[]{getString(R.string.mkt_time), getString(R.string.mkt_message)};
    }

    @Override
    String[] row(JSONObject object) {
        // optString yields "" for a missing key, so an incomplete message still gets a row.
        return new String[]{object.optString("time"), object.optString("message")};
    }

    @Override
    public void successStatus(JSONObject response, String exVal) {
        // The reply can land after the fragment is detached, and decryption needs the activity.
        if (getActivity() == null)
            return;
        try {
            String data = new RequestHeader().decryptResponse(getActivity(), response.getString("iv"), response.getString("data"));
            successData(new JSONArray(data));
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            errorData();
        }
    }

    @Override
    public void errorExch() {
        errorData();
    }

    @Override
    public void internetErrorExch() {
        internetErrorData();
    }

    @Override
    public void paramErrorExch() {
        errorData();
    }
}
