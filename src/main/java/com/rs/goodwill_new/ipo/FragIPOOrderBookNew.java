/*
 * Shows the user's IPO order book and routes each row's action. onActivityCreated calls init,
 * which asks IpoP1 for the orders; IpoP1 answers through the successIpoOrder or error callbacks.
 * On success the list fills a RecyclerView, and the adapter reports taps back through getObj. A
 * "detail" tap opens FragDetailScreen. A "modify" or "cancel" tap copies the order into a
 * GetSetIPONew and three-slot bid arrays and passes them to Main.gotoPlaceOrderIPO. The
 * IpoOrderPlaceP callbacks close the shared progress dialog and show the result, and a success
 * reloads the book through init.
 */
package com.rs.goodwill_new.ipo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.global.StatUI;
import com.rs.goodwill_new.screen.FragDetailScreen;
import com.rs.goodwill_new.screen.Main;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the listener for three interfaces: the order-book loader (IpoP1), the row adapter
 * (ILBA_IpoOrderBook_New) and the order placer (IpoOrderPlaceP). Every UI-touching callback first
 * checks isVisibleI.
 */
public class FragIPOOrderBookNew extends Fragment implements IpoP1.IpoOrderbookI, ILBA_IpoOrderBook_New.ILBA_OrderI, IpoOrderPlaceP.IpoPlaceI {

    /**
     * Switching to child 1 shows the list. The error callbacks never switch children; they only
     * rewrite tvLoadIpoOB's text.
     */
    @BindView(R.id.vsIpoOB)
    ViewSwitcher vsIpoOB;
    @BindView(R.id.tvLoadIpoOB)
    TextView tvLoadIpoOB;
    @BindView(R.id.rvIpoOB)
    RecyclerView rvIpoOB;

