/*
 * Adapts a list of Feeling items to a RecyclerView, showing each as an icon and a label from
 * custom_item_feeling. Each holder remembers the Feeling it was last bound to, so a tap reports
 * that item to the listener given at construction. The list is replaced wholesale through
 * setFeelings, and fonts are applied once per created view rather than on each bind.
 */
package com.demo.demosecretdiary.detail.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.demo.demosecretdiary.util.font.FontUtils;
import com.personaldiary.secretediarywithpasscode.R;

import java.util.ArrayList;

public class FeelingAdapter extends RecyclerView.Adapter {

  private Context context;
  private ArrayList<Feeling> feelings;
  private final FeelingFragment.OnFeelingSelectedListener listener;

  public FeelingAdapter(Context context, ArrayList<Feeling> items,
                        FeelingFragment.OnFeelingSelectedListener listener) {
    this.context = context;
    this.feelings = items;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((FeelingHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public FeelingHolder createHolder(ViewGroup parent, int viewType) {
    return new FeelingHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_feeling, parent, false));
  }

  public void bindHolder(final FeelingHolder holder, int position) {
    // Storing the item on the holder lets ItemClickListener read it at tap time, so a recycled
    // view reports whatever it currently shows.
    holder.feeling = feelings.get(position);

    //load feeling icon
    holder.iconView.setImageDrawable(context.getResources().getDrawable(holder.feeling.iconRes));

    holder.labelView.setText(holder.feeling.label);
    holder.itemView.setOnClickListener(new ItemClickListener(holder));
  }

  public void setFeelings(ArrayList<Feeling> feelings) {
    // A null argument is ignored, leaving the current list and display unchanged.
    if (feelings != null) {
      this.feelings = feelings;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getItemCount() {
    return feelings.size();
  }

  /**
   * Called from the FeelingHolder constructor, so the font is set when a view is inflated, not on
   * every rebind; the layout must contain a view with id main.
   */
  public void setupLayout(View itemView) {
    FontUtils.applyFont(itemView.findViewById(R.id.main),
        FontUtils.getFont(context, FontUtils.defaultFont));
  }

  public class FeelingHolder extends RecyclerView.ViewHolder {

    public Feeling feeling;
    public final View itemView;
    ImageView iconView;
    TextView labelView;

    public FeelingHolder (View view) {
      super(view);
      itemView = view;
      iconView = view.findViewById(R.id.ivIcon);
      labelView = view.findViewById(R.id.tvName);
      setupLayout(itemView);
    }
  }

  class ItemClickListener implements View.OnClickListener {

    final FeelingHolder holder;

    ItemClickListener(FeelingHolder holder) {
      this.holder = holder;
    }

    @Override
    public void onClick(View v) {
      if (null != listener) {
        listener.onFeelingSelected(holder.feeling);
      }
    }
  }

}
