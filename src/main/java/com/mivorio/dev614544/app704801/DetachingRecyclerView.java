/*
 * Clears its adapter when the view leaves the window, so a detached list stops holding its adapter
 * and item views. The three constructors only pass their arguments through to the base view.
 */
package com.mivorio.dev614544.app704801;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The base class finishes its own detach work first. Passing true to swapAdapter then
        // removes and recycles the views that are still attached before the adapter is dropped.
        super.onDetachedFromWindow();

        // ウィンドウから外れたらアダプターを外し、ビューへの参照を解放します。
        swapAdapter(null, true);
    }
}
