/*
 * Builds dialogs, toasts, loading indicators and an offline snackbar for a single Activity. The
 * constructor casts its Context to Activity, so it must be given one. Most builders return null
 * when the activity is missing or finishing. The loading dialogs come back already showing and
 * non-cancellable, while the button dialogs come back unshown or as builders. It also implements
 * LoginP.LoginI: showLogoutDialog passes itself to LoginP for log-off, and only sucessLogOff
 * responds, sending the user to Login with the task cleared. showDialogNew reports the user's
 * choice through StatVar.posNag rather than a return value.
 */
package com.rs.goodwill_new.global;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.login.Login;
import com.rs.goodwill_new.login.LoginP;
import com.rs.goodwill_new.network.Service;

import org.json.JSONObject;

public class StatUI implements LoginP.LoginI {
    private String TAG = StatUI.class.getSimpleName();
    public Animation fromsmall;
    public AlertDialog aDialog;
    /**
     * Holds the dialog from the most recent createOneBtnDialog call; each call overwrites it.
     */
    AlertDialog dialog;
    Activity activity;
    Context context;
    public boolean whichButton;
    private LoginP loginP;
    private Service service;
    private Dialog progDialog;

    /**
     * A Context that is not an Activity throws ClassCastException here.
     */
    public StatUI(Context context) {
        this.context = context;
        this.activity = (Activity) context;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Drives the tvLoadNL/ivLoadNL indicator inside the activity's own layout, so that layout must
     * contain both views. The result is always null. Hiding stops the animation first, if the
     * image holds an AnimationDrawable, and then removes the view with GONE.
     */
    public static Dialog showLoading(final Activity activity, boolean isHide, String msg) {
        if (activity == null || activity.isFinishing())
            return null;

        TextView textView = activity.findViewById(R.id.tvLoadNL);
        textView.setText(msg);
        ImageView loadingImg = activity.findViewById(R.id.ivLoadNL);

        if (isHide) {
            if (loadingImg.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) loadingImg.getDrawable()).stop();
            }

            loadingImg.setVisibility(View.GONE);

        } else {
            loadingImg.setVisibility(View.VISIBLE);
            loadingImg.setBackgroundResource(R.drawable.ic_loader);
            ((AnimationDrawable) loadingImg.getDrawable()).start();
        }

