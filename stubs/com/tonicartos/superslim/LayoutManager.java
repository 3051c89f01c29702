// Stand-in for SuperSLiM's com.tonicartos.superslim.LayoutManager (not served by any registry):
// lays the sectioned list out as one vertical column, headers inline with their items.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context);
    }
}
