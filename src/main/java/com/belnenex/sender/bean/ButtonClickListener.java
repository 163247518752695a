/*
 * Callback that receives a clicked view together with an integer position.
 */
package com.belnenex.sender.bean;

import android.view.View;

public interface ButtonClickListener {
    void onButtonClick(View view, int position);
}
