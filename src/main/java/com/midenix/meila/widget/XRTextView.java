/*
 * Draws the text itself, one character at a time, so that each wrapped line is stretched to fill
 * the view's width instead of using the stock text layout. onDraw walks the characters and wraps
 * on newlines or when the next glyph would overflow. At each line start it asks getSpacing for
 * that line's extra gap. Characters inside the colorIndex ranges use the second paint, and the
 * view's height is then set from the line count.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.midenix.meila.emoji.TextHelper;
import com.midenix.meila.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class XRTextView extends TextView {
	private float availableWidth;//每行的绘制宽度
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private float charSpacing = 0;
	private float lineSpacing = 1.3f;
	private JSONArray colorIndex;
	private Context context;
	public JSONArray getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(JSONArray colorIndex) {
		this.colorIndex = colorIndex;
	}

	public XRTextView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	/**
	 * Each colorIndex entry is a begin and end pair with the end excluded, so [[2,5]] marks
	 * indices 2, 3 and 4; a null index marks nothing.
	 */
	public boolean isColor(int index)throws JSONException{
		if(colorIndex!=null){
			for(int i=0;i<colorIndex.length();i++){
				JSONArray jArray = colorIndex.getJSONArray(i);
				int bIndex = jArray.getInt(0);
				int eIndex = jArray.getInt(1)-1;
				if(index >= bIndex && index <= eIndex) return true;
			}
		}
		return false;
	}

	protected void onDraw(Canvas canvas) {
		int padingLeft = this.getPaddingLeft();
		int padingRight = this.getPaddingRight();
		this.getText().toString();
		float textSize = this.getTextSize();
		
		textPaint.setTextSize(textSize);
		int textColor = this.getTextColors().getColorForState(getDrawableState(),Color.BLACK);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(textSize);
		highlightPaint.setColor(textColor);
		
		// Any value from setMYLineSpacing is replaced by the view's line spacing extra on every
		// draw.
		lineSpacing = this.getLineSpacingExtra();
		
		LogUtil.d("=========>>", "==============>>>textSize:"+textSize);
		
		// The width comes from this view's own width, minus its padding.
		availableWidth = getWidth() - padingLeft - padingRight;
		
		int lineCount = 0;
		float x = 0;
		
		char[] txtList = this.getText().toString().toCharArray();
		char c;
		
		for(int i = 0; i < txtList.length; i++){
			float charWidth = textPaint.measureText(txtList, i, 1);
			c = txtList[i];
			
			if(c == '\n'){
				lineCount++;
				x = 0;
			}else{
				if(availableWidth - x < charWidth){//换行
					lineCount++;
					x = 0;
				}
				// This runs for the first character of every line, so a value from setSpacing is
				// replaced before it is used.
				if(x == 0) {
					charSpacing = getSpacing(txtList, i);
					LogUtil.d("=========>>", "==============>>>Spacing:"+charSpacing);
				}
				boolean bColor = false;
				try {
					bColor = isColor(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(bColor){
					// Line n has its baseline at (lineSpacing + textSize) * (n + 1): with size 30
					// and extra 6, lines sit at 36, 72 and 108.
					canvas.drawText(txtList, i, 1, padingLeft + x, (lineSpacing+textSize) * (lineCount + 1),highlightPaint);
				}else{
					canvas.drawText(txtList, i, 1, padingLeft + x, (lineSpacing+textSize) * (lineCount + 1),textPaint);
				}
				// ASCII and these five full-width marks advance by one gap, and every other
				// character by two, matching how getSpacing counts gaps.
				if( c <= 127 || c == '、' || c == '，' || c == '。' || c == '：' || c == '！' ){
					x += charWidth + charSpacing;
				}else {//中文多加一个字符间隙
					x += charWidth + charSpacing*2;
				}
			}
		}
		// Three lines at size 30 with extra 6 give 10 + 3 * 36 = 118 pixels.
		this.setHeight(10+(lineCount+1)*(int)(lineSpacing + textSize));
	}

	/**
	 * Sums glyph widths from index until the next one would overflow, then splits the leftover
	 * width over the gaps: ten ASCII characters fitting with L left over give L / 9. If the text
	 * ends first it returns 0, so a short final line is not stretched.
	 */
	public float getSpacing(char[] txtList,int index){
		float ret = 0f;
		if(txtList!=null && txtList.length > index){
			float x = 0;
			int chinese=0;
			for(int i = index; i < txtList.length; i++){
				float charWidth = textPaint.measureText(txtList, i, 1);
				if(availableWidth - x < charWidth*1 && i+chinese-1-index != 0){
					ret = (availableWidth - x)/(i+chinese*2-1-index);
					break;
				}else{
					if( txtList[i] <= 127 || txtList[i] == '、' || txtList[i] == '，' || txtList[i] == '。' || txtList[i] == '：' || txtList[i] == '！' ){
					} else {//中文多加一个字符间隙
						chinese++;
					}
				}
				x += charWidth;
			}
		}
		return ret;
	}

	public void setMYLineSpacing(float mlineSpacing){
		lineSpacing = mlineSpacing;
	}
	public float getMYLineSpacing(){
		return lineSpacing;
	}
	public void setSpacing(float mSpacing){
		charSpacing = mSpacing;
	}
	public float getMYTextSize(){
		return getTextSize();
	}
	public void setMYText(String text) {
		TextHelper.setText(this, text.toString(), context);
		this.setTextColor(getTextColors());
	}
}
