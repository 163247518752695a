/*
 * Binds device entries to rows that show the device name and IP address, using the item_device
 * layout. The adapter keeps its own list, which setDevices replaces as a whole before redrawing
 * every row. getItem lets a click listener turn the reported position back into a Device.
 */
package com.belnenex.sender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenex.api.bean.Device;
import com.belnenex.sender.R;
import com.belnenex.sender.ui.activity.apps.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private final List<Device> mDevices;
    private OnItemClickListener mListener;
    private Context mContext;

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvInfo;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_device_name);
            tvInfo = itemView.findViewById(R.id.tv_item_device_info);
            // The listener is read when each holder is built, so it has to be set before the
            // RecyclerView creates rows; holders built earlier stay without a click handler.
            if (mListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(DeviceAdapter.this, getLayoutPosition());
                    }
                });

        }
    }

    public DeviceAdapter(Context context) {
        mContext = context;
        this.mDevices = new ArrayList<>();
    }

    public void setDevices(List<Device> mDevices) {
        this.mDevices.clear();
        this.mDevices.addAll(mDevices);
        // Every row is redrawn, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public Device getItem(int position) {
        // Positions at or above the size give null rather than an exception.
        if (position >= mDevices.size()) return null;
        return mDevices.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads directly by position, which is in range because getItemCount reports the size of
        // this same list.
        Device device = mDevices.get(position);
        holder.tvName.setText(device.getName());
        holder.tvInfo.setText(device.getIpAddress());
    }

    @Override
    public int getItemCount() {
        return this.mDevices.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
