package com.midenix.meila.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class LinkParser {

	public void parseUrl(TextView textView, final LinkClickListener listener){
		CharSequence text = textView.getText();
		// Only Spannable text is changed. Plain strings are left as they are.
		if (text instanceof Spannable) {
			int end = text.length();
	        Spannable sp = (Spannable) textView.getText();
	        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
	        // The builder starts as a copy of the text. Each URL's range then gains a
	        // ClickableUrlSpan with the same start and end.
	        SpannableStringBuilder style = new SpannableStringBuilder(text);
	        for (int i = 0; i < urls.length; i++) {
	        	URLSpan span = urls[i];
	            String url = span.getURL();
	            style.setSpan(new ClickableUrlSpan(url, listener), sp.getSpanStart(span),
	                    sp.getSpanEnd(span),
	                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        // Replaces the view's text with the rebuilt copy.
	        textView.setText(style);
	    }
	}

    // forwards clicks on a link to the listener
    private class ClickableUrlSpan extends ClickableSpan {
        private String url;
        private LinkClickListener listener;
        ClickableUrlSpan(String url, LinkClickListener li) {
            this.url = url;
            this.listener = li;
        }
        @Override
        public void onClick(View widget) {
        	// With a null listener, clicks do nothing.
        	if( listener!=null ){
        		listener.onUrlClicked(url);
        	}
        }
    }

	public interface LinkClickListener{
		public void onUrlClicked(String url);
	}
}
