/*
 * Shows a read-only preview of an order whose fields arrive as Intent extras, then on Submit turns
 * those display values into order codes and sends either a new order or a modification through
 * PlaceOrderP. Results come back through the implemented listener interfaces. successOrder
 * decrypts the reply and turns the "Sending Order" dialog into a success or rejection screen with
 * navigation links. A CNC sell rejected with one specific error code instead opens an EDIS
 * authorisation popup that asks CDSLEdisConsentP for quantity consent, and successCdsl hands that
 * outcome to Main. Fields filled in init are shared state that createParams reads and partly
 * rewrites, and dialogLoad is the one dialog that every callback replaces, updates or dismisses.
 */
package com.rs.goodwill_new.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.rs.goodwill_new.OrderEntry.PlaceOrderP;
import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetEdisDetails;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.markets.FundTransferP;
import com.rs.goodwill_new.markets.GetSetBankAcc;
import com.rs.goodwill_new.markets.GetSetFundDetails;
import com.rs.goodwill_new.markets.GetSetFundStatus;
import com.rs.goodwill_new.presenters.CDSLEdisConsentP;
import com.rs.goodwill_new.trade_reports.OrderPathP;
import com.rs.goodwill_new.utility.RequestHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the listener for four presenters, so every interface method must be present even where
 * its body is left empty here.
 */
