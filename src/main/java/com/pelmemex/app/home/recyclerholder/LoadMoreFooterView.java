package com.pelmemex.app.home.recyclerholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmemex.app.R;

/**
 * Footer of an HRecyclerView: hidden, loading, or showing that the list has no more rows.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private Status mStatus = Status.GONE;
    private final View mLoadingView;
    private final View mTheEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer, this, true);
        mLoadingView = findViewById(R.id.loadingView);
        mTheEndView = findViewById(R.id.theEndView);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? VISIBLE : View.GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? VISIBLE : View.GONE);
    }


    /** More rows may be asked for only while nothing is loading and the end is not reached. */
    public boolean canLoadMore() {
        return mStatus == Status.GONE;
    }
}
