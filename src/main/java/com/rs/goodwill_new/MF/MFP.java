package com.rs.goodwill_new.MF;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.utility.Logger;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the mutual-fund screens, on Service.getServiceMF(). The MFOrderI constructor serves
 * placeNormalOrder and placeXSIP; the MFDataI constructor serves the scheme search, the mandate
 * book, mandate registration and the MF order book. Every reply carries "iv" and "data" and is
 * decrypted before it is read.
 */
public class MFP {

    /** The requests whose decrypted replies MFDataI.successMFData gets. */
    public static final String SCHEMES = "schemes", MANDATES = "mandates", MANDATE = "mandate", ORDERBOOK = "orderbook";
    private static final String LUMPSUM = "lumpsum", XSIP = "xsip";

    private String TAG = "MF.MFP";
    private Activity activity;
    private MFOrderI mfOrderI;
    private MFDataI mfDataI;
    private Service.Paths paths;

    public MFP(MFOrderI mfOrderI, Activity activity) {
        this.mfOrderI = mfOrderI;
        this.activity = activity;
        paths = new Service().getServiceMF();
    }

    public MFP(MFDataI mfDataI, Activity activity) {
        this.mfDataI = mfDataI;
        this.activity = activity;
        paths = new Service().getServiceMF();
    }

    /** A lumpsum order of the scheme isin for amount; the answer goes to successMFLumpsumOrder. */
    public void placeNormalOrder(String isin, String buySell, String buySellType, String dpTxn, String folioNo,
                                 String qty, String amount, String allRedeem) {
        post(paths.placeMFNormalOrder(new RequestObj().placeMFNormalOrder(activity, isin, buySell, buySellType,
                dpTxn, folioNo, qty, amount, allRedeem)), LUMPSUM);
    }

    /** An XSIP under mandateId; the answer goes to successMFXSIPOrder. */
    public void placeXSIP(String isin, String dpTxnMode, String firstOrderFlag, String folioNo, String installAmt,
                          String frequency, String installments, String firstOrderToday, String startDate,
                          String mandateId) {
        post(paths.placeMFXSIP(new RequestObj().placeMFXSIP(activity, isin, dpTxnMode, firstOrderFlag, folioNo,
                installAmt, frequency, installments, firstOrderToday, startDate, mandateId)), XSIP);
    }

    public void searchSchemes(String text) {
        post(paths.srchSchemeName(new RequestObj().getMFSchemes(activity, text)), SCHEMES);
    }

    public void getMandates() {
        post(paths.getMandatebook(new RequestObj().getMFReport(activity)), MANDATES);
    }

    public void createMandate(String amount, String startDate, String endDate, String mandateType) {
        post(paths.createMFMandate(new RequestObj().createMFMandate(activity, amount, startDate, endDate,
                mandateType)), MANDATE);
    }

    public void getOrderbook() {
        post(paths.getMfOrderbook(new RequestObj().getMFReport(activity)), ORDERBOOK);
    }

    /**
     * Sends the request. A non-2xx reply, an unreadable reply and a network failure go to the
     * matching error callback; a decrypted reply goes to the order callbacks (as GetSetOrderStatus)
     * or, for the data requests, to successMFData with the request's name.
     */
    private void post(Call<JsonObject> call, final String request) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Logger.log(TAG, response);
                if (!response.isSuccessful()) {
                    if (mfDataI != null) mfDataI.errorMFData(R.string.stdErrMsg);
                    else mfOrderI.errorMFOrder();
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(response.body().toString());
                    if (!StatMethod.authCheck(activity, jo.toString())) return;
                    String data = new RequestHeader().decryptResponse(activity, jo.getString("iv").trim(),
                            jo.getString("data").trim());
                    if (mfDataI != null) {
                        mfDataI.successMFData(request, data);
                        return;
                    }
                    GetSetOrderStatus status = new Gson().fromJson(data, GetSetOrderStatus.class);
                    if (XSIP.equals(request)) mfOrderI.successMFXSIPOrder(status);
                    else mfOrderI.successMFLumpsumOrder(status);
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                    if (mfDataI != null) mfDataI.errorMFData(R.string.paramError);
                    else mfOrderI.paramErrorMFOrder();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Logger.logFail(TAG, t);
                if (mfDataI != null) mfDataI.errorMFData(R.string.internetError);
                else mfOrderI.internetErrorMFOrder();
            }
        });
    }

    public interface MFOrderI {
        void successMFLumpsumOrder(GetSetOrderStatus object);

        void successMFXSIPOrder(GetSetOrderStatus object);

        void errorMFOrder();

        void paramErrorMFOrder();

        void internetErrorMFOrder();
    }

    public interface MFDataI {
        /** request is one of SCHEMES, MANDATES, MANDATE, ORDERBOOK; data the decrypted JSON reply. */
        void successMFData(String request, String data);

        /** message is the string resource to show. */
        void errorMFData(int message);
    }
}
