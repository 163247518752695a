/*
 * Receives a tapped item's adapter and layout position from ProgramAdapter.
 */
package com.belnenex.sender.ui.activity.apps;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position);
}
