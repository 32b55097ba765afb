/*
 * Lists the user's watchlist names and turns taps on each row into named actions for a
 * DeleteScripI listener. Each row shows the name, marks the default list with a star when its flag
 * is "Y", and can be expanded, with at most one row expanded at a time as tracked by open. Binding
 * stores the row position as the tag of each clickable view. onClick reads that tag back to pick
 * the GetSetWatchNames object it sends with the action "deleteW", "default", "rename" or
 * "deletescrip".
 */
package com.rs.goodwill_new.screen;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetSetWatchlist;
import com.rs.goodwill_new.global.StatMethod;
import com.rs.goodwill_new.watchlist.GetSetWatchNames;

import java.util.ArrayList;
import java.util.List;

public class ILBA_ManageWatch extends RecyclerView.Adapter<ILBA_ManageWatch.ViewHolder> implements View.OnClickListener {
    /**
     * This is a private copy of the caller's list, and nothing in this adapter changes it, so the
     * positions stored in tags stay valid.
     */
    private ArrayList<GetSetWatchNames> list;
    private LayoutInflater inflater;
    private Context context;
    private SendObjectI sendObjectI;
    private DeleteScripI deleteScripI;

    private int listCount;
    /**
     * The position of the expanded row, or -1 when every row is collapsed.
     */
    private int open = -1;

    public ILBA_ManageWatch(SendObjectI sendObjectI,DeleteScripI deleteScripI,Activity context , List<GetSetWatchNames> list) {
        this.context = context;
        this.list=new ArrayList<>();
        this.list.addAll(list);
        this.sendObjectI=sendObjectI;
        this.deleteScripI = deleteScripI;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_manage_watch, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            GetSetWatchNames object = list.get(position);
            // The name is shown in llDeleteScrip, so tapping the name sends the "deletescrip"
            // action.
            String name = object.getwLNAME();
            holder.llDeleteScrip.setText(name);

            // A flag of "Y" hides the set-default option and shows the star. Any other flag shows
            // the option and makes the star invisible, which keeps its space. A null flag throws,
            // and the catch reports it, leaving the row partly bound.
            if (object.getfLAG().equalsIgnoreCase("Y")) {
                holder.ivDefault.setVisibility(View.GONE);
                holder.imgStar.setVisibility(View.VISIBLE);
            } else {
                holder.ivDefault.setVisibility(View.VISIBLE);
                holder.imgStar.setVisibility(View.INVISIBLE);
            }

            // Tags are set on every bind because a recycled holder would otherwise carry an older
            // position.
            holder.ivDelete.setTag(position);
            // The adapter is the single listener for all clickable views, and onClick tells them
            // apart by view id.
            holder.ivDelete.setOnClickListener(this);
            holder.ivRename.setTag(position);
            holder.ivRename.setOnClickListener(this);
            holder.ivDefault.setTag(position);
            holder.ivDefault.setOnClickListener(this);
            holder.llDeleteScrip.setTag(position);
            holder.llDeleteScrip.setOnClickListener(this);
            holder.llmain.setTag(position);
            holder.llmain.setOnClickListener(this);

            // Expanded and collapsed states are both set in full, so a recycled holder never keeps
            // another row's panel, background or arrow.
            if (open == position) {
                holder.llmore.setVisibility(View.VISIBLE);
                holder.llMainWD.setBackgroundColor(ContextCompat.getColor(context, R.color.footer_bg));
                holder.imgOptM.setImageResource(R.mipmap.arrow_up_new);
            } else {
                holder.llmore.setVisibility(View.GONE);
                holder.llMainWD.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
                holder.imgOptM.setImageResource(R.mipmap.arrow_down_new);
            }
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDelete:
                // The tag was stored as an Integer in onBindViewHolder, so this cast unboxes it
                // back to the position.
                int pos = (int) v.getTag();
                deleteScripI.deleteScrip(list.get(pos), pos,"deleteW");
                break;
            case R.id.ivDefault:
                int posD = (int) v.getTag();
                deleteScripI.deleteScrip(list.get(posD), posD,"default");
                break;
            case R.id.ivRename:
                int posR = (int) v.getTag();
                deleteScripI.deleteScrip(list.get(posR), posR,"rename");
                break;
            case R.id.llmain:
            case R.id.imgOptM:
                int posImg = (int) v.getTag();
                // Tapping the expanded row collapses it, and tapping another row moves the
                // expansion there. With open at 2, tapping row 2 gives -1 and tapping row 5 gives
                // 5.
                if (open == posImg)
                    open = -1;
                else
                    open = posImg;
                // The whole list is redrawn because both the previously expanded row and the newly
                // expanded row change.
                notifyDataSetChanged();
                break;
            case R.id.llDeleteScrip:
                int posSc = (int) v.getTag();
                deleteScripI.deleteScrip(list.get(posSc), posSc,"deletescrip");
                break;

        }
    }

    public interface SendObjectI {
        void sendObject(GetSetWatchlist object,View v);
    }
    /**
     * Receives the row's object, its position and the action string chosen in onClick.
     */
    public interface DeleteScripI {
        void deleteScrip(GetSetWatchNames object,int pos,String action);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvListSize,ivRename ,ivDelete,ivDefault,llDeleteScrip;
        ImageView imgOptM, imgStar;
        LinearLayout llmore, llmain,llMainWD;


        public ViewHolder(View itemView) {
            super(itemView);
            imgOptM=(ImageView)itemView.findViewById(R.id.imgOptM);
            ivRename= (TextView) itemView.findViewById(R.id.ivRename);
            ivDelete=(TextView)itemView.findViewById(R.id.ivDelete);
            ivDefault=(TextView)itemView.findViewById(R.id.ivDefault);
            llDeleteScrip=(TextView)itemView.findViewById(R.id.llDeleteScrip);
            llmore=(LinearLayout)itemView.findViewById(R.id.llmore);
            llmain=(LinearLayout)itemView.findViewById(R.id.llmain);
            llMainWD=(LinearLayout)itemView.findViewById(R.id.llMainWD);
            imgStar=(ImageView)itemView.findViewById(R.id.imgStar);
        }
    }

}