    private Unbinder unbinder;
    /**
     * Created once per view in onCreateView and attached to rvIpoOB on each successful load.
     */
    private LinearLayoutManager lvm;
    /**
     * Progress dialog shown while a cancel request is in flight. The IpoOrderPlaceP callbacks
     * dismiss it only when it is non-null and showing, so a result that arrives without a dialog
     * is still handled.
     */
    private Dialog dialog;
    private String action;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root parameters are not resolved against
        // the container.
        View rView = inflater.inflate(R.layout.ipo_order_book_new, null);
        // Fills the three @BindView fields through FragIPOOrderBookNew_ViewBinding. The returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rView);
        lvm = new LinearLayoutManager(getActivity());
        return rView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views back to null. Callbacks that arrive later are stopped by
        // isVisibleI, because isVisible() is false once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here rather than in onCreateView so that getActivity() is available for the
        // presenter.
        init();
    }


    /**
     * Runs on first display and again after each successful place or cancel, so the list is
     * refetched from IpoP1 each time.
     */
    private void init() {

        if (getActivity() == null)
            return;

        // A fresh IpoP1 is built on every call, and its results come back through this fragment's
        // IpoOrderbookI methods.
        IpoP1 ipoP1 = new IpoP1(this, getActivity());
        ipoP1.getIpoOrder1();
    }

    @Override
    public void successIpoOrder(List<GetSetIpoOrderbook> list) {

        // A result that arrives while the fragment is detached or not visible is dropped, which
        // leaves the previous state on screen.
        if (isVisibleI())
            return;

        // Copied into an ArrayList because the adapter constructor takes one.
        ArrayList<GetSetIpoOrderbook> alist = new ArrayList<>(list);

        // Passing this as the listener routes row taps back into getObj.
        ILBA_IpoOrderBook_New lba2 = new ILBA_IpoOrderBook_New(getActivity(), alist, this);
        rvIpoOB.setAdapter(lba2);
        rvIpoOB.setLayoutManager(lvm);
        // Child 1 holds rvIpoOB; this is the only place the switcher is moved.
        vsIpoOB.setDisplayedChild(1);
    }

    @Override
    public void errorIpoOrder() {
        showError(getString(R.string.no_ipo_orders));
    }

    @Override
    public void successCategoryDetails(List<GetSetCategoryDetails> list) {
    }

    @Override
    public void paramErrorIpoOrder() {
        showError(getString(R.string.paramError));
    }

    @Override
    public void internetErrorIpoOrder() {
        showError(getString(R.string.internetError));
    }

    /**
     * Returns true when the fragment cannot touch its UI: either there is no activity or
     * isVisible() is false. Each caller returns early on true.
     */
    private boolean isVisibleI() {
        return getActivity() == null || !isVisible();
    }

    @Override
    public void getObj(GetSetIpoOrderbook gsObj, String action) {

        if (isVisibleI())
            return;

        // A String switch throws NullPointerException on a null action. Any action other than the
        // three listed falls through and does nothing.
        switch (action) {
            case "detail":
                FragDetailScreen frag = new FragDetailScreen();
                Bundle bundle = new Bundle();
                // putSerializable requires GetSetIpoOrderbook to be Serializable. FragDetailScreen
                // receives the order under the key "object".
                bundle.putSerializable("object", gsObj);
                frag.setArguments(bundle);
                // Replaces the main frame's content and adds it to the back stack, so Back returns
                // to this book. executePendingTransactions then commits it at once instead of
                // waiting for the next loop.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.flFrameMain, frag).addToBackStack("FragDetailScreen").commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                break;

            case "modify":
                // The order-entry model is rebuilt from the order. The allowed category is fixed
                // at "IND", and the order's own category goes into ObCat.
                GetSetIPONew gsIPO = new GetSetIPONew();
                gsIPO.setsYMBOL(gsObj.getsYMBOL());
                gsIPO.setqTYMUL(Integer.parseInt(gsObj.getQTY_MUL()));
                gsIPO.setcMPYNAME(gsObj.getcMPYNAME());
                gsIPO.sethIGHBAND(gsObj.gethIGHBAND());
                gsIPO.setlOWBAND(gsObj.getlOWBAND());
                gsIPO.setmINBIDLOT(gsObj.getmINBIDLOT());
                gsIPO.setcATEGORYALLOWED("IND");
                gsIPO.setObCat(gsObj.getcATEGORY());
                gsIPO.setsERIES(gsObj.getiNSTRUMENTNAME());
                gsIPO.setcMPYID(gsObj.getcOMPANYID());
                gsIPO.setUpiid(gsObj.getuPIID());
                gsIPO.setiSSUETYPE(gsObj.getiSSUE_TYPE());
                gsIPO.setqTYMUL(Integer.parseInt(gsObj.getQTY_MUL()));

                // Indices 0 to 2 hold bids 1 to 3, and bidprice and cutoffs follow the same order.
                int bidqtys[] = new int[]{gsObj.getbID1QTY(), gsObj.getbID2QTY(),
                        gsObj.getbID3QTY()};

                double bidprice[] = new double[]{gsObj.getbID1PRICE(), gsObj.getbID2PRICE(),
                        gsObj.getbID3PRICE()};

                String cutoffs[] = new String[]{gsObj.getbID1CUTOFF(), gsObj.getbID2CUTOFF(),
                        gsObj.getbID3CUTOFF()};

                // Has four slots: the order number comes first, then the three bid reference
                // numbers. So bid i (0-based) pairs with refNos[i + 1].
                String refNos[] = new String[]{gsObj.getoRDERNUMBER(), gsObj.getbID1REFNO(),
                        gsObj.getbID2REFNO(), gsObj.getbID3REFNO()};

                ((Main) getActivity()).gotoPlaceOrderIPO(gsIPO, bidqtys, bidprice, cutoffs, refNos, action);
                break;

            case "cancel": {
                action = "cancel";

                // A cancel opens the same place-order screen as modify, with action "cancel",
                // through the guarded helper below.
                callModifyCancel(gsObj, action);
            }
            break;
        }
    }


    /**
     * Builds the same payload as the "modify" branch and hands it to Main.gotoPlaceOrderIPO with
     * the given action. A failure, such as a non-numeric QTY_MUL in parseInt or an activity that
     * is not Main, is reported through sendCrashlytics instead of propagating.
     */
    private void callModifyCancel(GetSetIpoOrderbook gsObj, String action) {

        try {

            GetSetIPONew gsIPO = new GetSetIPONew();
            gsIPO.setsYMBOL(gsObj.getsYMBOL());
            gsIPO.sethIGHBAND(gsObj.gethIGHBAND());
            gsIPO.setlOWBAND(gsObj.getlOWBAND());
            gsIPO.setqTYMUL(Integer.parseInt(gsObj.getQTY_MUL()));
            gsIPO.setcATEGORYALLOWED("IND");
            gsIPO.setObCat(gsObj.getcATEGORY());
            gsIPO.setsERIES(gsObj.getiNSTRUMENTNAME());
            gsIPO.setcMPYID(gsObj.getcOMPANYID());
            gsIPO.setObCat(gsObj.getcATEGORY());
            gsIPO.setUpiid(gsObj.getuPIID());
            gsIPO.setiSSUETYPE(gsObj.getiSSUE_TYPE());

            int bidqtys[] = new int[]{gsObj.getbID1QTY(), gsObj.getbID2QTY(),
                    gsObj.getbID3QTY()};

            double bidprice[] = new double[]{gsObj.getbID1PRICE(), gsObj.getbID2PRICE(),
                    gsObj.getbID3PRICE()};

            String cutoffs[] = new String[]{gsObj.getbID1CUTOFF(), gsObj.getbID2CUTOFF(),
                    gsObj.getbID3CUTOFF()};

            String refNos[] = new String[]{gsObj.getoRDERNUMBER(), gsObj.getbID1REFNO(),
                    gsObj.getbID2REFNO(), gsObj.getbID3REFNO()};

            gsIPO.setcMPYNAME(gsObj.getcMPYNAME());

            ((Main) getActivity()).gotoPlaceOrderIPO(gsIPO, bidqtys, bidprice, cutoffs, refNos, action);

        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }


    }

    private void cancelOrder(GetSetIpoOrderbook gsObj) {



        try {

            dialog = new StatUI(getActivity()).progressDialog(getActivity().getString(R.string.stdLoad));
            dialog.show();

            int idiv1Qty = gsObj.getbID1QTY();
            int idiv2Qty = gsObj.getbID2QTY();
            int idiv3Qty = gsObj.getbID3QTY();
            double fPrice = gsObj.gethIGHBAND();
            boolean b1CutOff = !gsObj.getbID1CUTOFF().equals("0");
            boolean b2CutOff = !gsObj.getbID2CUTOFF().equals("0");
            boolean b3CutOff = !gsObj.getbID3CUTOFF().equals("0");

            int ibidNo = 0;

            if (idiv1Qty != 0)
                ibidNo++;

            if (idiv2Qty != 0)
                ibidNo++;

            if (idiv3Qty != 0)
                ibidNo++;

            ArrayList<GetSetDataList> arlist = new ArrayList<>();

            if (idiv1Qty != 0) {
                GetSetDataList gsDataList = new GetSetDataList();
                if (b1CutOff) {
                    gsDataList.setfPrice(fPrice);
                } else {
                    gsDataList.setfPrice(gsObj.getbID1PRICE());
                }
                gsDataList.setiCutOff(b1CutOff ? 1 : 0);
                gsDataList.setiQty(idiv1Qty);
                gsDataList.setsSeries("Y");
                gsDataList.setRefNo(Long.parseLong(gsObj.getbID1REFNO()));
                arlist.add(gsDataList);
            }
            if (idiv2Qty != 0) {
                GetSetDataList gsDataList = new GetSetDataList();
                if (b2CutOff) {
                    gsDataList.setfPrice(fPrice);
                } else {
                    gsDataList.setfPrice(gsObj.getbID2PRICE());
                }
                gsDataList.setiCutOff(b2CutOff ? 1 : 0);
                gsDataList.setiQty(idiv2Qty);
                gsDataList.setsSeries("Y");
                gsDataList.setRefNo(Long.parseLong(gsObj.getbID2REFNO()));
                arlist.add(gsDataList);

            }
            if (idiv3Qty != 0) {
                GetSetDataList gsDataList = new GetSetDataList();
                if (b3CutOff) {
                    gsDataList.setfPrice(fPrice);
                } else {
                    gsDataList.setfPrice(gsObj.getbID3PRICE());
                }
                gsDataList.setiCutOff(b3CutOff ? 1 : 0);
                gsDataList.setiQty(idiv3Qty);
                gsDataList.setsSeries("Y");
                gsDataList.setRefNo(Long.parseLong(gsObj.getbID3REFNO()));
                arlist.add(gsDataList);
            }

            JSONArray jsonArray = new JSONArray();

            for (GetSetDataList gsDataList : arlist) {

                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("RefNo", gsDataList.getRefNo());
                    jsonObject2.put("sSeries", gsDataList.getsSeries());
                    jsonObject2.put("fPrice", gsDataList.getfPrice());
                    jsonObject2.put("iQty", gsDataList.getiQty());
                    jsonObject2.put("iCutOff", gsDataList.getiCutOff());
                    jsonArray.put(jsonObject2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            IpoOrderPlaceP ipoOrderPlaceP = new IpoOrderPlaceP(this, getActivity());
            ipoOrderPlaceP.getIpoOrderCancel(gsObj.getoRDERNUMBER(), gsObj.getbID1REFNO(), gsObj.getbID2REFNO(),
                    gsObj.getbID3REFNO(), gsObj.getcOMPANYID(), ibidNo, gsObj.getiNSTRUMENTNAME(), jsonArray);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * Shown only while the fragment can update its UI; the text lands in tvLoadIpoOB whichever
     * child is displayed.
     */
    private void showError(String msg) {
        if (isVisibleI())
            return;
        tvLoadIpoOB.setText(msg);
    }

    /**
     * Closes the progress dialog and shows the server's message. init then refetches the book so
     * the list reflects the change.
     */
    @Override
    public void successIPOPlace(String LinkId, String msg) {
        if (isVisibleI())
            return;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(msg).show();
        init();
    }

    /**
     * Unlike success, the error paths only report the problem and do not reload the list.
     */
    @Override
    public void errorIPOPlace() {
        if (isVisibleI())
            return;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(getString(R.string.stdErrMsg)).show();
    }

    @Override
    public void paramErrorIPOPlace() {

        if (isVisibleI())
            return;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(getString(R.string.paramError)).show();
    }

    @Override
    public void internetErrorIPOPlace() {

        if (isVisibleI())
            return;

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        createDialog(getString(R.string.internetError)).show();
    }

    /**
     * Each call builds a new one-button dialog through StatUI; the callers show it.
     */
    private Dialog createDialog(String msg) {
        return new StatUI(getActivity()).createOneBtnDialog(true, msg);
    }
}