        return null;
    }

    public static void showSnack(boolean dismiss, Activity activity, int id) {

    }

    /**
     * Keeps a single Snackbar in StatVar.snackbar. dismiss=true hides it if shown. dismiss=false
     * shows an indefinite internet-error bar anchored on view id, unless one is already showing,
     * so repeated calls never stack bars.
     */
    public static void showSnack_New(boolean dismiss, Activity activity, int id) {

        if (dismiss) {
            if (StatVar.snackbar != null && StatVar.snackbar.isShown()) {
                StatVar.snackbar.dismiss();
            }
        } else {
            if (StatVar.snackbar != null && StatVar.snackbar.isShown()) {
                return;
            }

            StatVar.snackbar = Snackbar.make(activity.findViewById(id), activity.getString(R.string.internet_Error), Snackbar.LENGTH_INDEFINITE);

            View sbView = StatVar.snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            StatVar.snackbar.show();
        }
    }

    /**
     * Returns the dialog unshown, so the caller must call show(). With isLogin, OK opens Login and
     * finishes this activity. The slide transition is set after startActivity and finish, as
     * overridePendingTransition requires.
     */
    public AlertDialog createOneBtnDialog(boolean cancelable, final String msg, final boolean isLogin) {
        if (activity == null || activity.isFinishing())
            return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isLogin) {
                    Intent loginIntent = new Intent(activity, Login.class);
                    activity.startActivity(loginIntent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * The label passed as negativeBtn goes on the positive button and positiveBtn on the negative
     * one, and both buttons just dismiss. Returning the builder lets a caller replace either
     * listener before create().
     */
    public AlertDialog.Builder createTwoBtnDialog(boolean cancelable, final String msg, final String negativeBtn, final String positiveBtn) {
        if (activity == null || activity.isFinishing())
            return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(negativeBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(positiveBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return builder;
    }

    /**
     * Produces the same builder as createTwoBtnDialog, with the same label placement and
     * dismiss-only buttons.
     */
    public AlertDialog.Builder customTwoBtnDialog(boolean cancelable, final String msg, final String negativeBtn, final String positiveBtn) {
        if (activity == null || activity.isFinishing())
            return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(negativeBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(positiveBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        return builder;
    }

    /**
     * Only activity changes; context keeps the constructor's value, and the AlertDialog builders
     * and toasts still use it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returned already showing and non-cancellable, so the caller must dismiss it. show() comes
     * before setContentView so the custom layout replaces the ProgressDialog's own content instead
     * of being overwritten. setLayout(-1, -1) is MATCH_PARENT both ways, and the transparent
     * background leaves only the layout visible.
     */
    public Dialog createLoadingDialog(final String msg, final String subMsg) {
        if (activity == null || activity.isFinishing())
            return null;

        Dialog dialog = new ProgressDialog(activity);
        dialog.show();
        dialog.getWindow().setLayout(-1, -1);
        dialog.setContentView(R.layout.send_order);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView loadingImg = dialog.findViewById(R.id.ivLoadSO);
        loadingImg.setBackgroundResource(R.drawable.ic_loader);

        // A null msg or subMsg keeps the text the layout already has.
        if (msg != null) {
            TextView txtMsg = dialog.findViewById(R.id.tvMsg_SO);
            txtMsg.setText(msg);
        }

        if (subMsg != null) {
            TextView txtSubMsg = dialog.findViewById(R.id.tvSubMsg_SO);
            txtSubMsg.setText(subMsg);
        }
        return dialog;
    }

    /**
     * Same steps as createLoadingDialog on send_order_ipo, which must carry the same view ids.
     */
    public Dialog createLoadingDialogIPO(final String msg, final String subMsg) {
        if (activity == null || activity.isFinishing())
            return null;

        Dialog dialog = new ProgressDialog(activity);
        dialog.show();
        dialog.getWindow().setLayout(-1, -1);
        dialog.setContentView(R.layout.send_order_ipo);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView loadingImg = dialog.findViewById(R.id.ivLoadSO);
        loadingImg.setBackgroundResource(R.drawable.ic_loader);

        if (msg != null) {
            TextView txtMsg = dialog.findViewById(R.id.tvMsg_SO);
            txtMsg.setText(msg);
        }

        if (subMsg != null) {
            TextView txtSubMsg = dialog.findViewById(R.id.tvSubMsg_SO);
            txtSubMsg.setText(subMsg);
        }
        return dialog;
    }

    /**
     * Same show-then-replace sequence as createLoadingDialog; here msg goes into tvSuccess of
     * send_order2.
     */
    public Dialog sendOrderDialog(final String msg, final String subMsg) {
        if (activity == null || activity.isFinishing())
            return null;

        Dialog dialog = new ProgressDialog(activity);
        dialog.show();
        dialog.getWindow().setLayout(-1, -1);
        dialog.setContentView(R.layout.send_order2);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView loadingImg = dialog.findViewById(R.id.ivLoadSO);
        loadingImg.setBackgroundResource(R.drawable.ic_loader);

        if (msg != null) {
            TextView txtMsg = dialog.findViewById(R.id.tvSuccess);
            txtMsg.setText(msg);
        }

        return dialog;
    }

    /**
     * Follows the same show-first sequence; the caller dismisses the returned, non-cancellable
     * dialog.
     */
    public ProgressDialog progressDialog(final String msg) {
        if (activity == null || activity.isFinishing())
            return null;

        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.show();
        progressDialog.setProgress(50);
        progressDialog.getWindow().setLayout(-1, -1);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        if (msg != null) {
            TextView txtMsg = progressDialog.findViewById(R.id.tvMsg_PD);
            txtMsg.setText(msg);
        }

        return progressDialog;
    }

    public void showToast(String msg, int gravity, int x, int y) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        // The toast's default view is a ViewGroup whose first child is the message TextView; a
        // text toast has no view from Android 11 on, and its text keeps the system's size.
        ViewGroup viewGroup = (ViewGroup) toast.getView();
        if (viewGroup != null) {
            TextView textView = (TextView) viewGroup.getChildAt(0);
            textView.setTextSize(context.getResources().getInteger(R.integer.toastTextSize));
        }

        // The x and y offsets are in pixels, measured from the edge chosen by gravity.
        toast.setGravity(gravity, x, y);
        toast.show();
    }

    /**
     * Builds and shows a non-cancellable logout prompt from a custom layout when the activity is
     * alive. requestWindowFeature is called before setView and show, since window features must be
     * requested before content is added.
     */
    public void showLogoutDialog() {
        service = new Service();
        if (activity == null || activity.isFinishing()) {}
        else{
            final AlertDialog aDialog = new AlertDialog.Builder(activity).create();
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final LayoutInflater imageDialog = aDialog.getLayoutInflater();

            View view = imageDialog.inflate(R.layout.logout_dialog, null);
            TextView cancel = view.findViewById(R.id.tvCancel);
            TextView yes = view.findViewById(R.id.tvLogout);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();
                }
            });

            // Logout hands this object to LoginP as its callback, so a successful logOff comes
            // back to sucessLogOff.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aDialog.dismiss();

                    loginP = new LoginP(StatUI.this, activity);
                    loginP.logOff();
                }
            });

            aDialog.setView(view);
            aDialog.show();
        }
    }

    /**
     * Any exception while building or showing the prompt goes to StatMethod.sendCrashlytics
     * instead of propagating.
     */
    public void showGuestLoginDialog() {
        try {
            if (activity == null || activity.isFinishing()) {}
            else{
                final AlertDialog aDialog = new AlertDialog.Builder(activity).create();
                aDialog.setCancelable(false);
                aDialog.setCanceledOnTouchOutside(false);
                aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                final LayoutInflater imageDialog = aDialog.getLayoutInflater();

                View view = imageDialog.inflate(R.layout.guest_dialog, null);
                TextView cancel = view.findViewById(R.id.tvCancelG);
                TextView yes = view.findViewById(R.id.tvLogoutG);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        aDialog.dismiss();
                    }
                });

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return
                        // to the guest screens.
                        Intent intent = new Intent(context, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });

                aDialog.setView(view);
                aDialog.show();
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    /**
     * The LoginI callbacks other than sucessLogOff do nothing, because this class uses LoginP only
     * for log-off.
     */
    @Override
    public void error(String errCode, String result) { }

    @Override
    public void errorLogin() { }

    @Override
    public void errorForgot() { }

    @Override
    public void errorUnblock() { }

    /**
     * Dismisses progDialog if it is set and showing, then opens Login with the back stack cleared.
     * Failures are reported to crash reporting.
     */
    @Override
    public void sucessLogOff() {
        try {
            if (progDialog != null && progDialog.isShowing())
                progDialog.dismiss();

            activity.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception ex) {
            StatMethod.sendCrashlytics(ex);
        }
    }

    @Override
    public void internetError() { }

    @Override
    public void paramError() { }

    @Override
    public void successPwd(JSONObject response) { }

    @Override
    public void successValidate(JSONObject response) { }

    @Override
    public void successForgot(JSONObject response) { }

    @Override
    public void successChange(JSONObject response) { }

    @Override
    public void successGuestReg(JSONObject response) { }

    @Override
    public void successUnblock(JSONObject response) { }

    /**
     * Like the isLogin overload, but OK only dismisses, and a null context also yields null.
     */
    public AlertDialog createOneBtnDialog(boolean cancelable, final String msg) {
        if (activity == null || activity.isFinishing())
            return null;

        if (context == null)
            return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(null);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);

        return dialog;
    }

    /**
     * Shows a custom prompt immediately and returns it; unlike the other builders it does not
     * check the activity first. orderRefNo and yesBtn must be non-null. An empty orderRefNo hides
     * the sub-message, while "1234" shows "Order Ref. No. 1234". An empty yesBtn keeps the
     * layout's label. Yes sets StatVar.posNag to true, and No or the close icon set it to false,
     * so code running after dismissal reads the choice there.
     */
    public AlertDialog showDialogNew(String headerMsg, String mainMsg, String orderRefNo, boolean showImage, boolean showBAck, String noBtn, String yesBtn) {
        fromsmall = AnimationUtils.loadAnimation(context,R.anim.fromsmall);

        aDialog = new AlertDialog.Builder(context).create();
        aDialog.setCancelable(false);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window animation style is set on the window attributes before show() so it applies
        // when the dialog appears.
        aDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        aDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final LayoutInflater imageDialog = aDialog.getLayoutInflater();
        View view = imageDialog.inflate(R.layout.sip_dialog, null);

        RelativeLayout relAlertAnimation =  view.findViewById(R.id.rvAlertAnimation);
        LinearLayout ll_message_dialog =  view.findViewById(R.id.llMsg);

        ImageView ivImageSIP =  view.findViewById(R.id.ivImageSIP);
        TextView tvMainMsg =  view.findViewById(R.id.tvMainMsg);
        TextView tvSubMsg =  view.findViewById(R.id.tvSubMsg);


        ImageView ivCancelSIP =  view.findViewById(R.id.ivCancelSIP);
        TextView tvOkSIP =  view.findViewById(R.id.tvOkSIP);
        TextView tvNo =  view.findViewById(R.id.tvNo);

        tvMainMsg.setText(mainMsg);

        if(!orderRefNo.equalsIgnoreCase("")){
            tvSubMsg.setVisibility(View.VISIBLE);
            tvSubMsg.setText("Order Ref. No. " + orderRefNo);
        }else{
            tvSubMsg.setVisibility(View.GONE);
        }

        if(showImage){
            ivImageSIP.setVisibility(View.VISIBLE);
        }else{
            ivImageSIP.setVisibility(View.GONE);
        }

        if(showBAck){
            tvNo.setVisibility(View.VISIBLE);
            tvNo.setText(noBtn);
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatVar.posNag = false;
                    aDialog.dismiss();
                }
            });
        }else{
            tvNo.setText("");
            tvNo.setVisibility(View.GONE);
        }

        if(!yesBtn.equalsIgnoreCase(""))
            tvOkSIP.setText(yesBtn);

        tvOkSIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatVar.posNag = true;
                aDialog.dismiss();
            }
        });

        ivCancelSIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatVar.posNag = false;
                aDialog.dismiss();
            }
        });

        aDialog.setView(view);
        aDialog.show();

        // The scale-in animation is attached after show(), once the dialog view exists, and alpha
        // is set to 1 so the panel is fully visible.
        relAlertAnimation.setAnimation(fromsmall);
        relAlertAnimation.setAlpha(1);


        return aDialog;
    }
}
