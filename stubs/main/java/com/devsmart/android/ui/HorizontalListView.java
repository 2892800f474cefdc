/*
 * Stand-in for the HorizontalListView widget (com.devsmart.android.ui), which no served package
 * supplies: a small horizontal list for layouts. It lays the adapter's views out in one row,
 * scrolls them sideways with a finger, and reports a tap on a view as an item click.
 */
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private boolean dataChanged;
	private float lastX;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		removeAllViewsInLayout();
		dataChanged = true;
		scrollTo(0, 0);
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		int height = bottom - top;
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int count = adapter.getCount();
		boolean rebuild = dataChanged || getChildCount() != count;
		int x = 0;
		for (int i = 0; i < count; i++) {
			View child = rebuild ? obtainChild(i) : getChildAt(i);
			child.measure(widthSpec, heightSpec);
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		if (rebuild && getChildCount() > count) {
			removeViewsInLayout(count, getChildCount() - count);
		}
		dataChanged = false;
		scrollTo(Math.max(0, Math.min(getScrollX(), x - (right - left))), 0);
	}

	private View obtainChild(final int position) {
		View old = position < getChildCount() ? getChildAt(position) : null;
		View child = adapter.getView(position, old, this);
		if (child != old) {
			if (old != null) {
				removeViewInLayout(old);
			}
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, position, params, true);
		}
		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				performItemClick(v, position, adapter.getItemId(position));
			}
		});
		return child;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop;
	}

	/**
	 * Dragging scrolls this list, but lifting the finger stops it dead, whereas the devsmart
	 * widget keeps moving with a fling through a Scroller.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight();
			int max = Math.max(0, content - getWidth());
			int x = (int) (getScrollX() + lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, max)), 0);
			lastX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
		}
		return true;
	}
}
