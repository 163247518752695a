/*
 * Receives a long-pressed item's adapter and layout position from ProgramAdapter.
 */
package com.belnenex.sender.ui.activity.apps;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemLongClickListener {
    void onItemLongClick(RecyclerView.Adapter adapter, int position);
}
