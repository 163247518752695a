/*
 * Lists connected clients; each row shows an icon and a name, selectable casting and moderator
 * buttons, and a disconnect button. setClientData copies new data into the adapter's list. Clicks
 * on the name or on any of the three buttons go to one ButtonClickListener with the clicked view
 * and the row position. The position is the same for every control in a row, so only the view
 * tells which control was clicked.
 */
package com.belnenex.sender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.logger.Log;
import com.belnenex.sender.R;
import com.belnenex.sender.bean.ButtonClickListener;
import com.belnenex.sender.bean.ClientInfo;

import java.util.ArrayList;
import java.util.List;

public class ClientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ClientInfo> mClientList=new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private ButtonClickListener mButtonClickListener;
    private ClientInfo clientInfo;

    public ClientAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setClientData(List<ClientInfo> data) {
        Log.d("SHY","data:"+data);
        // Clears the list before copying, so it mirrors exactly the given data. No change
        // notification is sent here, so the caller refreshes the view after calling it.
        mClientList.clear();
        mClientList.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_list_administrator,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ClientInfo clientInfo = mClientList.get(position);
        Log.d("SHY","clientInfo--->"+clientInfo);
        // The client icon value is used as a drawable resource ID.
        viewHolder.ivIcon.setImageResource(clientInfo.getClientIcon());
        viewHolder.tvName.setText(clientInfo.getClientName());
        // The selected state of each button reflects the client's casting and moderator flags.
        viewHolder.ibCasting.setSelected(clientInfo.isCasting());
        viewHolder.ibModerator.setSelected(clientInfo.isModerator());
    }

    @Override
    public int getItemCount() {
        return mClientList.size();
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivIcon;
        private final TextView tvName;
        private final ImageView ibModerator;
        private final ImageView ibCasting;
        private final ImageView ibDisconnect;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_client_icon);
            tvName = itemView.findViewById(R.id.tv_client_name);
            ibModerator = itemView.findViewById(R.id.ib_client_moderator);
            ibCasting = itemView.findViewById(R.id.ib_client_casting);
            ibDisconnect = itemView.findViewById(R.id.ib_client_disconnect);


            // All four clickable views share this holder as their listener, so one onClick method
            // handles every one of them.
            tvName.setOnClickListener(this);
            ibModerator.setOnClickListener(this);
            ibCasting.setOnClickListener(this);
            ibDisconnect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setButtonClickListener has been called. The listener is
            // checked at click time, so it may be set after rows already exist.
            if (mButtonClickListener != null) {
                mButtonClickListener.onButtonClick(v, getLayoutPosition());
            }
        }

    }
}
