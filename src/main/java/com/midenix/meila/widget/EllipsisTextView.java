/*
 * Shows text cut to at most getMaxLines() lines and ending in "...", measuring each candidate with
 * StaticLayout at the view's inner width. Text or max-line changes mark the view dirty, and the
 * next onDraw rebuilds the shown text from the kept full text. That text is written through
 * TextHelper while a flag stops the write from replacing the full text. Listeners hear only when
 * the cut/uncut state flips, and built-in ellipsizing is kept off.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.midenix.meila.emoji.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class EllipsisTextView extends TextView {
	/**
	 * Kept only to pass to TextHelper.setText when the shortened text is written.
	 */
	private Context context;

	public EllipsisTextView(Context context) {
		super(context);
		this.context = context;
	}

	public EllipsisTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public static interface EllipsizeListener {
		void ellipsizeStateChanged(boolean ellipsized);
	}

	/**
	 * Duplicates are allowed, so a listener added twice is notified twice per change.
	 */
	private final List<EllipsizeListener> listeners = new ArrayList<EllipsisTextView.EllipsizeListener>();
	private boolean ellipsized;
	private int maxLines;
	private float lineSpacingMult = 1.0f;
	private float lineSpacingAdd = 0.0f;
	/**
	 * Uncut text as last set from outside; every shortening pass starts from it.
	 */
	private String fullText;
	private boolean dirty;
	/**
	 * True while updateEllipsis writes its own text, so onTextChanged leaves fullText and dirty
	 * alone.
	 */
	private boolean settingText;

	public void addEllipsizeListener(EllipsizeListener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		listeners.add(listener);
	}

	public void removeEllipsizeListener(EllipsizeListener listener) {
		listeners.remove(listener);
	}

	public boolean isEllipsized() {
		return ellipsized;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		// Stored here because getMaxLines returns this field; a value below 1 means no limit and
		// disables cutting.
		maxLines = maxlines;
		dirty = true;
	}

	@Override
	public int getMaxLines() {
		return maxLines;
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineSpacingAdd = add;
		this.lineSpacingMult = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		if (!settingText) {
			// toString() keeps only the characters, so spans in the set text are not kept in
			// fullText.
			fullText = text.toString();
			dirty = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (dirty) {
			// Done at draw time because the cut depends on getWidth(), known only after layout;
			// clearing the built-in ellipsize keeps it from cutting the text a second time.
			super.setEllipsize(null);
			updateEllipsis();
		}
		super.onDraw(canvas);
	}

	@Override
	public void setEllipsize(@SuppressWarnings("unused") TextUtils.TruncateAt where) {
	}

	private void updateEllipsis() {
		boolean ellipsized = false;
		int maxLines = getMaxLines();
		String str = fullText;
		if (maxLines > 0) {
			Layout layout = createLayout(str);
			int lineCount = layout.getLineCount();
			if (lineCount > maxLines) {
				// We have more lines of text than we are allowed to display.
				str = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
				while (str.length() > 0 && createLayout(str + "...").getLineCount() > maxLines) {
					str = str.substring(0, Math.max(0, str.length() - 1 - 1));
				}
				str = str + "...";
				ellipsized = true;
			}
		}
		// Writing only on change avoids a needless setText and relayout.
		if (!str.equals(getText())) {
			settingText = true;
			try {
				TextHelper.setText(this, str, context);
			} finally {
				settingText = false;
			}
		}
		this.dirty = false;
		// Listeners are told only when the state flips, not on every recompute.
		if (ellipsized != this.ellipsized) {
			this.ellipsized = ellipsized;
			for (EllipsizeListener listener : listeners) {
				listener.ellipsizeStateChanged(ellipsized);
			}
		}
	}

	private Layout createLayout(String text) {
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
				Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingAdd, false);
	}
}