public class PreviewOrder extends AppCompatActivity implements OrderPathP.OrderPathI, PlaceOrderP.PlaceOrderI,FundTransferP.FundTransferI, CDSLEdisConsentP.CDSLEdisConsentPI {
    private String TAG = "screen.PreviewOrder";
    private Dialog dialogLoad;
    Unbinder unbinder;
    /**
     * These defaults are overwritten in init by getStringExtra, which returns null for an absent
     * extra, so the caller must supply every extra that later gets a string comparison, such as
     * isAmo, isModify, seg, product and price.
     */
    private String modifiedQty = "", remainingQty = "", price = "", ordType = "", product = "", etSLBO = "", etTSLBO = "", etSqOffBO = "", exch = "", symbol = "";
    /**
     * orderNum stays "" unless isModify is "yes"; createParams relies on that emptiness to choose
     * between placing a new order and modifying an existing one.
     */
    private String symLong = "", action = "", trigPrc = "", dQty = "", validity = "", orderNum = "", secID = "", seg = "", fillQty = "", serialNum = "", status = "", amountTI = "", isAmo = "false", isin = "";
    private String ordValue = "", marketProflag = "", marketProVal = "", ParticipantType = "", settlor = "", Gtcflag = "", EncashFlag = "", showSym = "", slPrice = "", pfPrice = "", date = "";
    private String isModify;
    /**
     * Shared by two flows: the EDIS quantity stepper stores the last typed quantity here, and
     * addFunds stores the fund shortfall it displays.
     */
    private String value = "0.00";
    private AlertDialog addDialog;
    /**
     * Set from the decrypted order reply in successOrder and read again by the EDIS Cancel
     * handler, which shows the deferred result later.
     */
    private String statusP = "", orderNo = "";
    private FrameLayout flFrameMain;
    private LinearLayout lldetails;
    /**
     * Created on first use in checkconsent and reused for later consent requests.
     */
    private CDSLEdisConsentP cdslEdisConsentP;
    @BindView(R.id.tvModifyPO)
    ImageView tvModifyPO;
    @BindView(R.id.tvSymNamePO)
    TextView tvLongSymbolN;
    @BindView(R.id.tvValidDatePO)
    TextView tvValidDatePO;
    @BindView(R.id.tvValidDate)
    TextView tvValidDateamo;
    @BindView(R.id.llValidDatePO)
    LinearLayout llValidDatePO;
    @BindView(R.id.llamo_order)
    LinearLayout llamo_order;
    @BindView(R.id.llBO_PO)
    LinearLayout llBO_PO;
    @BindView(R.id.llTrgPrcPO)
    LinearLayout llTrgPrcPO;
    @BindView(R.id.btnModifyLO)
    TextView btnModifyLO;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_order);
        // Binding must come before init, because init writes straight into the @BindView fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Each extra is copied into a field so that createParams can rebuild the request later
        // without the Intent.
        Intent intent = getIntent();
        modifiedQty = intent.getStringExtra("qty");
        isin = intent.getStringExtra("isin");
        price = intent.getStringExtra("price");
        ordType = intent.getStringExtra("orderType");
        product = intent.getStringExtra("prod");
        exch = intent.getStringExtra("exch");
        symbol = intent.getStringExtra("tradeSym");
        symLong = intent.getStringExtra("symLong");
        action = intent.getStringExtra("buySell");
        trigPrc = intent.getStringExtra("trgPrc");
        dQty = intent.getStringExtra("dqty");
        validity = intent.getStringExtra("validity");
        ordValue = intent.getStringExtra("ordValue");
        secID = intent.getStringExtra("secID");
        seg = intent.getStringExtra("seg");
        amountTI = intent.getStringExtra("amountToI");
        isAmo = intent.getStringExtra("isAmo");
        marketProflag = intent.getStringExtra("marketProflag");
        marketProVal = intent.getStringExtra("marketProVal");
        ParticipantType = intent.getStringExtra("ParticipantType");
        settlor = intent.getStringExtra("settlor");
        Gtcflag = intent.getStringExtra("Gtcflag");
        EncashFlag = intent.getStringExtra("EncashFlag");
        slPrice = intent.getStringExtra("slBO");
        pfPrice = intent.getStringExtra("sqOffBO");
        date = intent.getStringExtra("DateDays");
        isModify = intent.getStringExtra("isModify");
        // Any casing of "true" shows the after-market row with YES; any other value hides it and
        // sets NO.
        if (isAmo.equalsIgnoreCase("true")) {
            llamo_order.setVisibility(View.VISIBLE);
            tvValidDateamo.setText("YES");
        } else {
            llamo_order.setVisibility(View.GONE);
            tvValidDateamo.setText("NO");
        }
        // Only a modification carries the existing order's number, remaining and filled
        // quantities, serial number and status; placeModify needs these.
        if (isModify.equalsIgnoreCase("yes")) {
            orderNum = intent.getStringExtra("orderNum");
            remainingQty = intent.getStringExtra("remainQty");
            fillQty = intent.getStringExtra("fillQty");
            serialNum = intent.getStringExtra("serialNum");
            status = intent.getStringExtra("status");
        }
        // Prices show two decimals by default and four for segment "C", so a price of "12.5"
        // appears as "12.50" or "12.5000".
        DecimalFormat decim = new DecimalFormat("#0.00");
        if (seg.equalsIgnoreCase("C"))
            decim = new DecimalFormat("#0.0000");

        TextView qty = (TextView) findViewById(R.id.tvQtyPO);
        TextView pricetv = (TextView) findViewById(R.id.tvPricePO);
        lldetails = (LinearLayout) findViewById(R.id.lldetails);
        flFrameMain = (FrameLayout) findViewById(R.id.flFrameMain);
        qty.setText(modifiedQty);
        // An empty price means a market order and is shown as "Market"; a non-numeric price throws
        // NumberFormatException here.
        if (!price.equalsIgnoreCase(""))
            pricetv.setText(decim.format(Double.parseDouble(price)));
        else
            pricetv.setText("Market");
        TextView ordTypeTv = (TextView) findViewById(R.id.tvOrdertype);
        ordTypeTv.setText(ordType);
        TextView exchTv = (TextView) findViewById(R.id.tvSymExchPO);
        exchTv.setText(exch);
        TextView trTv = (TextView) findViewById(R.id.tvTrigPrcPO);
        trTv.setText(trigPrc);
        TextView prodTv = (TextView) findViewById(R.id.tvProdPO);
        // Codes are shown upper-cased except bo and co, which get full names, so "cnc" appears as
        // "CNC" and "bo" as "Bracket Order".
        String productName = product.toUpperCase();
        if (product.equalsIgnoreCase("bo"))
            productName = "Bracket Order";
        else if (product.equalsIgnoreCase("co"))
            productName = "Cover Order";
        prodTv.setText(productName);

        TextView valTv = (TextView) findViewById(R.id.tvValidPO);
        valTv.setText(validity);
        // The good-till-date row appears only for GTD validity, and it shows the date passed in
        // the "DateDays" extra.
        if (validity.equalsIgnoreCase("gtd")) {
            llValidDatePO.setVisibility(View.VISIBLE);
            tvValidDatePO.setText(date);
        } else
            llValidDatePO.setVisibility(View.GONE);


        TextView dQtyTv = (TextView) findViewById(R.id.tvDQtyPO);
        LinearLayout dqtyll = (LinearLayout) findViewById(R.id.llDqty);

        dQtyTv.setText(dQty);

        TextView ordValTv = (TextView) findViewById(R.id.tvOrdValuePO);
        ordValTv.setText(ordValue);
        ImageSwitcher switcher = (ImageSwitcher) findViewById(R.id.imgSBuySell);
        // Child 0 is shown for buy; any other action value shows child 1.
        if (action.equalsIgnoreCase("buy"))
            switcher.setDisplayedChild(0);
        else
            switcher.setDisplayedChild(1);
        TextView tvSymnName = (TextView) findViewById(R.id.tvSymNamePO);
        tvSymnName.setText(symbol);
        tvLongSymbolN.setText(symLong);
        // Bracket orders are recognised by either the short code or the full name, and for these
        // the target (pfPrice) and stop-loss (slPrice) rows are shown.
        if (product.equalsIgnoreCase("BO") || product.equalsIgnoreCase("bracket order")) {
            llBO_PO.setVisibility(View.VISIBLE);
            TextView sqOff = (TextView) findViewById(R.id.tvSqOffBOPO);
            sqOff.setText(pfPrice);
            TextView slBO = (TextView) findViewById(R.id.tvSLBOPO);
            slBO.setText(slPrice);
        } else {
            llBO_PO.setVisibility(View.GONE);
        }
        // The modify icon and the modify button both return to the previous screen so the user can
        // change the order.
        tvModifyPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnModifyLO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling the button stops a double submission while the request is in flight;
                // it is turned back on only in showAddFundsDialog.
                view.setEnabled(false);
                createParams();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already closes the activity; the explicit finish and the
        // transition give a slide-right exit that this screen also uses for its Modify actions.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Converts the display values into the codes the order request expects and then starts the
     * request. It rewrites price, trigPrc, dQty, seg and validity in place, so a second call would
     * see the already-converted values.
     */
    private void createParams() {
        // The fallback code is the first letter of the product name, used when no case below
        // matches; for example "Margin" becomes "M". An empty product throws
        // StringIndexOutOfBoundsException.
        String prod = product.substring(0, 1);
        // map the product name to its order code
        switch (product.toLowerCase()) {
            // Both "normal" and "hybrid" send H.
            case "normal":
                prod = "H";
                break;
            case "hybrid":
                prod = "H";
                break;
            case "mtf":
                prod = "F";
                break;
            case "intraday":
                prod = "I";
                break;
            case "cnc":
                prod = "C";
                break;
            case "bo":
                prod = "B";
                break;
            case "co":
                prod = "V";
                break;
        }

        // Keeps the first letter with its case, so "Buy" sends "B" and "sell" sends "s".
        String buySell = action.substring(0, 1);
        String ordTy = "LMT";
        // Market and SL-M are sent as MKT with an empty price; every other type, SL included, is
        // sent as LMT with the entered price.
        if (ordType.equalsIgnoreCase("market") || ordType.equalsIgnoreCase("sl-m")) {
            price = "";
            ordTy = "MKT";
        }

        // This flag is "yes" only for bracket orders of type SL or SL-M, and it is passed only to
        // placeOrder, not to placeModify.
        String MoValue = "";
        if (prod.equalsIgnoreCase("B"))
            if (ordType.equalsIgnoreCase("sl") || ordType.equalsIgnoreCase("sl-m")) {
                MoValue = "yes";
            }

        // An empty trigger price or disclosed quantity is sent as "0".
        if (trigPrc.equals(""))
            trigPrc = "0";

        if (dQty.equals(""))
            dQty = "0";

        // The switch is case-sensitive, unlike the other checks here: "E" becomes "EQ", "D"
        // becomes "DR", and any other code is sent unchanged. A null seg throws
        // NullPointerException.
        switch (seg) {
            case "E":
                seg = "EQ";
                break;
            case "D":
                seg = "DR";
                break;
        }
        // GFD validity is sent under the name DAY; other validities pass through unchanged.
        if (validity.equalsIgnoreCase("gfd"))
            validity = "DAY";

        String isAmoStr = isAmo;

        // This progress dialog stays up until a callback replaces it (successOrder) or dismisses
        // it (showError).
        dialogLoad = new StatUI(this).sendOrderDialog("Sending Order....", "");
        dialogLoad.show();
        PlaceOrderP po = new PlaceOrderP(this, this);
        // A new order also sends the bracket target and stop-loss prices and MoValue. A
        // modification instead sends serialNum, orderNum, fillQty and status.
        if (orderNum.equals("")) {
            po.placeOrder(exch, seg, secID, prod, buySell, dQty, modifiedQty, price, validity, trigPrc, ordTy, marketProflag, marketProVal, ParticipantType,
                    settlor, Gtcflag, EncashFlag, isAmoStr, pfPrice, slPrice, date, this,MoValue);
        } else {
            po.placeModify(exch, seg, secID, prod, buySell, dQty, modifiedQty, price, validity, trigPrc, ordTy, marketProflag, marketProVal, ParticipantType,
                    settlor, Gtcflag, EncashFlag, serialNum, orderNum, fillQty, status, date, isAmoStr, this);
        }
    }

    /**
     * Handles an accepted request. It decrypts the reply, shows the result in a fresh dialog, and
     * wires that dialog's three navigation links.
     */
    @Override
    public void successOrder(JSONObject object) {
        try {
            try {
                // The reply carries an encrypted "data" string and its "iv". The decrypted JSON
                // must hold "status", "errorcode" and "message". A missing key throws, is logged
                // and is shown as an error.
                String data = object.getString("data").trim();
                // The reply carries an encrypted "data" string and its "iv", and RequestHeader
                // needs both to decrypt it.
                String iv = object.getString("iv").trim();
                String decryptedResult = new RequestHeader().decryptResponse(this, iv, data);
                JSONObject orderRes = new JSONObject(decryptedResult);
                statusP = orderRes.getString("status").trim();
                String errorcode = orderRes.getString("errorcode").trim();
                // The fixed success prefix is removed so that only the reference remains. "Order
                // submitted successfully. Your Order Ref. No. 12345" becomes " 12345". A rejection
                // message matches nothing and is shown whole as the reason.
                orderNo = orderRes.getString("message").trim().replaceAll("Order submitted successfully. Your Order Ref. No.", "");
                // The loading dialog is swapped for a new one built with orderNo, so the result
                // text is filled into a fresh dialog.
                if (dialogLoad != null && dialogLoad.isShowing())
                    dialogLoad.dismiss();
                dialogLoad = new StatUI(this).sendOrderDialog("Sending Order....", orderNo);
                dialogLoad.show();

                // A CNC sell rejected with this error code opens the EDIS popup instead of a
                // result. The dialog keeps its loading state until the user taps Authorise or
                // Cancel.
                if (product.equalsIgnoreCase("cnc") && action.equalsIgnoreCase("sell") && errorcode.equalsIgnoreCase("RS-00198")) {
                    calledisapi();
                } else {
                    if (statusP.equalsIgnoreCase("success")) {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order placed successfully");
                        dialogLoad.findViewById(R.id.ivLoadSO).setBackgroundResource(R.mipmap.success_order);
                    } else {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order has been Rejected");
                        dialogLoad.findViewById(R.id.ivLoadSO).setBackgroundResource(R.mipmap.ic_rejection);
                    }
                    if (!(orderNo == null)) {
                        if (statusP.equalsIgnoreCase("success")) {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Order confirmation No.");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(orderNo);
                        } else {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Rejection Reason");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(orderNo);
                        }
                    }
                }
            } catch (Exception e) {
                // A missing key or a failed decryption is logged, and then an error dialog opens
                // that leads to the order book when closed.
                Crashlytics.logException(e);
                showError(getString(R.string.stdErrMsg));
            }
            ((TextView) dialogLoad.findViewById(R.id.tvOdBook)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 0));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            ((TextView) dialogLoad.findViewById(R.id.tvNetPos)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 2));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            ((TextView) dialogLoad.findViewById(R.id.tvWlist)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 2).putExtra("subWhich", 1));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        } catch (Exception e) {
            // If wiring the links throws, the error is only reported; the dialog is dismissed and
            // the order book opened only when reporting itself throws.
            try {
                StatMethod.sendCrashlytics(e);
            } catch (Exception e1) {
                if (dialogLoad != null)
                    dialogLoad.dismiss();
                gotoOrderBook();
            }
        }
    }


    private void calledisapi() {
        // The quantity offered for authorisation starts at the order quantity.
        showedisAuthPopup(modifiedQty);
    }


    /**
     * Builds a dialog that can't be cancelled by back or an outside touch, so only Authorise or
     * Cancel close it. Both handlers depend on dialogLoad from successOrder still existing.
     */
    private void showedisAuthPopup(final String availqty) {
        try {
            addDialog = new AlertDialog.Builder(PreviewOrder.this).create();
            addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = addDialog.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.authenticate_edis, null);
            TextView btnAuthNow = (TextView) dialogLayout.findViewById(R.id.tvAuthNow);
            TextView btnCancel = (TextView) dialogLayout.findViewById(R.id.tvCancel);
            TextView tvHead = (TextView) dialogLayout.findViewById(R.id.tvHead);
            TextView posQty = (TextView) dialogLayout.findViewById(R.id.posQtyPO);
            TextView negQty = (TextView) dialogLayout.findViewById(R.id.negQtyPO);
            final EditText etQty = (EditText) dialogLayout.findViewById(R.id.etQtyPO);
            EditText etDays = (EditText) dialogLayout.findViewById(R.id.etDays);
            etQty.setText(availqty);
            tvHead.setText("It seems EDIS quantity not available to sell for stock " + symLong);
            addDialog.setView(dialogLayout);
            // The days field takes focus, and the soft keyboard is asked to show with the dialog.
            etDays.requestFocus();
            addDialog.setCancelable(false);
            addDialog.setCanceledOnTouchOutside(false);
            addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            addDialog.show();
            posQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An empty field counts as 0, so the first tap on plus gives "1"; non-numeric
                    // text throws NumberFormatException inside the click.
                    value = etQty.getText().toString().trim();
                    long disQty = 0;
                    if (!value.equals(""))
                        disQty = Long.parseLong(value);
                    disQty++;
                    etQty.setText(disQty + "");
                }
            });
            negQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    value = etQty.getText().toString().trim();
                    long disQty = 0;
                    if (!value.equals(""))
                        disQty = Long.parseLong(value);
                    // Minus never goes below 1. "1" stays "1", while an empty field becomes "0",
                    // because 0 is not above 1.
                    if (disQty > 1)
                        disQty--;
                    etQty.setText(disQty + "");
                }
            });

            btnAuthNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Both dialogs are closed before the consent request, and the typed
                        // quantity is sent as text without a numeric check here.
                        if (dialogLoad != null && dialogLoad.isShowing()) {
                            dialogLoad.dismiss();
                        }
                        addDialog.dismiss();
                        checkconsent(etQty.getText().toString());
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel hides the keyboard and then shows the deferred order result in
                    // dialogLoad, using the same texts that successOrder uses.
                    addDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    addDialog.dismiss();
                    if (statusP.equalsIgnoreCase("success")) {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order placed successfully");
                        dialogLoad.findViewById(R.id.ivLoadSO).setBackgroundResource(R.mipmap.success_order);
                    } else {
                        ((TextView) dialogLoad.findViewById(R.id.tvSuccess)).setText("Order has been Rejected");
                        dialogLoad.findViewById(R.id.ivLoadSO).setBackgroundResource(R.mipmap.ic_rejection);
                    }
                    if (!(orderNo == null)) {
                        if (statusP.equalsIgnoreCase("success")) {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Order confirmation No.");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(orderNo);
                        } else {
                            ((TextView) dialogLoad.findViewById(R.id.tvOC)).setText("Rejection Reason");
                            ((TextView) dialogLoad.findViewById(R.id.tvSubMsg_SO)).setText(orderNo);
                        }
                    }

                }
            });

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    /**
     * The result of this request arrives through the CDSLEdisConsentPI callbacks; successCdsl is
     * the one that acts on it.
     */
    private void checkconsent(String qty) {
        if (cdslEdisConsentP == null)
            cdslEdisConsentP = new CDSLEdisConsentP(this, this);
        cdslEdisConsentP.getQtyAuth(isin,qty,exch);
    }

    /**
     * Offers to add funds for a shortfall. The amount comes from the reply's "value" key if
     * present; otherwise whatever value already holds is shown. Choosing Modify goes back to the
     * entry screen.
     */
    private void addFunds(JSONObject object) {
        try {
            if (object.has("value"))
                value = object.getString("value");
            String displayStr = "Insufficient fund by " + value + "\nWould you like to add funds ?";
            AlertDialog.Builder alert = new StatUI(PreviewOrder.this).createTwoBtnDialog(false, displayStr, " Add Funds ", " Modify ");

            alert.setPositiveButton("Add Funds", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Bank accounts come from the application object; an empty list shows a toast
                    // instead of the transfer dialog.
                    List<GetSetBankAcc> accList = ((MyApplication) getApplication()).getBankList();
                    if (accList.size() == 0)
                        new StatUI(PreviewOrder.this).showToast("No Details Available!", Gravity.CENTER, 0, 0);
                    else {
                        showAddFundsDialog(accList, value);
                    }
                }
            });
            alert.setNegativeButton("Modify", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            alert.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Re-enables Submit so the order can be sent again after a transfer. The two spinners are
     * filled from the same list in the same order, so the same index refers to the same account.
     */
    private void showAddFundsDialog(List<GetSetBankAcc> accList, final String value) {
        try {
            btnSubmit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            final AlertDialog aDialog = builder.create();
            aDialog.setCancelable(true);
            aDialog.setCanceledOnTouchOutside(true);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LayoutInflater inflater = aDialog.getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.add_funds, null);
            final Spinner spAccTypeFT = (Spinner) dialogLayout.findViewById(R.id.spAccTypeFT);
            TextView tvBankNameFT = (TextView) dialogLayout.findViewById(R.id.tvBankNameFT);
            final Spinner spAccNoFT = (Spinner) dialogLayout.findViewById(R.id.spAccNoFT);
            final EditText etAmtFT = (EditText) dialogLayout.findViewById(R.id.etAmtFT);
            etAmtFT.setText(value);
            TextView tvSubmitF = (TextView) dialogLayout.findViewById(R.id.tvSubmitF);
            List<String> accTypeList = new ArrayList<>();
            List<String> accNoList = new ArrayList<>();
            // The bank name is taken from the first account; the caller has already checked that
            // the list is not empty.
            tvBankNameFT.setText(accList.get(0).getBankName());

            for (int i = 0; i < accList.size(); i++) {
                GetSetBankAcc getSetBankAcc = accList.get(i);
                accTypeList.add(getSetBankAcc.getAccType());
                accNoList.add(getSetBankAcc.getAccNo());
            }
            ArrayAdapter<String> accTypeAdapter = new ArrayAdapter<String>(this, R.layout.sp_prod_valid, accTypeList);
            accTypeAdapter.setDropDownViewResource(R.layout.splist);
            spAccTypeFT.setAdapter(accTypeAdapter);
            ArrayAdapter<String> accNoAdapter = new ArrayAdapter<String>(this, R.layout.sp_prod_valid, accNoList);
            accNoAdapter.setDropDownViewResource(R.layout.splist);
            spAccNoFT.setAdapter(accNoAdapter);
            tvSubmitF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLoad = new StatUI(PreviewOrder.this).progressDialog("Loading");
                    dialogLoad.show();
                    // The entered amount is compared numerically with the shortfall. With value
                    // "500", an entry of 450 shows the minimum-amount message, while 500 closes
                    // the dialog and starts a transfer from the selected account number.
                    // Non-numeric text throws here.
                    if (Double.parseDouble(etAmtFT.getText().toString().trim()) < Double.parseDouble(value))
                        new StatUI(PreviewOrder.this).createOneBtnDialog(false, "Minimum Amount Required to Place an Order is " + value, false);
                    else {
                        aDialog.dismiss();
                        callFundTransfer(spAccNoFT.getSelectedItem().toString(), etAmtFT.getText().toString().trim());
                    }
                }
            });
            aDialog.setView(dialogLayout);
            aDialog.show();
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Broadcasts "finish" and opens Main on the order book (whichScreen 1, no subWhich), sliding
     * left; every error dialog ends here.
     */
    private void gotoOrderBook() {
        try {
            sendBroadcast(new Intent("finish"));
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("whichScreen", 1);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }
    @Override
    public void errorSendOrder() {
        // Each error callback shows a different string resource through showError.
        showError(getString(R.string.stdErrMsg));
    }

    @Override
    public void paramError() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetError() {
        showError(getString(R.string.internetError));
    }

    /**
     * Closes any loading dialog before showing the message; closing the message always leads to
     * the order book, so every error ends this preview.
     */
    private void showError(String errMsg) {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
            Dialog aDialog = new StatUI(this).createOneBtnDialog(false, errMsg, false);
            aDialog.show();
            aDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    gotoOrderBook();
                }
            });
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Reads the pipe-separated "ResponseObject" only when "ResponseStatus" is true, then rewires
     * the result dialog's links and swaps its icon.
     */
    @Override
    public void successOrderPath(JSONObject object) {
        try {
            if (object.getBoolean("ResponseStatus")) {
                String responseObject = object.getString("ResponseObject");
                String[] splitResp = responseObject.split("|");
                String status = splitResp[0];
                String mobNo = splitResp[1];
            }
        } catch (Exception e) {
            // A parse error is logged; the method returns early only when that logging itself
            // throws, which skips the rewiring below.
            try {
                Crashlytics.logException(e);
            } catch (Exception e1) {
                StatMethod.sendCrashlytics(e1);
                return;
            }
        }
        // The links work as in successOrder, and dialogLoad must already exist here or the null
        // dereference is caught below.
        try {
            ((TextView) dialogLoad.findViewById(R.id.tvOdBook)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 0));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            ((TextView) dialogLoad.findViewById(R.id.tvNetPos)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 1).putExtra("subWhich", 2));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            ((TextView) dialogLoad.findViewById(R.id.tvWlist)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("finish"));
                    startActivity(new Intent(PreviewOrder.this, Main.class).putExtra("whichScreen", 2).putExtra("subWhich", 1));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
            ImageView iv = (ImageView) dialogLoad.findViewById(R.id.ivLoadSO);
            // The success drawable is set both as the background and as the image of the icon.
            iv.setBackgroundResource(R.drawable.order_success);
            iv.setImageResource(R.drawable.order_success);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Order-path failures change nothing; the result dialog stays as successOrder left it.
     */
    @Override
    public void errorOrderPath() {

    }

    @Override
    public void paramErrorOrderPath() {

    }

    @Override
    public void internetErrorOrderPath() {

    }

    @Override
    public void successFundDetails(List<GetSetFundDetails> detailsList) {

    }

    @Override
    public void errorFundDetails() {

    }

    @Override
    public void successPayInStatus(List<GetSetFundStatus> statusList) {

    }

    @Override
    public void errorPayInStatus() {

    }

    @Override
    public void successPayOutStatus(List<GetSetFundStatus> statusList) {

    }

    @Override
    public void errorPayOutStatus() {

    }

    @Override
    public void successFundTransfer(JSONObject object) {
        try {
            // A completed transfer only closes the loading dialog, and the preview stays open for
            // another submit.
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public void successFundTransferPayout(JSONObject object) {

    }

    @Override
    public void successBankDetails(List<GetSetBankAcc> accList, List<String> bankKeyList, List<String> accNoKeyList) {

    }

    @Override
    public void errorBankList(String message) {
        // A bank-list error shows the server message, and closing it leads to the order book.
        if (dialogLoad != null && dialogLoad.isShowing()) {
            dialogLoad.dismiss();
        }
        Dialog loginAlert = new StatUI(this).createOneBtnDialog(false, message, false);
        loginAlert.show();
        loginAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gotoOrderBook();
            }
        });
    }

    private void callFundTransfer(String accNo, String amount) {
    }

    @Override
    public void successEdisApi(String[] responseList) {

    }

    @Override
    public void Successdetails(List<GetSetEdisDetails> detailsList) {

    }

    @Override
    public void successcdslenquiry(String successFlag) {

    }

    /**
     * Passes the consent result type and message to Main on whichScreen 23, broadcasting "finish"
     * first, and closes this screen with a slide-left transition.
     */
    @Override
    public void successCdsl(String type, String message) {
        try {
            if (dialogLoad != null && dialogLoad.isShowing()) {
                dialogLoad.dismiss();
            }
            dialogLoad.dismiss();
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("type", type);
            intent.putExtra("message", message);
            intent.putExtra("whichScreen", 23);
            sendBroadcast(new Intent("finish"));
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void errorCdsl(String errorMsg) {

    }

    @Override
    public void internetErrorCdsl() {

    }
}
