/*
 * An ImageSpan that shifts its image up by a configurable line spacing, so the image is not drawn
 * into the extra gap below a line. setTvLineSpace and setTvLineHeight must be called before
 * drawing; both default to 0. When the line's bottom equals the configured line height, the
 * spacing is ignored.
 */
package com.midenix.meila.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class LineSpaceImageSpan extends ImageSpan{
    
    int lineSpace = 0;
    int lineHeight = 0;
    
    public LineSpaceImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }
    
    public LineSpaceImageSpan(Drawable b, String source) {
        super(b, source);
    }
    
    public LineSpaceImageSpan(Drawable b, String source, int verticalAlignment) {
        super(b, source, verticalAlignment);
    }
    
    
    public void setTvLineSpace(int space)
    {
    	lineSpace = space;
    }
    
    public void setTvLineHeight(int height)
    {
    	lineHeight = height;
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Default placement puts the image bottom on the line bottom, then raises it by lineSpace.
        // For example, bottom 80, bounds bottom 48 and space 10 give 22.
        int transY = bottom - drawable.getBounds().bottom - lineSpace;
        
        if (bottom == lineHeight) {
        	//if no next line,no add lineSpace
        	transY = (bottom - drawable.getBounds().bottom) / 2;
		}else {
			if (mVerticalAlignment == ALIGN_BASELINE) {
	        	// The whole text is scanned, not just start..end. If it contains any letter or
	        	// digit, the image is raised again by the paint's descent. The loop stops at the
	        	// first such character, so this happens at most once.
	        	int size = text.length();
				for (int i = 0; i < size; i++) {
			        char c = text.charAt(i);
			        if (Character.isLetterOrDigit(c)) {
			        	Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			        	transY -= fontMetricsInt.descent;
			            break;
			        }
			    }
	        }
		}
        
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
