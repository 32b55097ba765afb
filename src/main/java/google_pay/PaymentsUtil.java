package google_pay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the JSON payment request the Google Pay in-app client takes: API version 2, the UPI
 * payment methods allowed (payee VPA, name, merchant code, references) and the transaction's
 * total in INR.
 */
public class PaymentsUtil {

    /** {"apiVersion": 2, "apiVersionMinor": 0, "allowedPaymentMethods", "transactionInfo"}. */
    public static JSONObject createPaymentDataRequest(JSONObject transactionInfo, List<JSONObject> paymentMethods)
            throws JSONException {
        JSONObject request = new JSONObject();
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        request.put("allowedPaymentMethods", new JSONArray(paymentMethods));
        request.put("transactionInfo", transactionInfo);
        return request;
    }

    /** The final total (as typed, e.g. "150.50") in INR, with a note. */
    public static JSONObject createTransactionInfo(String totalPrice, String transactionNote) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("totalPriceStatus", "FINAL");
        info.put("totalPrice", totalPrice);
        info.put("currencyCode", "INR");
        info.put("transactionNote", transactionNote);
        return info;
    }

    /** A UPI payment method paying payeeVpa, tokenized directly. */
    public static JSONObject createUpiPaymentMethodSpec(String payeeVpa, String payeeName, String transactionReferenceId,
                                                        String merchantCode, String referenceUrl, String transactionId)
            throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("payeeVpa", payeeVpa);
        parameters.put("payeeName", payeeName);
        parameters.put("transactionReferenceId", transactionReferenceId);
        parameters.put("mcc", merchantCode);
        parameters.put("referenceUrl", referenceUrl);
        parameters.put("transactionId", transactionId);
        JSONObject tokenization = new JSONObject();
        tokenization.put("type", "DIRECT");
        JSONObject method = new JSONObject();
        method.put("type", "UPI");
        method.put("parameters", parameters);
        method.put("tokenizationSpecification", tokenization);
        return method;
    }
}
