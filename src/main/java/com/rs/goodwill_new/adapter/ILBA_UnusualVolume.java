/*
 * Binds a list of unusual-volume records to list rows and handles taps on those rows. Each bound
 * row shows the symbol, traded volume, last price, net price change, a five-period average volume
 * and the percent above that average. The adapter itself is the click listener for every clickable
 * view, and each view's tag holds its row position. Taps on the action icons pass that position
 * and an action string to the GetPosI callback. A tap on the row body toggles the single expanded
 * row and rebinds the whole list.
 */
package com.rs.goodwill_new.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.goodwill_new.R;
import com.rs.goodwill_new.getset.GetPosI;
import com.rs.goodwill_new.getset.GetSetUnusualPotentialVolume;
import com.rs.goodwill_new.global.StatMethod;

import java.util.ArrayList;

public class ILBA_UnusualVolume extends RecyclerView.Adapter<ILBA_UnusualVolume.MyUnusualVolume> implements View.OnClickListener
{

	/**
	 * The constructor stores the caller's list reference without copying it, and getList hands
	 * back the same object.
	 */
	private ArrayList<GetSetUnusualPotentialVolume> uvlist;
	private Context context;
	/**
	 * Position of the one expanded row, or -1 when none is open; onClick overwrites it, so at most
	 * one row is expanded at a time.
	 */
	private int open = -1;
	/**
	 * Receives the tapped position and an action string; it is not given the item, so it has to
	 * look the item up itself.
	 */
	private GetPosI getPosI;


	public ILBA_UnusualVolume(Context context, ArrayList<GetSetUnusualPotentialVolume> uvList, GetPosI getPosI1)
	{

		this.context = context;
		this.uvlist = uvList;
		this.getPosI = getPosI1;

	}


	@Override
	public MyUnusualVolume onCreateViewHolder(ViewGroup parent, int viewType)
	{

		// Create a new view.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_volumeshocker, parent, false);

		MyUnusualVolume vh = new MyUnusualVolume(v);
		return vh;

	}

	@Override
	public void onBindViewHolder(final MyUnusualVolume holder, final int position)
	{

		final GetSetUnusualPotentialVolume uvObj = (GetSetUnusualPotentialVolume) uvlist.get(position);

		// The numbers are turned into text by plain string concatenation, so no number formatting
		// is applied here.
		holder.symName.setText(uvObj.getSymbol());
		holder.volTraded.setText(uvObj.getVolumeTraded() + " shares");
		holder.last.setText(uvObj.getLtp() + "");
		holder.Net_Price_Change.setText(uvObj.getNetPriceChange() + " %");
		holder.avgDvol.setText(uvObj.getAvgVol5() + "");
		holder.per_above.setText(uvObj.getPerAbvAgvVol5() + " %");
		// Only a negative change is red; zero and positive changes are green.
		if (uvObj.getNetPriceChange() < 0)
			holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context,R.color.red));
		else
			holder.Net_Price_Change.setTextColor(ContextCompat.getColor(context,R.color.green));

		holder.llMainClickUV.setOnClickListener(this);
		// The position is stored in the tag on every bind because recycled holders get reused for
		// other positions, and onClick reads it back.
		holder.llMainClickUV.setTag(position);

		// The returned value is used as a color resource id for the expanded row's background.
		int iconColor = StatMethod.convertAttToColorBackgroud(context);

		// The else branch has to reset both the background and the action bar, because a recycled
		// holder may still carry the expanded look from another position.
		if (open == position)
		{
			holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context, iconColor));
			holder.llAction.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.llMainClickUV.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
			holder.llAction.setVisibility(View.GONE);
		}

		// Selecting these text views lets them scroll as a marquee when the layout sets them to
		// ellipsize that way.
		holder.symName.setSelected(true);
		holder.volTraded.setSelected(true);
		holder.last.setSelected(true);
		holder.Net_Price_Change.setSelected(true);
		holder.avgDvol.setSelected(true);
		holder.per_above.setSelected(true);


		// The action icons share this adapter as their listener, and their tags tell onClick which
		// row they belong to.
		holder.llBuyN.setOnClickListener(this);
		holder.llSellN.setOnClickListener(this);
		holder.snapQuote.setOnClickListener(this);
		holder.llChartN.setOnClickListener(this);
		holder.llAction.setOnClickListener(this);
		holder.llAction.setTag(position);
		holder.llBuyN.setTag(position);
		holder.llSellN.setTag(position);
		holder.snapQuote.setTag(position);
		holder.llChartN.setTag(position);


	}


	public ArrayList<GetSetUnusualPotentialVolume> getList()
	{
		return uvlist;
	}

	@Override
	public int getItemCount()
	{
		return uvlist.size();
	}

	@Override
	public void onClick(View v)
	{
		int position = 0;
		// The first switch forwards action-icon taps; the row-body tap is handled separately
		// below.
		switch (v.getId())
		{

			case R.id.llBuyN:
				position = (int) v.getTag();
				getPosI.getPosI(position, "buy");

				break;

			case R.id.llSellN:
				position = (int) v.getTag();
				getPosI.getPosI(position, "sell");

				break;

			// The snapQuote view was looked up with the llQuoteN id, which is why this case
			// matches it.
			case R.id.llQuoteN:
				position = (int) v.getTag();
				getPosI.getPosI(position, "snapQuote");

				break;

			case R.id.llChartN:
				position = (int) v.getTag();
				getPosI.getPosI(position, "chart");

				break;

		}

		// Toggle rule, for example: with open at 2, a tap on row 2 sets it to -1, and a tap on row
		// 5 sets it to 5, which also closes row 2.
		switch (v.getId())
		{

			case R.id.llMainClickUV:
				position = (int) v.getTag();
				if (open == position)
				{
					open = -1;
				}
				else
				{
					open = position;
				}


				// A full refresh rebinds both the row that was just closed and the one just
				// opened.
				notifyDataSetChanged();
				break;

		}


	}

	/**
	 * Caches the row's view lookups once per inflated row layout.
	 */
	public class MyUnusualVolume extends RecyclerView.ViewHolder
	{

		public TextView symName, volTraded, last, Net_Price_Change, avgDvol, per_above;
		LinearLayout llMainClickUV;
		ImageView imgStarUP;
		TextView tvAddUV, tvTradeUV, tvQuotesUV;
		ImageButton tvChartUV;

		LinearLayout llAction;
		private ImageView llBuyN, llSellN, snapQuote, llChartN;

		public MyUnusualVolume(View itemView)
		{
			super(itemView);
			symName = (TextView) itemView.findViewById(R.id.symNameUP);
			volTraded = (TextView) itemView.findViewById(R.id.volTradedUP);
			last = (TextView) itemView.findViewById(R.id.lastUP);
			Net_Price_Change = (TextView) itemView.findViewById(R.id.per_ChangeUP);
			avgDvol = (TextView) itemView.findViewById(R.id.avgDvolUP);
			per_above = (TextView) itemView.findViewById(R.id.per_aboveUP);
			llAction = (LinearLayout) itemView.findViewById(R.id.llAction);
			llBuyN = (ImageView) itemView.findViewById(R.id.llBuyN);
			llSellN = (ImageView) itemView.findViewById(R.id.llSellN);
			snapQuote = (ImageView) itemView.findViewById(R.id.llQuoteN);
			llChartN = (ImageView) itemView.findViewById(R.id.llChartN);

			llMainClickUV = (LinearLayout) itemView.findViewById(R.id.llMainClickUV);

			imgStarUP = (ImageView) itemView.findViewById(R.id.imgStarUP);


		}
	}

}
