/*
 * Base decoration that holds an optional position filter for subclasses, plus a cache that
 * setPositionFilter clears whenever the filter is replaced.
 */
package com.draberia.util;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

public class BaseItemDecoration extends RecyclerView.ItemDecoration{
    protected SparseArray<Integer> positionFilter;
    protected SparseArray<Integer> positionCache;
    
    public void setPositionFilter(SparseArray<Integer> positionFilter) {
        this.positionFilter = positionFilter;
        this.positionCache = null;
    }
    
}
