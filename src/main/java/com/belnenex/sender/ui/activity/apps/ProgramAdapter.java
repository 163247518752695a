/*
 * Binds AppItem entries to grid cells that show each app's decoded icon and name. The adapter
 * keeps a reference to the list it was given, so removeItem also changes the caller's list. Click
 * and long-click listeners are attached to each ViewHolder when it is created, so they must be set
 * before the RecyclerView builds its first holders.
 */
package com.belnenex.sender.ui.activity.apps;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.sender.R;

import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {

    Boolean isBlackBg = false;

    private Context mContext;
    private List<AppItem> mAppItems;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public ProgramAdapter(Context context, List<AppItem> list, boolean isBlackBg) {
        this.mContext = context;
        this.mAppItems = list;
        this.isBlackBg = isBlackBg;
    }

    public AppItem getAppItem(int position) {
        // Positions past the end return null instead of throwing; negative positions still reach
        // List.get.
        if (position >= mAppItems.size()) {
            return null;
        }
        return mAppItems.get(position);
    }

    public boolean removeItem(int position) {
        if (position >= mAppItems.size()) {
            return false;
        }
        // Notifies only the removed slot, so RecyclerView animates that single removal.
        mAppItems.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params on the item's root are not applied from the
        // RecyclerView.
        View view = View.inflate(mContext, R.layout.item_program, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AppItem item = mAppItems.get(position);
        // Icon bytes are decoded on every bind, and a non-null array is required; parseApps sets
        // an icon on every item it adds. decodeByteArray returns null for data it cannot decode,
        // which leaves the image empty.
        holder.ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(item.getAppIcon(), 0, item.getAppIcon().length));
        holder.tvName.setText(item.getAppName());
    }


    @Override
    public int getItemCount() {
        return mAppItems.size();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            // The listener fields are read once here, so a listener set after a holder exists
            // never reaches that holder.
            if (mItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition gives the position as currently laid out, so it stays
                        // correct after removeItem shifts items.
                        mItemClickListener.onItemClick(ProgramAdapter.this, getLayoutPosition());
                    }
                });
            }
            if (mItemLongClickListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemLongClickListener.onItemLongClick(ProgramAdapter.this, getLayoutPosition());
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }

            ivIcon = itemView.findViewById(R.id.iv_item_program);
            tvName = itemView.findViewById(R.id.tv_item_program);

        }
    }
}
