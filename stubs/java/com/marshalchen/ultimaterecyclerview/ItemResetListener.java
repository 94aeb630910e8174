// Part of the stand-in for com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener,
// which no registry serves; written from the app's calls.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Puts a recycled item's view back in place and fully shown, so a view that was swiped away
 * shows again when it is reused for another item.
 */
class ItemResetListener implements RecyclerView.RecyclerListener {

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationX(0f);
        holder.itemView.setAlpha(1f);
    }
}
