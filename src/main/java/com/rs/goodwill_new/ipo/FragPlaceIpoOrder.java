/*
 * Builds, checks and sends an IPO application of up to three bids. Each bid is a quantity plus
 * either a price or a cut-off flag, and the application is a new order, a modify or a cancel.
 * onActivityCreated reads the issue record from the arguments. init then wires the form, asks
 * IpoOrderPlaceP for category details and, for modify or cancel, prefills the bids from bundle
 * arrays. Text watchers and the category spinner feed calculatePayableAmt1, which shows payable
 * and application amounts. The place button runs validate or cancelValidate, which build a JSON
 * bid array for showPreview; confirming sends it, and results return through the IpoPlaceI
 * callbacks.
 */
package com.rs.goodwill_new.ipo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.global.StatVar;
import com.rs.goodwill_new.screen.Main;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens to its own cut-off and bid checkboxes and buttons, and is the IpoPlaceI target that
 * IpoOrderPlaceP answers with category rows and order results. State moves through fields:
 * validate or cancelValidate copy the form into qty1..3, price1..3, cb1..3 and upiid, and
 * showPreview reads those copies, so showPreview must only run after one of them.
 */
public class FragPlaceIpoOrder extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,IpoOrderPlaceP.IpoPlaceI {

    Unbinder unbinder;
    @BindView(R.id.etQtyIpo1)
    EditText etQtyIpo1;
    @BindView(R.id.etPriceIpo1)
    EditText etPriceIpo1;
    @BindView(R.id.etQtyIpo2)
    EditText etQtyIpo2;
    @BindView(R.id.etPriceIpo2)
    EditText etPriceIpo2;
    @BindView(R.id.etQtyIpo3)
    EditText etQtyIpo3;
    @BindView(R.id.etPriceIpo3)
    EditText etPriceIpo3;
    @BindView(R.id.tvSymbolIpo)
    TextView tvSymbolIpo;
    @BindView(R.id.cbCutOffIpo1)
    CheckBox cbCutOffIpo1;
    @BindView(R.id.cbCutOffIpo2)
    CheckBox cbCutOffIpo2;
    @BindView(R.id.cbCutOffIpo3)
    CheckBox cbCutOffIpo3;
    @BindView(R.id.tvPlaceOrderIpo)
    TextView tvPlaceOrderIpo;
    @BindView(R.id.rbIpoPlace)
    RadioButton rbIpoPlace;
    @BindView(R.id.cbBid1)
    CheckBox cbBid1;
    @BindView(R.id.cbBid2)
    CheckBox cbBid2;
    @BindView(R.id.cbBid3)
    CheckBox cbBid3;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.llCategory)
    LinearLayout llCategory;
    @BindView(R.id.spCatAllowed)
    Spinner spCatAllowed;
    @BindView(R.id.tvPayAmt)
    TextView tvPayAmt;
    @BindView(R.id.tvAppAmt)
    TextView tvAppAmt;
    @BindView(R.id.etupiid)
    EditText etupiid;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvCatAllowed)
    TextView tvCatAllowed;


    /**
     * Issue record from the arguments. It supplies the price band, lot multiple, issue type,
     * series, ids, allowed-category flags and, for an existing order, its category. Nearly every
     * handler dereferences it, which is why onActivityCreated stops before init when it is
     * missing.
     */
    private GetSetIPONew object;
    /**
     * Per-share discount of the chosen category, set by filterDiscount and subtracted from each
     * price in calculate1. It stays 0 until category rows arrive, or when the category has no
     * matching row.
     */
    int discount = 0;
    double payAmt1 = 0, payAmt2 = 0, payAmt3 = 0;
    double appAmt1 = 0, appAmt2 = 0, appAmt3 = 0;
    /**
     * Category rows from the last successCategoryDetails call. filterDiscount searches them for
     * the discount and bid-value limits, so they must be set before any spinner selection or
     * modify/cancel lookup.
     */
    List<GetSetCategoryDetails> catDetailsL;
    ArrayList<String> catNamesL;
    String discountS = "";
    /**
     * Category name that validate's limit checks compare against. For new orders it is an
     * upper-case spinner item such as INDIVIDUAL; for modify and cancel it is individual,
     * shareholders or employees, taken from the existing order's category. While it is empty, none
     * of the category limit checks match.
     */
    String selCategory = "";
    /**
     * Cut-off states captured by validate or cancelValidate; showPreview prints each as Yes or No.
     */
    private boolean cb1, cb2, cb3;
    private double orderVal1, orderVal2, orderVal3;
    private DecimalFormat df;

    /**
     * Per-bid cancel marks mirrored from cbBid1..3; a marked bid with an old quantity is sent with
     * type cancel. isMainCancel follows whichever box changed last, so unticking one box clears it
     * even while others stay ticked. cancelValidate sets it back to true when any box is ticked,
     * and the modify request receives it.
     */
    private boolean isCancel1 = false, isCancel2 = false, isCancel3 = false,isMainCancel = false;

    /**
     * Trimmed text copy of the form, written by validate or cancelValidate and read by
     * showPreview. showPreview may overwrite the bid 2 and bid 3 entries with "0".
     */
    private String price1, price2, price3, qty1, qty2, qty3;
    private String upiid = "";
    private boolean isRetail = true;

    /**
     * Minimum and maximum bid values per category, filled by filterDiscount from the category
     * rows. validate compares each bid's quantity times price with the pair for the chosen
     * category. A pair keeps its last loaded values when another category is chosen.
     */
    private int maxbidpriceretail = 0;
    private int minbidpriceretail = 0;
    private int maxbidpricenonretail = 0;
    private int minbidpricenonretail = 0;
    private int maxbidpricesha = 0;
    private int minbidpricesha = 0;
    private int maxbidpriceemp = 0;
    private int minbidpriceemp = 0;
    /**
     * Quantities of the existing order's bids from the bundle. A 0 means the slot had no bid, so a
     * bid entered there later is sent with type new.
     */
    int oldQty1, oldQty2, oldQty3;
    /**
     * Parsed quantities and prices from the latest validate or cancelValidate. Each is assigned
     * only when its text is non-empty, so an empty field keeps the number from an earlier click.
     */
    double dqty1, dqty2, dqty3, dprice1, dprice2, dprice3;
    double appAmt, payAmt;
    /**
     * Loading dialog created when the preview's confirm is tapped. successIPOPlace and the error
     * callbacks update or dismiss it, so they expect it to exist by then.
     */
    private Dialog dialog;
    int count = 0;
    /**
     * refNo holds the order-level reference, entry 0 of the bundle's bidRefNo array; refNo1..3
     * hold entries 1 to 3 for the single bids. A refNo of 0 means there is no existing order:
     * every bid is typed new, and confirm calls getIpoOrderEntry instead of getIpoOrderModify.
     */
    private long refNo = 0, refNo1 = 0, refNo2 = 0;
    int minteger = 0;
    private long refNo3 = 0;
    /**
     * Spinner choice copied for getSCategory, which turns it into the code sent with a new order.
     * Confirming a modify overwrites it with the existing order's code.
     */
    private String category = "";
    /**
     * Value of the bundle's action key: modify, cancel, or anything else (null included) for a new
     * order. It decides the prefill, whether the UPI field is editable, which validator runs and
     * how the preview totals bids.
     */
    private String action = "";
    private AlertDialog ipoPreviewAD;

    public FragPlaceIpoOrder() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated and bound here, so every @BindView field is set before
        // onActivityCreated reads them. The Unbinder is kept for onDestroy.
        View view = inflater.inflate(R.layout.ipo_place_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments or an issue record, nothing is wired: no listeners, hints or category
        // request, and the form stays inert.
        if (getArguments() == null) return;

        Bundle bundle = getArguments();
        object = (GetSetIPONew) bundle.getSerializable("object");
        if (object == null) return;

        init(bundle);
    }

    /**
     * Wires the form for the issue in object. The category request goes out first. Listeners are
     * attached before the modify or cancel prefill runs, so the prefill's setText and setChecked
     * calls already fire the watchers and onCheckedChanged. Any exception is reported and ends the
     * rest of the setup.
     */
    private void init(Bundle bundleObj) {
        try {
            if (getActivity() == null) return;
            getDiscount();
            // A fixed-price issue leaves only bid 1's quantity editable. validate and
            // calculatePayableAmt1 take bid 1's price from the high band for this issue type. The
            // cut-off box is unchecked before its listener is attached, so onCheckedChanged does
            // not run for it.
            if (object.getiSSUETYPE() != null && object.getiSSUETYPE().equalsIgnoreCase("Fixed Price")) {
                etQtyIpo2.setEnabled(false);
                etQtyIpo3.setEnabled(false);
                etPriceIpo1.setEnabled(false);
                etPriceIpo2.setEnabled(false);
                etPriceIpo3.setEnabled(false);
                cbCutOffIpo1.setChecked(false);
                cbCutOffIpo1.setEnabled(false);
                cbCutOffIpo2.setEnabled(false);
                cbCutOffIpo3.setEnabled(false);

            }
            // The six quantity step buttons are found through the activity's findViewById, which
            // searches the whole window rather than only this fragment's view. All of them share
            // onClick, which tells them apart by id.
            getActivity().findViewById(R.id.negQtyPO).setOnClickListener(this);
            getActivity().findViewById(R.id.posQtyPO).setOnClickListener(this);
            getActivity().findViewById(R.id.negQtyPOm).setOnClickListener(this);
            getActivity().findViewById(R.id.posQtyPOl).setOnClickListener(this);
            getActivity().findViewById(R.id.negQtyPOmi).setOnClickListener(this);
            getActivity().findViewById(R.id.posQtyPO2).setOnClickListener(this);


            tvSymbolIpo.setText(object.getcMPYNAME());
            cbCutOffIpo1.setOnCheckedChangeListener(this);
            cbCutOffIpo2.setOnCheckedChangeListener(this);
            cbCutOffIpo3.setOnCheckedChangeListener(this);
            cbBid1.setOnCheckedChangeListener(this);
            cbBid2.setOnCheckedChangeListener(this);
            cbBid3.setOnCheckedChangeListener(this);
            tvPlaceOrderIpo.setOnClickListener(this);
            etQtyIpo1.setHint("Multiple of " + object.getqTYMUL());
            etQtyIpo2.setHint("Multiple of " + object.getqTYMUL());
            etQtyIpo3.setHint("Multiple of " + object.getqTYMUL());
            etupiid.setText(object.getUpiid());

            // A low band of 0 marks a single-price issue: the hint shows only the high band, and
            // validate then requires each price to equal it exactly. Otherwise the hint shows the
            // low and high band joined by a dash, the inclusive range validate enforces.
            if (object.getlOWBAND() == 0) {
                etPriceIpo1.setHint(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                etPriceIpo2.setHint(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                etPriceIpo3.setHint(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
            } else {
                etPriceIpo1.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                etPriceIpo2.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                etPriceIpo3.setHint(StatVar.EQUITY_FORMATTER.format(object.getlOWBAND()) + "-" + StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
            }
            // Recomputes the amounts, then cuts the price to two decimals. Writing the cut text
            // back fires this watcher again. On that pass the text is already short enough, so
            // PerfectDecimal returns it unchanged and the cycle stops. Typing 12.345 becomes 12.34
            // with the cursor at the end, and the second pass recomputes with 12.34.
            etPriceIpo1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String prc = etPriceIpo1.getText().toString();
                    calculatePayableAmt1();
                    int precision = 2;
                    // Empty text skips the cut because PerfectDecimal reads the first character
                    // and would throw on an empty string.
                    if (prc.isEmpty()) {
                        return;
                    } else {
                        String str = PerfectDecimal(prc, precision);
                        if (!str.equals(prc)) {
                            etPriceIpo1.setText(str);
                            int pos = etPriceIpo1.getText().length();
                            etPriceIpo1.setSelection(pos);
                        }
                    }
                }
            });

            // Same recompute-then-truncate cycle as bid 1's price watcher, applied to bid 2.
            etPriceIpo2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String prc = etPriceIpo2.getText().toString();
                    calculatePayableAmt1();
                   int precision = 2;
                    if (prc.isEmpty()) {
                        return;
                    } else {
                        String str = PerfectDecimal(prc, precision);
                        if (!str.equals(prc)) {
                            etPriceIpo2.setText(str);
                            int pos = etPriceIpo2.getText().length();
                            etPriceIpo2.setSelection(pos);
                        }
                    }
                }
            });

            // Same recompute-then-truncate cycle as bid 1's price watcher, applied to bid 3.
            etPriceIpo3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String prc = etPriceIpo3.getText().toString();
                    calculatePayableAmt1();
                    int precision = 2;
                    if (prc.isEmpty()) {
                        return;
                    } else {
                        String str = PerfectDecimal(prc, precision);
                        if (!str.equals(prc)) {
                            etPriceIpo3.setText(str);
                            int pos = etPriceIpo3.getText().length();
                            etPriceIpo3.setSelection(pos);
                        }
                    }
                }
            });

            // Quantities are not truncated. calculatePayableAmt1 parses them with
            // Integer.parseInt, so text such as 1.5 throws inside it and the amount labels keep
            // their previous values.
            etQtyIpo1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        calculatePayableAmt1();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            etQtyIpo2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        calculatePayableAmt1();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });

            etQtyIpo3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        calculatePayableAmt1();
                    } catch (Exception e) {
                        StatMethod.sendCrashlytics(e);
                    }
                }
            });
            // Only a modify locks the UPI ID, so the existing order keeps the one prefilled from
            // object. New orders and cancels leave it editable.
            action = bundleObj.getString("action");

            if(action == null || !action.equals("modify")){
                etupiid.setEnabled(true);
            }else{
                etupiid.setEnabled(false);
            }

            // Only modify and cancel prefill the bids; any other action value leaves the blank
            // form for a new order.
            if(bundleObj.containsKey("action")) {

                switch (bundleObj.getString("action")) {
                    case "modify":

                        tvPlaceOrderIpo.setText("Modify Order");
                        fillModifyDetails(bundleObj);
                        break;
                    case "cancel":

                        tvPlaceOrderIpo.setText("Cancel Order");
                        fillCancelDetails(bundleObj);
                        break;
                }
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Prefills an existing order's bids for cancelling and locks them, so the only choice left is
     * which cbBid boxes to tick. The bundle must hold bidQty, bidPrice and bidCutOff with at least
     * three entries and bidRefNo with at least four. A missing or shorter array throws, and the
     * catch leaves the form partly filled.
     */
    private void fillCancelDetails(Bundle bundleObj) {
        try {

            llDiscount.setVisibility(View.GONE);
            spCatAllowed.setVisibility(View.GONE);
            tvCatAllowed.setVisibility(View.VISIBLE);
            tvCatAllowed.setText(object.getObCat());
            cbBid1.setVisibility(View.VISIBLE);
            cbBid2.setVisibility(View.VISIBLE);
            cbBid3.setVisibility(View.VISIBLE);

            int[] iQty = bundleObj.getIntArray("bidQty");
            double[] iPrice = bundleObj.getDoubleArray("bidPrice");
            String[] iCutOff = bundleObj.getStringArray("bidCutOff");
            String[] refNo = bundleObj.getStringArray("bidRefNo");

            // Blank references become "0" so Long.parseLong does not throw, and a reference of 0
            // later makes the bid count as new. Entry 0 goes to the refNo field through
            // FragPlaceIpoOrder.this, because the local array has the same name.
            if(refNo[0].trim().equalsIgnoreCase(""))
                refNo[0] = "0";
            if(refNo[1].trim().equalsIgnoreCase(""))
                refNo[1] = "0";
            if(refNo[2].trim().equalsIgnoreCase(""))
                refNo[2] = "0";
            if(refNo[3].trim().equalsIgnoreCase(""))
                refNo[3] = "0";

            FragPlaceIpoOrder.this.refNo = Long.parseLong(refNo[0].trim());
            refNo1 = Long.parseLong(refNo[1].trim());
            refNo2 = Long.parseLong(refNo[2].trim());
            refNo3 = Long.parseLong(refNo[3].trim());

            int iQty1 = iQty[0];
            int iQty2 = iQty[1];
            int iQty3 = iQty[2];
            // Original quantities are kept so the validators can tell an existing bid (non-zero
            // old quantity) from a newly added one.
            oldQty1 = iQty1;
            oldQty2 = iQty2;
            oldQty3 = iQty3;
            double iPrice1 = iPrice[0];
            double iPrice2 = iPrice[1];
            double iPrice3 = iPrice[2];
            String iCutOff1 = iCutOff[0];
            String iCutOff2 = iCutOff[1];
            String iCutOff3 = iCutOff[2];


            if(iQty1 != 0) {
                etQtyIpo1.setText(iQty1 + "");
                etPriceIpo1.setEnabled(false);
                etQtyIpo1.setEnabled(false);
                cbCutOffIpo1.setEnabled(false);
                // A cut-off bid only ticks its box; onCheckedChanged then writes the high band
                // into the price and disables it. Other bids show their stored price, formatted.
                if (iCutOff1.equals("1"))
                    cbCutOffIpo1.setChecked(true);
                else
                    etPriceIpo1.setText(StatVar.EQUITY_FORMATTER.format(iPrice1));

            }else{
                etPriceIpo1.setText("");
                etPriceIpo1.setEnabled(false);
                etQtyIpo1.setText("");
                etQtyIpo1.setEnabled(false);
                cbCutOffIpo1.setEnabled(false);
                // An empty slot hides its cancel box so it cannot be chosen, and its fields are
                // cleared and disabled.
                cbBid1.setVisibility(View.GONE);
            }

            if(iQty2 != 0) {
                etQtyIpo2.setText(iQty2 + "");
                etPriceIpo2.setEnabled(false);
                etQtyIpo2.setEnabled(false);
                cbCutOffIpo2.setEnabled(false);
                if (iCutOff2.equals("1"))
                    cbCutOffIpo2.setChecked(true);
                else
                    etPriceIpo2.setText(StatVar.EQUITY_FORMATTER.format(iPrice2));
            }else {
                etPriceIpo2.setText("");
                etPriceIpo2.setEnabled(false);
                etQtyIpo2.setText("");
                etQtyIpo2.setEnabled(false);
                cbCutOffIpo2.setEnabled(false);
                cbBid2.setVisibility(View.GONE);
            }

            if(iQty3 != 0) {
                etQtyIpo3.setText(iQty3 + "");
                etPriceIpo3.setEnabled(false);
                etQtyIpo3.setEnabled(false);
                cbCutOffIpo3.setEnabled(false);
                if (iCutOff3.equals("1"))
                    cbCutOffIpo3.setChecked(true);
                else
                    etPriceIpo3.setText(StatVar.EQUITY_FORMATTER.format(iPrice3));
            }else {
                etPriceIpo3.setText("");
                etPriceIpo3.setEnabled(false);
                etQtyIpo3.setText("");
                etQtyIpo3.setEnabled(false);
                cbCutOffIpo3.setEnabled(false);
                cbBid3.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Asks IpoOrderPlaceP for the issue's category details by company id and symbol. The rows come
     * back in successCategoryDetails, which builds the spinner and loads the discount and limits.
     */
    private void getDiscount() {
        try {
            new IpoOrderPlaceP(this, getActivity()).getCategoryDetails(object.getcMPYID(), object.getsYMBOL());
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    // Truncates the text to at most "precision" digits after the decimal point
    public String PerfectDecimal(String str,int precision)
    {
        // A leading point gets a 0 prefix. Characters are then copied until the digit count after
        // the point would exceed precision. With precision 2: .5 gives 0.5, 12.3456 gives 12.34,
        // and 7 stays 7. Nothing is rounded, so 1.999 becomes 1.99. The string must be non-empty,
        // since charAt(0) throws otherwise.
        if(str.charAt(0) == '.')
        {
            str = "0"+str;
        }
        int max = str.length();
        String rFinal = "";
        boolean after = false;
        int i = 0, up = 0;
        for(; i < max; i++)
        {
            char t = str.charAt(i);
            // Every character after the first point counts toward precision, while a second point
            // is copied without being counted.
            if(t == '.')
            {
                after = true;
            }
            else if(after)
            {
                up++;
                if(up>precision)
                    return rFinal;
            }
            rFinal = rFinal + t;
        }
        return rFinal;
    }

    /**
     * Prefills the existing bids for editing. Unlike the cancel form, filled bids stay editable.
     * An empty bid 1 is cleared and disabled. The bundle arrays have the same length needs as in
     * fillCancelDetails, and blank references are turned into 0 the same way.
     */
    private void fillModifyDetails(Bundle bundle) {
        try {
            int[] iQty = bundle.getIntArray("bidQty");
            double[] iPrice = bundle.getDoubleArray("bidPrice");
            String[] iCutOff = bundle.getStringArray("bidCutOff");
            String[] refNo = bundle.getStringArray("bidRefNo");
            // The category is fixed by the existing order, so a label showing it replaces the
            // spinner and discount row. successCategoryDetails then loads the limits for that
            // category.
            llDiscount.setVisibility(View.GONE);
            spCatAllowed.setVisibility(View.GONE);
            tvCatAllowed.setVisibility(View.VISIBLE);
            tvCatAllowed.setText(object.getObCat());

            if(refNo[0].trim().equalsIgnoreCase(""))
                refNo[0] = "0";
            if(refNo[1].trim().equalsIgnoreCase(""))
                refNo[1] = "0";
            if(refNo[2].trim().equalsIgnoreCase(""))
                refNo[2] = "0";
            if(refNo[3].trim().equalsIgnoreCase(""))
                refNo[3] = "0";

            FragPlaceIpoOrder.this.refNo = Long.parseLong(refNo[0].trim());
            refNo1 = Long.parseLong(refNo[1].trim());
            refNo2 = Long.parseLong(refNo[2].trim());
            refNo3 = Long.parseLong(refNo[3].trim());

            int iQty1 = iQty[0];
            int iQty2 = iQty[1];
            int iQty3 = iQty[2];
            oldQty1 = iQty1;
            oldQty2 = iQty2;
            oldQty3 = iQty3;
            double iPrice1 = iPrice[0];
            double iPrice2 = iPrice[1];
            double iPrice3 = iPrice[2];
            String iCutOff1 = iCutOff[0];
            String iCutOff2 = iCutOff[1];
            String iCutOff3 = iCutOff[2];



            if(iQty1 != 0) {
                etQtyIpo1.setText(iQty1 + "");
                // For a cut-off bid, ticking the box lets onCheckedChanged fill and lock the
                // price. Otherwise the stored price is shown and stays editable.
                if (iCutOff1.equals("1"))
                    cbCutOffIpo1.setChecked(true);
                else
                    etPriceIpo1.setText(StatVar.EQUITY_FORMATTER.format(iPrice1));

            }else{
                etPriceIpo1.setText("");
                etPriceIpo1.setEnabled(false);
                etQtyIpo1.setText("");
                etQtyIpo1.setEnabled(false);
                cbCutOffIpo1.setEnabled(false);
            }

            // An empty bid 2 or 3 is cleared but not disabled, and its cut-off is enabled, so a
            // bid can be added there. Such a bid goes out typed new, because its old quantity is
            // 0.
            if(iQty2 != 0) {
                etQtyIpo2.setText(iQty2 + "");
                if (iCutOff2.equals("1"))
                    cbCutOffIpo2.setChecked(true);
                else
                    etPriceIpo2.setText(StatVar.EQUITY_FORMATTER.format(iPrice2));
            }else{
                etPriceIpo2.setText("");
                etQtyIpo2.setText("");
                cbCutOffIpo2.setEnabled(true);
            }

            if(iQty3 != 0) {
                etQtyIpo3.setText(iQty3 + "");
                if (iCutOff3.equals("1"))
                    cbCutOffIpo3.setChecked(true);
                else
                    etPriceIpo3.setText(StatVar.EQUITY_FORMATTER.format(iPrice3));
            }else{
                etPriceIpo3.setText("");
                etQtyIpo3.setText("");
                cbCutOffIpo3.setEnabled(true);
            }



        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView; the bound view fields must not be
     * used after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Cut-off boxes drive their price fields, and cbBid boxes feed the cancel flags. Ticking a
        // cut-off writes the high band into the price, which fires that price's watcher to
        // recompute the amounts, and then locks the field. Unticking reopens the field with its
        // last text and focuses it.
        switch (compoundButton.getId()) {

            case R.id.cbCutOffIpo1:
                if (checked) {
                    etPriceIpo1.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo1.setEnabled(false);
                } else {
                    etPriceIpo1.setEnabled(true);
                    etPriceIpo1.requestFocus();
                }
                break;
            case R.id.cbCutOffIpo2:
                if (checked) {
                    etPriceIpo2.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo2.setEnabled(false);
                } else {
                    etPriceIpo2.setEnabled(true);
                    etPriceIpo2.requestFocus();
                }
                break;
            case R.id.cbCutOffIpo3:
                if (checked) {
                    etPriceIpo3.setText(StatVar.EQUITY_FORMATTER.format(object.gethIGHBAND()));
                    etPriceIpo3.setEnabled(false);
                } else {
                    etPriceIpo3.setEnabled(true);
                    etPriceIpo3.requestFocus();
                }
                break;
            case R.id.cbBid1:
                // The bid's own flag decides its cancel type in cancelValidate. isMainCancel is
                // overwritten by every box, so it reflects only the last change until
                // cancelValidate recomputes it.
                isCancel1 = checked;
                isMainCancel = checked;
                break;
            case R.id.cbBid2:
                isCancel2 = checked;
                isMainCancel = checked;
                break;
            case R.id.cbBid3:
                isCancel3 = checked;
                isMainCancel = checked;
                break;

        }
    }

    /**
     * Bid 1's quantity is parsed before the switch on every click, including Place Order. A
     * non-numeric bid 1 quantity throws here, and the click ends in the catch with nothing
     * shown.
     */
    @Override
    public void onClick(View view) {
        try {
            // If bid 1 is empty and a step button was clicked, bid 1 is set to one lot first, even
            // when the button belongs to bid 2 or 3. strQty keeps the empty text, so the bid 1
            // plus case below still computes from 0.
            String strQty = etQtyIpo1.getText().toString().trim();
            if (strQty.equals("") && view.getId() != R.id.tvPlaceOrderIpo)
                etQtyIpo1.setText(String.valueOf(object.getqTYMUL()));
            int iQty = strQty.equals("") ? 0 : Integer.parseInt(strQty);
            int multiplier = object.getqTYMUL();

            switch (view.getId()) {
                case R.id.tvPlaceOrderIpo:
                    // A cancel form goes through cancelValidate, which skips price and amount
                    // checks; every other action goes through validate.
                    if(action != null && action.equalsIgnoreCase("cancel")) {
                        cancelValidate();
                    }
                    else {
                        validate();
                    }

                    break;
                case R.id.negQtyPO:
                    // The decrement re-reads the field, which the step above has already filled if
                    // it was empty. A result below 1 resets to one lot, so the quantity never
                    // drops below the multiple: with a multiple of 15, 30 becomes 15 and 15 stays
                    // 15. The reset text has a trailing space, which later reads trim away.
                    String strng1 = etQtyIpo1.getText().toString().trim();
                    int t1 = Integer.parseInt(strng1);
                    int multiplier1 = multiplier;
                    if (strng1.equals("")) {
                        strng1 = multiplier1 + " ";
                    }
                    int x = t1 - multiplier1;

                    if (x < 1) {
                        strng1 = multiplier1 + " ";
                    } else {
                        strng1 = x + "";
                    }
                    etQtyIpo1.setText(strng1);
                    break;
                case R.id.posQtyPO:
                    // The increment adds one lot to the bid 1 value read before the switch. With a
                    // multiple of 15, empty becomes 0 + 15 = 15 and 15 becomes 30.
                    if (strQty.equals(""))
                        strQty = multiplier + " ";
                    int quant = iQty + multiplier;
                    if (quant < 1) {
                        strQty = multiplier + " ";
                    } else {
                        strQty = quant + "";
                    }
                    etQtyIpo1.setText(strQty);
                    break;
                case R.id.negQtyPOm:
                    // The bid 2 decrement parses the field directly. An empty or non-numeric field
                    // throws, and the click ends in the catch with the text unchanged.
                    String strng = etQtyIpo2.getText().toString().trim();
                    int t = Integer.parseInt(strng);
                    int multiplier2 = multiplier;
                    if (strng.equals("")) {
                        strng = multiplier2 + " ";
                    }
                    int n = t - multiplier2;
                    if (n < 1) {
                        strng = multiplier2 + " ";
                    } else {
                        strng = n + "";
                    }
                    etQtyIpo2.setText(strng);
                    break;
                case R.id.posQtyPOl:
                    // When bid 2 is empty, the field is set to one lot. Parsing the still-empty
                    // strs then throws, and the catch ends the click, so the first tap gives
                    // exactly one lot. Each later tap adds one lot.
                    String strs = etQtyIpo2.getText().toString().trim();
                    if (strs.equals(""))
                        etQtyIpo2.setText(String.valueOf(object.getqTYMUL()));
                    int i = Integer.parseInt(strs);
                    int multiplier3 = multiplier;
                    if (strs.equals("")) {
                        strs = multiplier3 + " ";
                    }
                    int g = i + multiplier3;
                    if (g < 1) {
                        strs = multiplier3 + " ";
                    } else {
                        strs = g + "";
                    }
                    etQtyIpo2.setText(strs);
                    break;

                case R.id.negQtyPOmi:
                    // The bid 3 decrement works like bid 2's: empty text throws, and results below
                    // 1 reset to one lot.
                    String opr = etQtyIpo3.getText().toString().trim();
                    int k1 = Integer.parseInt(opr);
                    int multiplier4 = object.getqTYMUL();
                    if (opr.equals("")) {
                        opr = multiplier4 + " ";
                    }
                    int y = k1 - multiplier4;
                    if (y < 1) {
                        opr = multiplier4 + " ";
                    } else {
                        opr = y + "";
                    }
                    etQtyIpo3.setText(opr);
                    break;
                case R.id.posQtyPO2:
                    // The bid 3 increment works like bid 2's: an empty field is set to one lot,
                    // and parsing the old empty text ends the click.
                    String str = etQtyIpo3.getText().toString().trim();
                    if (str.equals(""))
                        etQtyIpo3.setText(String.valueOf(object.getqTYMUL()));
                    int k = Integer.parseInt(str);
                    int multiplier5 = object.getqTYMUL();

                    if (str.equals("")) {
                        str = multiplier5 + " ";
                    }
                    int m = k + multiplier5;
                    if (m < 1) {
                        str = multiplier5 + " ";
                    } else {
                        str = m + "";
                    }
                    etQtyIpo3.setText(str);
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Collects the cancel form into the copy fields and a JSON bid list, then opens the preview.
     * It checks only that the fragment is showing and that at least one bid is ticked. Prices and
     * limits are not checked; the bids arrive locked by fillCancelDetails.
     */
    private void cancelValidate() {
        try {
            if (isVisibleI()) return;

            if (action != null && action.equalsIgnoreCase("cancel")) {

                if (!cbBid1.isChecked() && !cbBid2.isChecked() && !cbBid3.isChecked()) {
                    Dialog dialog = createDialog("Please select atleast one bid to cancel");
                    dialog.show();
                    return;
                }
            }
            // Sets the order-level cancel flag whenever any box is ticked, undoing a clear caused
            // by unticking a different box.
            if(cbBid1.isChecked() || cbBid2.isChecked() || cbBid3.isChecked())
                isMainCancel  = true;

            qty1 = etQtyIpo1.getText().toString().trim();
            qty2 = etQtyIpo2.getText().toString().trim();
            qty3 = etQtyIpo3.getText().toString().trim();
            // Bid 1 takes the high band as its price when the issue type contains Fixed. Here any
            // type containing that word counts, while validate and calculatePayableAmt1 need the
            // whole text Fixed Price, ignoring case.
            if(object.getiSSUETYPE() != null && object.getiSSUETYPE().contains("Fixed"))
                price1 = String.valueOf(object.gethIGHBAND());
            else
                price1 = etPriceIpo1.getText().toString().trim();
            price2 = etPriceIpo2.getText().toString().trim();
            price3 = etPriceIpo3.getText().toString().trim();
            cb1 = cbCutOffIpo1.isChecked();
            cb2 = cbCutOffIpo2.isChecked();
            cb3 = cbCutOffIpo3.isChecked();
            double lowBand = object.getlOWBAND();
            double highBand = object.gethIGHBAND();

            if (!qty1.equalsIgnoreCase(""))
                dqty1 = Double.parseDouble(qty1);
            if (!qty2.equalsIgnoreCase(""))
                dqty2 = Double.parseDouble(qty2);
            if (!qty3.equalsIgnoreCase(""))
                dqty3 = Double.parseDouble(qty3);
            if (!price1.equalsIgnoreCase(""))
                dprice1 = Double.parseDouble(price1);
            if (!price2.equalsIgnoreCase(""))
                dprice2 = Double.parseDouble(price2);
            if (!price3.equalsIgnoreCase(""))
                dprice3 = Double.parseDouble(price3);
            orderVal1 = dqty1 * dprice1;
            orderVal2 = dqty2 * dprice2;
            orderVal3 = dqty3 * dprice3;
            ArrayList<GetSetDataList> bidList = new ArrayList<>();
            int cutOff1 = 0;
            int cutOff2 = 0;
            int cutOff3 = 0;

            // Every bid with a quantity is sent, ticked or not. The type is new when there is no
            // order reference or the slot had no old quantity, cancel when its box is ticked, and
            // modify otherwise. Example: with refNo 900, oldQty1 30 with cbBid1 ticked, and
            // oldQty2 15 unticked, bid 1 goes as cancel and bid 2 as modify.
            if(!qty1.equals("")){
                GetSetDataList gsdl = new GetSetDataList();
                final String orderType1;

                if(refNo == 0 || oldQty1 == 0)
                    orderType1 = "new";
                else if(isCancel1)
                    orderType1 = "cancel";
                else
                    orderType1 = "modify";

                // A cut-off bid is priced at the high band with iCutOff 1; any other bid sends its
                // typed price with iCutOff 0.
                if(cb1) {
                    cutOff1 = 1;
                    gsdl.setfPrice(highBand);
                }else
                    gsdl.setfPrice(Double.parseDouble(price1));

                gsdl.setiCutOff(cutOff1);
                gsdl.setiQty(Integer.parseInt(qty1));
                gsdl.setsSeries("Y");
                gsdl.setOrderType(orderType1);
                // Each bid carries its own reference from the bundle, refNo1 for bid 1. The order
                // reference in refNo is passed separately by the confirm handler.
                gsdl.setRefNo(refNo1);
                bidList.add(gsdl);
            }

            if(!qty2.equals("")){
                GetSetDataList gsdl1 = new GetSetDataList();
                final String orderType2;

                if(refNo == 0 || oldQty2 == 0)
                    orderType2 = "new";
                else if(isCancel2)
                    orderType2 = "cancel";
                else
                    orderType2 = "modify";

                if(cb2) {
                    cutOff2 = 1;
                    gsdl1.setfPrice(highBand);
                }else
                    gsdl1.setfPrice(Double.parseDouble(price2));

                gsdl1.setiCutOff(cutOff2);
                gsdl1.setiQty(Integer.parseInt(qty2));
                gsdl1.setsSeries("Y");
                gsdl1.setOrderType(orderType2);
                gsdl1.setRefNo(refNo2);
                bidList.add(gsdl1);
            }

            if(!qty3.equals("")){
                GetSetDataList gsdl2 = new GetSetDataList();
                final String orderType3;

                if(refNo == 0 || oldQty3 == 0)
                    orderType3 = "new";
                else if(isCancel3)
                    orderType3 = "cancel";
                else
                    orderType3 = "modify";

                if(cb3) {
                    cutOff3 = 1;
                    gsdl2.setfPrice(highBand);
                }else
                    gsdl2.setfPrice(Double.parseDouble(price3));

                gsdl2.setiCutOff(cutOff3);
                gsdl2.setiQty(Integer.parseInt(qty3));
                gsdl2.setsSeries("Y");
                gsdl2.setOrderType(orderType3);
                gsdl2.setRefNo(refNo3);
                bidList.add(gsdl2);
            }

            // Each bid becomes one JSON object with keys RefNo, sSeries, fPrice, iQty, iCutOff and
            // type, in bid order. An object that fails to build is printed and left out of the
            // array.
            JSONArray jA = new JSONArray();

            for (GetSetDataList data : bidList) {
                JSONObject jo = new JSONObject();

                try {

                    jo.put("RefNo", data.getRefNo());
                    jo.put("sSeries", data.getsSeries());
                    jo.put("fPrice", data.getfPrice());
                    jo.put("iQty", data.getiQty());
                    jo.put("iCutOff", data.getiCutOff());
                    jo.put("type", data.getOrderType());

                    jA.put(jo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            showPreview(jA);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Returns true when the fragment has no activity or is not visible. Every caller returns early
     * on true, so no dialog is built against a missing activity.
     */
    private boolean isVisibleI() {
        if (getActivity() == null || !isVisible())
            return true;
        return false;
    }

    /**
     * Checks a new-order or modify form and, if every check passes, builds the JSON bid list and
     * opens the preview. The checks run in a fixed order and stop at the first failure with a
     * one-button dialog: bid values against category limits, any quantity present, a quantity for
     * each priced bid, lot multiples, a price or cut-off, the price band, and the UPI ID. A parse
     * error ends in the catch with no dialog.
     */
    private void validate() {
        try {
            if (isVisibleI()) return;

            if (action != null && action.equalsIgnoreCase("cancel")) {

                if (!cbBid1.isChecked() && !cbBid2.isChecked() && !cbBid3.isChecked()) {
                    Dialog dialog = createDialog("Please select atleast one bid to cancel");
                    dialog.show();
                    return;
                }
            }

            // The text is copied into fields so showPreview shows exactly what was checked. The
            // UPI ID is read only here, not in cancelValidate.
            qty1 = etQtyIpo1.getText().toString().trim();
            qty2 = etQtyIpo2.getText().toString().trim();
            qty3 = etQtyIpo3.getText().toString().trim();
            price1 = etPriceIpo1.getText().toString().trim();
            price2 = etPriceIpo2.getText().toString().trim();
            price3 = etPriceIpo3.getText().toString().trim();
            upiid = etupiid.getText().toString().trim();
            cb1 = cbCutOffIpo1.isChecked();
            cb2 = cbCutOffIpo2.isChecked();
            cb3 = cbCutOffIpo3.isChecked();
            double lowBand = object.getlOWBAND();
            double highBand = object.gethIGHBAND();
            // For a fixed-price issue, bid 1's price is the high band whatever the field holds, so
            // the band checks below compare the high band with the band itself.
            if("Fixed Price".equalsIgnoreCase(object.getiSSUETYPE())) {
                price1 = String.valueOf(highBand);
            }

            if (!qty1.equalsIgnoreCase(""))
                dqty1 = Double.parseDouble(qty1);
            if (!qty2.equalsIgnoreCase(""))
                dqty2 = Double.parseDouble(qty2);
            if (!qty3.equalsIgnoreCase(""))
                dqty3 = Double.parseDouble(qty3);
            if (!price1.equalsIgnoreCase(""))
                dprice1 = Double.parseDouble(price1);
            if (!price2.equalsIgnoreCase(""))
                dprice2 = Double.parseDouble(price2);
            if (!price3.equalsIgnoreCase(""))
                dprice3 = Double.parseDouble(price3);
            // A bid's value is quantity times price, the figure compared with the category limits;
            // for example, 15 × 100 gives 1500.
            orderVal1 = dqty1*dprice1;
            orderVal2 = dqty2*dprice2;
            orderVal3 = dqty3*dprice3;


            // The value checks run only for bids that have a price. A bid with a price
            // but no quantity has value 0 and is stopped here with a quantity message.
            if(price1.length() != 0) {
                if(orderVal1 == 0.0){
                    Dialog dialog = createDialog("Please enter valid quantity For bid 1 ");
                    dialog.show();
                    return;
                }
                // isRetail starts true and nothing in this class changes it, so these checks run
                // for every priced bid with a non-zero value. Limits are picked by selCategory;
                // for a modify, the order's code RETAIL-IND, EMP or SHA is checked as well.
                // Example: with an individual maximum of 200000, 150 shares at 1400 make 210000
                // and stop with the more-than message.
                if(isRetail) {
                    if (orderVal1 > maxbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid1");
                        dialog.show();
                        return;
                    }
                    if (orderVal1 < minbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid1");
                        dialog.show();
                        return;
                    }
                    if(action != null && action.equalsIgnoreCase("modify")) {

                        if (orderVal1 > maxbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid1");
                            dialog.show();
                            return;
                        }
                        if (orderVal1 < minbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid1");
                            dialog.show();
                            return;
                        }
                        if (orderVal1 > maxbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid1");
                            dialog.show();
                            return;
                        }
                        if (orderVal1 < minbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid1");
                            dialog.show();
                            return;
                        }
                        if (orderVal1 > maxbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid1");
                            dialog.show();
                            return;
                        }
                        if (orderVal1 < minbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid1");
                            dialog.show();
                            return;
                        }
                    }


                    // The employee and shareholder limits apply to the same value, chosen by the
                    // spinner name or, for a modify, by the name getmodifyCategoryRetail produced.
                    if (orderVal1 > maxbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid1");
                        dialog.show();
                        return;
                    }
                    if (orderVal1 < minbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid1");
                        dialog.show();
                        return;
                    }
                    if (orderVal1 > maxbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid1");
                        dialog.show();
                        return;
                    }
                    if (orderVal1 < minbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid1");
                        dialog.show();
                        return;
                    }
                }
            }
            // Bid 2 gets the same value and limit checks as bid 1, run when its price field has
            // text.
            if(etPriceIpo2.getText().toString().length() != 0) {
                if(orderVal2 == 0.0){
                    Dialog dialog = createDialog("Please enter valid quantity For bid 2 ");
                    dialog.show();
                    return;
                }
                if(isRetail) {
                    if (orderVal2 > maxbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid2");
                        dialog.show();
                        return;
                    }
                    if (orderVal2 < minbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid2");
                        dialog.show();
                        return;
                    }
                    if(action != null && action.equalsIgnoreCase("modify")) {
                        if (orderVal2 > maxbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid2");
                            dialog.show();
                            return;
                        }
                        if (orderVal2 < minbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid2");
                            dialog.show();
                            return;
                        }
                        if (orderVal2 > maxbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid2");
                            dialog.show();
                            return;
                        }
                        if (orderVal2 < minbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid2");
                            dialog.show();
                            return;
                        }
                        if (orderVal2 > maxbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid2");
                            dialog.show();
                            return;
                        }
                        if (orderVal2 < minbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid2");
                            dialog.show();
                            return;
                        }
                    }

                    if (orderVal2 > maxbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid2");
                        dialog.show();
                        return;
                    }
                    if (orderVal2 < minbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid2");
                        dialog.show();
                        return;
                    }
                    if (orderVal2 > maxbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid2");
                        dialog.show();
                        return;
                    }
                    if (orderVal2 < minbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid2");
                        dialog.show();
                        return;
                    }
                }
            }
            // Bid 3 gets the same value and limit checks as bid 1, run when its price field has
            // text.
            if(etPriceIpo3.getText().toString().length() != 0) {
                if(orderVal3 == 0.0){
                    Dialog dialog = createDialog("Please enter valid quantity For bid 3");
                    dialog.show();
                    return;
                }
                if(isRetail) {
                    if (orderVal3 > maxbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid3");
                        dialog.show();
                        return;
                    }
                    if (orderVal3 < minbidpriceretail && selCategory.equalsIgnoreCase("individual")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid3");
                        dialog.show();
                        return;
                    }
                    if(action != null && action.equalsIgnoreCase("modify")) {

                        if (orderVal3 > maxbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceretail + " For Bid3");
                            dialog.show();
                            return;
                        }
                        if (orderVal3 < minbidpriceretail && object.getObCat().equalsIgnoreCase("RETAIL-IND")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceretail + " For Bid3");
                            dialog.show();
                            return;
                        }
                        if (orderVal3 > maxbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid3");
                            dialog.show();
                            return;
                        }
                        if (orderVal3 < minbidpriceemp && object.getObCat().equalsIgnoreCase("EMP")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid3");
                            dialog.show();
                            return;
                        }
                        if (orderVal3 > maxbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid3");
                            dialog.show();
                            return;
                        }
                        if (orderVal3 < minbidpricesha && object.getObCat().equalsIgnoreCase("SHA")) {
                            Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid3");
                            dialog.show();
                            return;
                        }
                    }
                    if (orderVal3 > maxbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpriceemp + " For Bid3");
                        dialog.show();
                        return;
                    }
                    if (orderVal3 < minbidpriceemp && selCategory.equalsIgnoreCase("employees")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpriceemp + " For Bid3");
                        dialog.show();
                        return;
                    }
                    if (orderVal3 > maxbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of more than " + maxbidpricesha + " For Bid3");
                        dialog.show();
                        return;
                    }
                    if (orderVal3 < minbidpricesha && selCategory.equalsIgnoreCase("shareholders")) {
                        Dialog dialog = createDialog("Cannot place order of less than " + minbidpricesha + " For Bid3");
                        dialog.show();
                        return;
                    }
                }
            }

            // At least one quantity is required; the bid 1 field gets focus.
            if (qty1.equals("") && qty2.equals("") && qty3.equals("")) {
                Dialog dialog = createDialog("Please enter valid quantity!");
                dialog.show();
                etQtyIpo1.requestFocus();
                return;
            }

            // A priced bid 2 or 3 without a quantity is refused, and its quantity field gets
            // focus.
            if (!price2.equals("") && qty2.equals("")) {
                Dialog dialog = createDialog("Please enter valid quantity!");
                dialog.show();
                etQtyIpo2.requestFocus();
                return;
            }
            if (!price3.equals("") && qty3.equals("")) {
                Dialog dialog = createDialog("Please enter valid quantity!");
                dialog.show();
                etQtyIpo3.requestFocus();
                return;
            }

            // Each quantity must be a whole multiple of the lot size: with a multiple of 15, 45
            // passes, while 40 leaves a remainder of 10 and is refused. A multiple of 0 makes %
            // throw ArithmeticException, and the click ends in the catch.
            final int multiplier = object.getqTYMUL();

            if (!qty1.equals("")) {
                if (Integer.parseInt(qty1) % multiplier != 0) {
                    Dialog dialog = createDialog("Quantity should be multiple of " + multiplier + " !");
                    dialog.show();
                    etQtyIpo1.requestFocus();
                    return;
                }

                // A bid with a quantity needs a price unless its cut-off is ticked; a ticked
                // cut-off has already written the high band into the field.
                if (price1.equals("") && !cb1) {
                    Dialog dialog = createDialog("Please enter Bid1 Price!");
                    dialog.show();
                    etPriceIpo1.requestFocus();
                    return;
                }
            }
            if (!qty2.equals("")) {
                if (Integer.parseInt(qty2) % multiplier != 0) {
                    Dialog dialog = createDialog("Quantity should be multiple of " + multiplier + " !");
                    dialog.show();
                    etQtyIpo2.requestFocus();
                    return;
                }
                if (price2.equals("") && !cb2) {
                    Dialog dialog = createDialog("Please enter Bid2 Price!");
                    dialog.show();
                    etPriceIpo2.requestFocus();
                    return;
                }
            }
            if (!qty3.equals("")) {
                if (Integer.parseInt(qty3) % multiplier != 0) {
                    Dialog dialog = createDialog("Quantity should be multiple of " + multiplier + " !");
                    dialog.show();
                    etQtyIpo3.requestFocus();
                    return;
                }
                if (price3.equals("") && !cb3) {
                    Dialog dialog = createDialog("Please enter Bid3 Price!");
                    dialog.show();
                    etPriceIpo3.requestFocus();
                    return;
                }
            }

            // With a low band of 0, the price must equal the high band exactly, and a price on
            // either side gets the equal-to message. Otherwise the range is inclusive: with bands
            // 95 and 100, both 95 and 100 pass and 100.5 is refused.
            if (!price1.equals("")) {
                double dprice = Double.parseDouble(price1);

                if ((object.getlOWBAND() == 0) && (dprice < highBand)) {
                    Dialog dialog = createDialog(String.format("BID1 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo1.requestFocus();
                    return;
                }
                else if((object.getlOWBAND()==0) && (dprice > highBand))
                {
                    Dialog dialog = createDialog(String.format("BID1 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo1.requestFocus();
                    return;
                }
                else if ((dprice < lowBand || dprice > highBand)) {
                    Dialog dialog = createDialog("Please enter BID1 price in the given range : "
                            + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand));
                    dialog.show();
                    etPriceIpo1.requestFocus();
                    return;
                }

            }
            if (!price2.equals("")) {
                double dprice = Double.parseDouble(price2);
                if ((object.getlOWBAND() == 0) && (dprice < highBand)) {
                    Dialog dialog = createDialog(String.format("BID2 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo2.requestFocus();
                    return;
                }
                else if((object.getlOWBAND()==0) && (dprice > highBand))
                {
                    Dialog dialog = createDialog(String.format("BID2 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo2.requestFocus();
                    return;
                }
                else if ((dprice < lowBand || dprice > highBand)) {
                    Dialog dialog = createDialog("Please enter BID2 price in the given range : "
                            + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand));
                    dialog.show();
                    etPriceIpo2.requestFocus();
                    return;
                }
            }
            if (!price3.equals("")) {
                double dprice = Double.parseDouble(price3);

                if ((object.getlOWBAND() == 0) && (dprice < highBand)) {
                    Dialog dialog = createDialog(String.format("BID3 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo3.requestFocus();
                    return;
                }
                else if((object.getlOWBAND()==0) && (dprice > highBand))
                {
                    Dialog dialog = createDialog(String.format("BID3 price should be equal to "
                            + StatVar.EQUITY_FORMATTER.format(highBand)));
                    dialog.show();
                    etPriceIpo3.requestFocus();
                    return;
                }
                else if ((dprice < lowBand || dprice > highBand)) {
                    Dialog dialog = createDialog("Please enter BID3 price in the given range : "
                            + StatVar.EQUITY_FORMATTER.format(lowBand) + " - " + StatVar.EQUITY_FORMATTER.format(highBand));
                    dialog.show();
                    etPriceIpo3.requestFocus();
                    return;
                }
            }

            // The UPI ID must be non-empty and contain an @; no other format check is made.
            if (upiid.equals("")) {
                Dialog dialog = createDialog("Please enter VPA/UPI ID!!");
                dialog.show();
                return;
            } else {
                if (!upiid.contains("@")) {
                    Dialog dialog = createDialog("Please enter valid VPA/UPI ID!!");
                    dialog.show();
                    return;
                }
            }

            int cutOff1 = 0;
            int cutOff2 = 0;
            int cutOff3 = 0;
            ArrayList<GetSetDataList> bidList = new ArrayList<>();
            // The bid list is built as in cancelValidate: each bid with a quantity, typed new,
            // cancel or modify from refNo, its old quantity and its cancel flag. On a new order
            // refNo is 0, so every bid is new.
            if(!qty1.equals("")){
                GetSetDataList gsdl = new GetSetDataList();
                final String orderType1;

                if(refNo == 0 || oldQty1 == 0)
                    orderType1 = "new";
                else if(isCancel1)
                    orderType1 = "cancel";
                else
                    orderType1 = "modify";

                if(cb1) {
                    cutOff1 = 1;
                    gsdl.setfPrice(highBand);
                }else
                    gsdl.setfPrice(Double.parseDouble(price1));

                gsdl.setiCutOff(cutOff1);
                gsdl.setiQty(Integer.parseInt(qty1));
                gsdl.setsSeries("Y");
                gsdl.setOrderType(orderType1);
                gsdl.setRefNo(refNo1);
                bidList.add(gsdl);
            }

            if(!qty2.equals("")){
                GetSetDataList gsdl1 = new GetSetDataList();
                final String orderType2;

                if(refNo == 0 || oldQty2 == 0)
                    orderType2 = "new";
                else if(isCancel2)
                    orderType2 = "cancel";
                else
                    orderType2 = "modify";

                if(cb2) {
                    cutOff2 = 1;
                    gsdl1.setfPrice(highBand);
                }else
                    gsdl1.setfPrice(Double.parseDouble(price2));

                gsdl1.setiCutOff(cutOff2);
                gsdl1.setiQty(Integer.parseInt(qty2));
                gsdl1.setsSeries("Y");
                gsdl1.setOrderType(orderType2);
                gsdl1.setRefNo(refNo2);
                bidList.add(gsdl1);
            }

            if(!qty3.equals("")){
                GetSetDataList gsdl2 = new GetSetDataList();
                final String orderType3;

                if(refNo == 0 || oldQty3 == 0)
                    orderType3 = "new";
                else if(isCancel3)
                    orderType3 = "cancel";
                else
                    orderType3 = "modify";

                if(cb3) {
                    cutOff3 = 1;
                    gsdl2.setfPrice(highBand);
                }else
                    gsdl2.setfPrice(Double.parseDouble(price3));

                gsdl2.setiCutOff(cutOff3);
                gsdl2.setiQty(Integer.parseInt(qty3));
                gsdl2.setsSeries("Y");
                gsdl2.setOrderType(orderType3);
                gsdl2.setRefNo(refNo3);
                bidList.add(gsdl2);
            }

            // Same JSON layout as cancelValidate's, handed to showPreview.
            JSONArray jA = new JSONArray();

            for (GetSetDataList data : bidList) {
                JSONObject jo = new JSONObject();

                try {

                    jo.put("RefNo", data.getRefNo());
                    jo.put("sSeries", data.getsSeries());
                    jo.put("fPrice", data.getfPrice());
                    jo.put("iQty", data.getiQty());
                    jo.put("iCutOff", data.getiCutOff());
                    jo.put("type", data.getOrderType());

                    jA.put(jo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            showPreview(jA);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows the copied form and an order value in a confirm dialog, and sends the array only when
     * the confirm text is tapped. It reads the fields validate or cancelValidate set, so it must
     * follow one of them. It has no catch of its own, so an exception here reaches the caller's
     * catch.
     */
    private void showPreview(JSONArray array) {

        ipoPreviewAD = new AlertDialog.Builder(getActivity()).create();
        View viewDialog = ipoPreviewAD.getLayoutInflater().inflate(R.layout.ipo_preview, null);
        ipoPreviewAD.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ipoPreviewAD.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvQty1, tvQty2, tvQty3, tvPrice1, tvPrice2, tvPrice3, tvCutOff1, tvCutOff2, tvCutOff3, tvorderVal,
                tvPlaceOrder, tvVPAID;

        tvQty1 = (TextView) viewDialog.findViewById(R.id.tvQty1);
        tvQty2 = (TextView) viewDialog.findViewById(R.id.tvQty2);
        tvQty3 = (TextView) viewDialog.findViewById(R.id.tvQty3);
        tvPrice1 = (TextView) viewDialog.findViewById(R.id.tvPrice1);
        tvPrice2 = (TextView) viewDialog.findViewById(R.id.tvPrice2);
        tvPrice3 = (TextView) viewDialog.findViewById(R.id.tvPrice3);
        tvCutOff1 = (TextView) viewDialog.findViewById(R.id.tvCutOff1);
        tvCutOff2 = (TextView) viewDialog.findViewById(R.id.tvCutOff2);
        tvCutOff3 = (TextView) viewDialog.findViewById(R.id.tvCutOff3);
        ImageView imgViewBack = (ImageView) viewDialog.findViewById(R.id.ivCloseIPO);
        tvorderVal = (TextView) viewDialog.findViewById(R.id.tvorderval);
        tvPlaceOrder = (TextView) viewDialog.findViewById(R.id.tvPlaceOrderIPO);
        tvVPAID = (TextView) viewDialog.findViewById(R.id.tvVAPID);

        LinearLayout llBid1, llBid2, llBid3;
        llBid1 = (LinearLayout) viewDialog.findViewById(R.id.llBid1);
        llBid2 = (LinearLayout) viewDialog.findViewById(R.id.llBid2);
        llBid3 = (LinearLayout) viewDialog.findViewById(R.id.llBid3);

        tvQty1.setText(qty1);
        tvQty2.setText(qty2);
        tvQty3.setText(qty3);
        tvPrice1.setText(price1);
        tvPrice2.setText(price2);
        tvPrice3.setText(price3);
        tvVPAID.setText(upiid);
        // The confirm text repeats the form's button text, which init changed to Modify Order or
        // Cancel Order where that applies.
        tvPlaceOrder.setText(tvPlaceOrderIpo.getText().toString().trim());
        Double total = 0d;
        Double amt1 = 0d;

        // Bid 1 must have both a quantity and a price; blank text makes parseDouble throw before
        // the dialog opens.
        amt1 = Double.parseDouble(qty1) * Double.parseDouble(price1);
        Double amt2;
        Double amt3;

        // An empty bid 2 or 3 counts as amount 0. Its fields are reset to "0" after the labels
        // were already set, so the preview still shows them blank.
        if (!qty2.equalsIgnoreCase("") && !price2.equalsIgnoreCase("")) {

            amt2 = Double.parseDouble(qty2) * Double.parseDouble(price2);
        } else {
            qty2 = String.valueOf(0);
            price2 = String.valueOf(0);
            amt2 = Double.valueOf(0);
        }
        if (!qty3.equalsIgnoreCase("") && !price3.equalsIgnoreCase("")) {

            amt3 = Double.parseDouble(qty3) * Double.parseDouble(price3);
        } else {
            qty3 = String.valueOf(0);
            price3 = String.valueOf(0);
            amt3 = Double.valueOf(0);
        }
        // The order value is the largest bid amount, not the sum: bids of 30 × 100 = 3000 and 15 ×
        // 105 = 1575 show 3000.
        total = (amt1 > amt2) ? ((amt1 > amt3) ? amt1 : amt3) : ((amt2 > amt3) ? amt2 : amt3);
        // For a cancel, only ticked bids are shown and the value becomes their sum. The first
        // chain handles a single ticked box, and the second overrides it for two or three.
        // Example: with bids 2 and 3 ticked, the first chain sets amt2, then the second replaces
        // it with amt2 + amt3 and shows both rows.
        if (action != null && action.equalsIgnoreCase("cancel")) {
            llBid1.setVisibility(View.GONE);
            llBid2.setVisibility(View.GONE);
            llBid3.setVisibility(View.GONE);
            if (cbBid1.isChecked()) {
                llBid1.setVisibility(View.VISIBLE);
                total = amt1;
            } else if (cbBid2.isChecked()) {
                llBid2.setVisibility(View.VISIBLE);
                total = amt2;
            } else if (cbBid3.isChecked()) {
                llBid3.setVisibility(View.VISIBLE);
                total = amt3;
            }

            if (cbBid1.isChecked() && cbBid2.isChecked() && cbBid3.isChecked()) {
                llBid1.setVisibility(View.VISIBLE);
                llBid2.setVisibility(View.VISIBLE);
                llBid3.setVisibility(View.VISIBLE);
                total = amt1 + amt2 + amt3;
            } else if (cbBid1.isChecked() && cbBid2.isChecked()) {
                llBid1.setVisibility(View.VISIBLE);
                llBid2.setVisibility(View.VISIBLE);
                total = amt1 + amt2;
            } else if (cbBid1.isChecked() && cbBid3.isChecked()) {
                llBid1.setVisibility(View.VISIBLE);
                llBid3.setVisibility(View.VISIBLE);
                total = amt1 + amt3;
            } else if (cbBid2.isChecked() && cbBid3.isChecked()) {
                llBid2.setVisibility(View.VISIBLE);
                llBid3.setVisibility(View.VISIBLE);
                total = amt2 + amt3;
            }
        }

        // String.valueOf prints the Double as it is, for example 3000.0, without the two-decimal
        // form of the amount labels.
        tvorderVal.setText(String.valueOf(total));
        tvCutOff1.setText(cb1 ? "Yes" : "No");
        tvCutOff2.setText(cb2 ? "Yes" : "No");
        tvCutOff3.setText(cb3 ? "Yes" : "No");

        tvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The loading dialog goes into the shared dialog field so the result callbacks
                    // can update or dismiss it. A refNo of 0 sends a new order entry with the
                    // spinner's category code. Otherwise a modify is sent with the existing
                    // order's category, RETAIL-IND shortened to IND, plus the order-level cancel
                    // flag. The preview closes as soon as the request is issued.
                    dialog = new StatUI(getActivity()).createLoadingDialogIPO(null, null);
                    dialog.show();
                    IpoOrderPlaceP ipoOrderPlaceP = new IpoOrderPlaceP(FragPlaceIpoOrder.this, getActivity());
                    if (FragPlaceIpoOrder.this.refNo == 0) {
                        category = getSCategory();
                        ipoOrderPlaceP.getIpoOrderEntry(refNo,
                                category, object.getsERIES(), "NSE", object.getcMPYID(), array, upiid);
                    } else {
                        String mfc = object.getObCat();

                        if(mfc.equalsIgnoreCase("RETAIL-IND")) {
                            mfc = "IND";
                        }
                        category = mfc;
                        ipoOrderPlaceP.getIpoOrderModify(refNo, category, object.getsERIES(), "NSE", object.getcMPYID(),
                                array, upiid, isMainCancel);
                    }
                    ipoPreviewAD.dismiss();

                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });

        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ipoPreviewAD.dismiss();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });

        ipoPreviewAD.setView(viewDialog);
        ipoPreviewAD.show();
    }

    /**
     * Turns the spinner choice held in category into a request code by comparing it in lower case:
     * individual gives IND, shareholders SHA, employees EMP. Any other value, including the
     * initial empty text, gives an empty code.
     */
    private String getSCategory() {
        String mfc = "";
        try {
            switch (category.toLowerCase()) {
                case "individual":
                    mfc = "IND";
                    break;
                case "shareholders":
                    mfc = "SHA";
                    break;
                case "employees":
                    mfc = "EMP";
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return mfc;
    }

    /**
     * One-button message dialog with no follow-up action; callers show it and stay on the form.
     */
    private Dialog createDialog(String message) {
        return new StatUI(getActivity()).createOneBtnDialog(true, message);
    }

    @Override
    public void successIPOPlace(String responseMsg, String msg) {
        // On a success response, the loading dialog becomes the result: it shows msg with the
        // success image and closes after about two seconds or on a tap. Any dismissal opens Main
        // with whichScreen 22 and finishes the current activity. Any other response closes the
        // loading dialog and passes msg to showErrorMsg, which also leaves for Main. It relies on
        // the preview's confirm having created dialog.
        if (isVisibleI()) return;

        if (responseMsg.equalsIgnoreCase("success")) {

            ((TextView) dialog.findViewById(R.id.tvMsg_SO)).setText(msg);
            ImageView ivLoadSO = (ImageView) dialog.findViewById(R.id.ivLoadSO);
            ivLoadSO.setBackgroundResource(R.mipmap.order_success);
            ivLoadSO.setImageResource(R.mipmap.order_success);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Waits 2000 ms in 500 ms steps: status goes 500, 1000, 1500, 2000, and
                        // the loop ends once it is no longer below 1000 × 2. The dismissal is
                        // posted to the UI thread, where views must be changed.
                        int status = 0, limit = 2;

                        while (status < 1000 * limit) {
                            Thread.sleep(500);
                            status += 500;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    }
                }
            }.start();

            // Tapping the dialog's main layout dismisses it early, which also triggers the move to
            // Main.
            LinearLayout llMain = (LinearLayout) dialog.findViewById(R.id.llMainDialogSO);
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        Intent i = new Intent(getActivity(), Main.class);
                        i.putExtra("whichScreen", 22);
                        getActivity().startActivity(i);
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            showErrorMsg(msg);
        }
    }

    /**
     * Turns the existing order's category code into a name filterDiscount recognises: RETAIL-IND
     * gives IND, SHA gives shareholders, EMP gives employees. Other codes give an empty string,
     * for which filterDiscount leaves the discount at 0 and changes no limits.
     */
    private String getmodifyCategory(String mfc) {
        String category = "";
        try {
            switch (mfc) {
                case "RETAIL-IND":
                    category = "IND";
                    break;
                case "SHA":
                    category = "shareholders";
                    break;
                case "EMP":
                    category = "employees";
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return category;
    }

    @Override
    public void successCategoryDetails(List<GetSetCategoryDetails> catDetailsL) {
        // The field ends up referring to the list passed in; the fresh ArrayList is replaced at
        // once. The list must not be empty, or get(0) throws before the spinner is built. For
        // modify and cancel, the discount, limits and selCategory come from the existing order's
        // category rather than the spinner, and the amounts are recomputed with them.
        this.catDetailsL = new ArrayList<>();
        this.catDetailsL = catDetailsL;
        GetSetCategoryDetails dataObj = catDetailsL.get(0);

        initCategorySpinner();
        if(action != null && (action.equalsIgnoreCase("modify") || action.equalsIgnoreCase("cancel"))){
            filterDiscount(getmodifyCategory(object.getObCat()));
            selCategory = getmodifyCategoryRetail(object.getObCat());
            calculatePayableAmt1();
        }
    }

    /**
     * Gives the lower-case names validate compares with selCategory: RETAIL-IND gives individual,
     * SHA shareholders, EMP employees. Any other code gives an empty name, so no category limit
     * applies.
     */
    private String getmodifyCategoryRetail(String mfc) {
        String category = "";
        try {
            switch (mfc) {
                case "RETAIL-IND":
                    category = "individual";
                    break;
                case "SHA":
                    category = "shareholders";
                    break;
                case "EMP":
                    category = "employees";
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
        return category;
    }

    /**
     * Recomputes the payable and application amounts shown under the bids from the current field
     * text. A bid counts only if both its price and quantity are non-empty and parse to
     * non-zero; a fixed-price issue's bid 1 uses the high band as its price. Text that doesn't
     * parse throws, is sent to Crashlytics, and leaves the labels
     * unchanged. This runs from every price and quantity watcher, on spinner selection, and after
     * category details arrive for a modify or cancel.
     */
    private void calculatePayableAmt1() {
        try {
            // These locals shadow the price and quantity fields of the same names, so this pass
            // leaves validate's copies untouched.
            double price1 = 0, price2 = 0, price3 = 0;
            int qty1 = 0, qty2 = 0, qty3 = 0;
            int counter = 0;
            String pr1 = etPriceIpo1.getText().toString().trim();
            if ("Fixed Price".equalsIgnoreCase(object.getiSSUETYPE()))
                pr1 = String.valueOf(object.gethIGHBAND());
            String pr2 = etPriceIpo2.getText().toString().trim();
            String pr3 = etPriceIpo3.getText().toString().trim();
            String qt1 = etQtyIpo1.getText().toString().trim();
            String qt2 = etQtyIpo2.getText().toString().trim();
            String qt3 = etQtyIpo3.getText().toString().trim();

            // A slot is parsed only when both texts are present; a half-filled bid stays at 0 and
            // is not counted.
            if (!pr1.equalsIgnoreCase("") && !qt1.equalsIgnoreCase("")) {
                price1 = Double.parseDouble(pr1);
                qty1 = Integer.parseInt(qt1);
            }
            if (!pr2.equalsIgnoreCase("") && !qt2.equalsIgnoreCase("")) {
                price2 = Double.parseDouble(pr2);
                qty2 = Integer.parseInt(qt2);
            }
            if (!pr3.equalsIgnoreCase("") && !qt3.equalsIgnoreCase("")) {
                price3 = Double.parseDouble(pr3);
                qty3 = Integer.parseInt(qt3);
            }
            if (price1 != 0 && qty1 != 0)
                counter++;
            if (price2 != 0 && qty2 != 0)
                counter++;
            if (price3 != 0 && qty3 != 0)
                counter++;

            // Filled bids are shifted to the front before calculating
            switch (counter) {
                case 0:
                    tvPayAmt.setText("0.00");
                    tvAppAmt.setText("0.00");
                    break;
                // Cases fall through: case 1 and case 2 have no break, so every count from 1 to 3
                // ends in calculate1. The counter == 2 guard keeps case 2's shift from running
                // when entered from case 1. Example: with only bid 3 filled, its price and
                // quantity move to slot 1, and calculate1 shows slot 1.
                case 1:
                    if (price1 == 0) {
                        if (price2 == 0) {
                            price1 = price3;
                            qty1 = qty3;
                        } else if (price3 == 0) {
                            price1 = price2;
                            qty1 = qty2;
                        }
                    }
                case 2:
                    if (counter == 2) {
                        // Example: bids 2 and 3 filled with 15 at 100 and 30 at 98 become slots 1
                        // and 2. Slot 3 keeps its copy of 30 at 98, and calculate1 picks the
                        // larger application amount, 2940, from slot 2.
                        if (price1 == 0) {
                            price1 = price2;
                            qty1 = qty2;
                            price2 = price3;
                            qty2 = qty3;
                        } else if (price2 == 0) {
                            price2 = price3;
                            qty2 = qty3;
                        }
                    }
                case 3:
                    calculate1(counter, price1, price2, price3, qty1, qty2, qty3);
                    break;
            }

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Writes one pay amount and one application amount to the labels: those of the bid with the
     * largest application amount. counter, already compacted by calculatePayableAmt1, says how
     * many leading slots are filled. The six amount fields are overwritten on every call.
     */
    private void calculate1(int counter, double price1, double price2, double price3, int qty1, int qty2, int qty3) {
        try {
            // Pay amount is (price − discount) × quantity and application amount is price ×
            // quantity, for every slot; empty slots come out 0. Example: price 100, discount 5 and
            // quantity 15 give pay 1425.00 and application 1500.00.
            payAmt1 = (price1 - discount) * qty1;
            appAmt1 = price1 * qty1;

            payAmt2 = (price2 - discount) * qty2;
            appAmt2 = price2 * qty2;

            payAmt3 = (price3 - discount) * qty3;
            appAmt3 = price3 * qty3;

            // new BigDecimal(double) keeps the double's full binary expansion, so its string can
            // carry many decimals. Each amount is therefore rounded to two decimals first, so a
            // value stored just below a whole cent still shows that cent.
            BigDecimal pamt1 = new BigDecimal(payAmt1).setScale(2, RoundingMode.HALF_UP);
            BigDecimal pamt2 = new BigDecimal(payAmt2).setScale(2, RoundingMode.HALF_UP);
            BigDecimal pamt3 = new BigDecimal(payAmt3).setScale(2, RoundingMode.HALF_UP);

            BigDecimal aamt1 = new BigDecimal(appAmt1).setScale(2, RoundingMode.HALF_UP);
            BigDecimal aamt2 = new BigDecimal(appAmt2).setScale(2, RoundingMode.HALF_UP);
            BigDecimal aamt3 = new BigDecimal(appAmt3).setScale(2, RoundingMode.HALF_UP);

            int precision = 2;
            String strp1 = String.valueOf(pamt1);
            String strp2 = String.valueOf(pamt2);
            String strp3 = String.valueOf(pamt3);

            String stra1 = String.valueOf(aamt1);
            String stra2 = String.valueOf(aamt2);
            String stra3 = String.valueOf(aamt3);

            // The scaled strings already have two decimals, such as 1425.00, so PerfectDecimal
            // returns them unchanged.
            strp1 = PerfectDecimal(strp1, precision);
            strp2 = PerfectDecimal(strp2, precision);
            strp3 = PerfectDecimal(strp3, precision);

            stra1 = PerfectDecimal(stra1, precision);
            stra2 = PerfectDecimal(stra2, precision);
            stra3 = PerfectDecimal(stra3, precision);


            switch (counter) {
                case 1:
                    tvPayAmt.setText(strp1);
                    tvAppAmt.setText(stra1);
                    break;
                case 2:
                    // With two bids, slot 3 is either 0 or a copy of slot 2, so the maximum comes
                    // from the filled slots. Equal amounts go to the lower slot, because slot 1 is
                    // tested first.
                    double app = Math.max(appAmt1, Math.max(appAmt2, appAmt3));
                    if (app == appAmt1) {
                        tvPayAmt.setText(strp1);
                        tvAppAmt.setText(stra1);
                    } else {
                        if (app == appAmt2) {
                            tvPayAmt.setText(strp2);
                            tvAppAmt.setText(stra2);
                        } else {
                            tvPayAmt.setText(strp3);
                            tvAppAmt.setText(stra3);
                        }
                    }
                    break;
                case 3:
                    // When two or three bids share the largest application amount, the tie goes
                    // to the lower slot.
                    if (appAmt1 >= appAmt2 && appAmt1 >= appAmt3) {
                        tvPayAmt.setText(strp1);
                        tvAppAmt.setText(stra1);
                    } else if (appAmt2 >= appAmt3) {
                        tvPayAmt.setText(strp2);
                        tvAppAmt.setText(stra2);
                    } else {
                        tvPayAmt.setText(strp3);
                        tvAppAmt.setText(stra3);
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    private String filterDiscount(String category) {
        // Resets the discount, then looks up the row for the given name in lower case: ind and
        // individual both use the ind row, shareholders the sha row, and employees the emp row.
        // The first matching row sets the discount and that category's minimum and maximum. An
        // unknown name or a missing row leaves the discount at 0 and the limits unchanged.
        discount = 0;
        discountS = "";
        try {

            switch (category.toLowerCase()) {
                case "ind":
                    for (int i = 0; i < catDetailsL.size(); i++) {
                        GetSetCategoryDetails objCat = catDetailsL.get(i);
                        if (objCat.getCATEGORY().equalsIgnoreCase("ind")) {
                            discount = objCat.getDISCOUNTPRICE();
                            maxbidpriceretail = objCat.getMAX_BID_PRICE();
                            minbidpriceretail = objCat.getMIN_BID_PRICE();
                            break;
                        }
                    }

                    break;
                case "individual":
                    for (int i = 0; i < catDetailsL.size(); i++) {
                        GetSetCategoryDetails objCat = catDetailsL.get(i);
                        if (objCat.getCATEGORY().equalsIgnoreCase("ind")) {
                            discount = objCat.getDISCOUNTPRICE();

                            maxbidpriceretail = objCat.getMAX_BID_PRICE();
                            minbidpriceretail = objCat.getMIN_BID_PRICE();
                            break;
                        }
                    }
                    break;
                case "shareholders":
                    for (int i = 0; i < catDetailsL.size(); i++) {
                        GetSetCategoryDetails objCat = catDetailsL.get(i);
                        if (objCat.getCATEGORY().equalsIgnoreCase("sha")) {
                            discount = objCat.getDISCOUNTPRICE();

                            maxbidpricesha = objCat.getMAX_BID_PRICE();
                            minbidpricesha = objCat.getMIN_BID_PRICE();
                            break;
                        }
                    }
                    break;
                case "employees":
                    for (int i = 0; i < catDetailsL.size(); i++) {
                        GetSetCategoryDetails objCat = catDetailsL.get(i);
                        if (objCat.getCATEGORY().equalsIgnoreCase("emp")) {
                            discount = objCat.getDISCOUNTPRICE();

                            maxbidpriceemp = objCat.getMAX_BID_PRICE();
                            minbidpriceemp = objCat.getMIN_BID_PRICE();
                            break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }

        // Returns 0 when there is no discount. Otherwise it returns the rupee string resource,
        // then ". ", the amount and " per share." This line sits outside the try and needs an
        // attached activity.
        if (discount == 0)
            discountS = "0";
        else
            discountS = getActivity().getString(R.string.rupee) + ". " + discount + " per share.";
        return discountS;
    }

    /**
     * Lists only the categories the issue allows, using flags at indices 1 to 3 of catArr. A 1 at
     * index 1 adds INDIVIDUAL, at index 2 SHAREHOLDERS, and at index 3 EMPLOYEES, in that order.
     * With flags 1, 0, 1, the spinner offers INDIVIDUAL and EMPLOYEES. A flag that fails to parse
     * ends the listing there, keeping the names already added.
     */
    private void initCategorySpinner() {
        try {
            catNamesL = new ArrayList<>();
            String[] catArr = object.getCatArr();
            try {
                if (Integer.parseInt(catArr[1]) == 1) catNamesL.add("INDIVIDUAL");
                if (Integer.parseInt(catArr[2]) == 1) catNamesL.add("SHAREHOLDERS");
                if (Integer.parseInt(catArr[3]) == 1) catNamesL.add("EMPLOYEES");
            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }

            try {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinnertv_list_blue, catNamesL);
                adapter.setDropDownViewResource(R.layout.splist);
                spCatAllowed.setAdapter(adapter);
                spCatAllowed.setTag(0);


                // Each selection reloads the discount and limits for the chosen name and shows the
                // discount. It stores the name in selCategory for validate and in category for the
                // request code, then recomputes. filterDiscount runs first, so the new discount is
                // in the amounts.
                spCatAllowed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long inted) {
                        try {
                            selCategory = spCatAllowed.getSelectedItem().toString().trim();
                            tvDiscount.setText(filterDiscount(selCategory));
                            category = selCategory;
                            calculatePayableAmt1();
                        } catch (Exception e) {
                            StatMethod.sendCrashlytics(e);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            } catch (Exception e) {
                StatMethod.sendCrashlytics(e);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shows msg and, on any dismissal, opens Main with whichScreen 22 and finishes the current
     * activity, so the user does not return to this form.
     */
    private void showErrorMsg(String msg) {
        Dialog dialog = new StatUI(getActivity()).createOneBtnDialog(true, msg);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                try {
                    Intent i = new Intent(getActivity(), Main.class);
                    i.putExtra("whichScreen", 22);
                    getActivity().startActivity(i);
                    getActivity().finish();
                } catch (Exception e) {
                    StatMethod.sendCrashlytics(e);
                }
            }
        });
    }

    @Override
    public void errorIPOPlace() {
        // A failed placement closes the loading dialog and leaves for Main through showErrorMsg,
        // using the standard retry text.
        if (isVisibleI()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        showErrorMsg(getString(R.string.stdErrRetryMsg));
    }

    @Override
    public void paramErrorIPOPlace() {
        // A parameter error closes the loading dialog and shows a plain dialog, leaving the form
        // filled so the order can be confirmed again.
        if (isVisibleI()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        createDialog(getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorIPOPlace() {
        // A network error is handled the same way: the loading dialog closes and the form stays
        // filled for another attempt.
        if (isVisibleI()) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        createDialog(getString(R.string.internetError)).show();
    }
}
