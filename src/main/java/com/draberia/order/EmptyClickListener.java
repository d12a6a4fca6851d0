package com.draberia.order;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Clicks on the item itself do nothing.
    }

    EmptyClickListener() {
    }
}
