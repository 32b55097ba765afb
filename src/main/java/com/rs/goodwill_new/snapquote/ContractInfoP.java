/*
 * Loads contract details for one symbol and passes them to the screen as a list of GetSetSymInfo
 * rows. getContractInfo sends the stored login id, the session token and the symbol's security id.
 * A reply that passes the auth check and reports success carries an encrypted data field. That
 * field is decrypted with its iv and parsed as a JSON array, and JsonReader turns the array's
 * first object into the rows.
 */
package com.rs.goodwill_new.snapquote;

import android.app.Activity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.goodwill_new.getset.GetSetSymbol;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.network.Service;
import com.rs.goodwill_new.screen.MyApplication;
import com.rs.goodwill_new.utility.JsonReader;
import com.rs.goodwill_new.utility.RequestHeader;
import com.rs.goodwill_new.utility.RequestObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractInfoP {

    private ContractInfoI contractInfoI;
    /**
     * Created with the presenter and replaced by a new instance after a transport failure, so the
     * next call starts with a new client.
     */
    Service service = new Service();
    Activity activity;


    public ContractInfoP(Activity activity, ContractInfoI contractInfoI) {
        this.activity = activity;
        this.contractInfoI = contractInfoI;
    }

    public void getContractInfo(int securityID, GetSetSymbol object) {
        // The request fields come from preferences, the application's session token and the symbol
        // object.
        String clientId = StatMethod.getStrPref(activity, StatVar.loginID, StatVar.loginID);
        String sessionId = ((MyApplication) activity.getApplication()).getTokenID();
        String secID = object.getSecID();

        JsonObject jsonObject = new RequestObj().getContract(activity, clientId, sessionId, secID);

        service.getService(activity).getContractInfo(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        // A reply that fails the shared auth check returns here with no callback
                        // to the screen.
                        if (!StatMethod.authCheck(activity, object.toString())) {
                            return;
                        }
                        String status = object.getString("status");

                        new GsonBuilder().create();
                        // Status is compared ignoring case, and the encrypted payload is read only
                        // when the status is success.
                        if (status.equalsIgnoreCase("success")) {
                            String ivStr = object.getString("iv").trim();
                            String encData = object.getString("data").trim();

                            String decryptedString = new RequestHeader().decryptResponse(activity, ivStr, encData);
                            JSONArray jsonArray = new JSONArray(decryptedString);


                            // Only the first array element is read. An empty array throws here and
                            // reaches errorontract through the catch below.
                            JSONObject obj = jsonArray.getJSONObject(0);
                            ArrayList<GetSetSymInfo> arraylist = new JsonReader().securityInfo(obj);
                            contractInfoI.successContract(arraylist);
                        }

                    } catch (Exception e) {
                        // Any decrypt or parse failure, including a null body, ends in
                        // errorontract.
                        contractInfoI.errorontract();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                service = new Service();
                contractInfoI.internetError();


            }
        });
    }


    public interface ContractInfoI {
        void errorParams();

        void errorontract();

        void internetError();

        void successContract(List<GetSetSymInfo> list);
    }
}
