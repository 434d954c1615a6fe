/*
 * Caches the views found by id inside the row and offers setters that quietly skip an id the row
 * does not contain. retrieveView checks the SparseArray first and searches itemView only on a
 * miss. The text, colour, visibility and image setters all go through it, and the image overloads
 * end in the five-argument form, which passes the view's own context, the URL, the placeholder and
 * the size to ImageLoaderUtil.loadingImg.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * ViewHolder with cached view lookups and null-safe setters by view id (a missing view is skipped).
 */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by retrieveView and never emptied, so a cached view is returned for the whole
     * life of the holder.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with the id inside the row, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Only hits are cached; an id that is missing is searched for again on every call.
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // The cast is unchecked, so a view of another type throws ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    public void setTextView(int viewId, CharSequence text) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setTexColor(int viewId, int color) {
        TextView view = retrieveView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public void setImageView(int viewId, String url, int width, int height) {
        setImageView(viewId, url, width, height, 0);
    }

    public void setImageView(int viewId, String url, int width, int height, int placeholderRes) {
        ImageView view = retrieveView(viewId);
        if (view != null) {
            ImageLoaderUtil.loadingImg(view.getContext(), url, view, placeholderRes, width, height);
        }
    }

    /**
     * Loads at the view size; imgWidth/imgHeight (the source size) are not needed for that.
     */
    public void setImageView(int viewId, String url, int imgWidth, int imgHeight, int viewWidth, int viewHeight, int placeholderRes) {
        setImageView(viewId, url, viewWidth, viewHeight, placeholderRes);
    }

    /**
     * VISIBLE or GONE.
     */
    public void setVisibility(int viewId, boolean visible) {
        // False gives GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int viewId, int visibility) {
        View view = retrieveView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Same as setVisibility(int, boolean).
     */
    public void setVisibiity(int viewId, boolean visible) {
        setVisibility(viewId, visible);
    }
}
