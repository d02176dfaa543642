/*
 * Static helpers that apply one text style span to a TextView. The first helper colours a given
 * string and replaces the text with it. The others style a range [startIndex, endIndex) of the
 * view's current text and set the result back. These range helpers copy the current text into a
 * SpannableStringBuilder, which keeps spans already on that text, so several calls on the same
 * view add their styles together.
 */
package com.midenix.meila.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/** text view 帮助类 */
public class TextViewUtils {
    /** 设置文字颜色
     * @param tv
     * @param str
     * @param color 颜色值
     */
    public static void setTextColor(TextView tv,String str,int color){
        // A null or empty string leaves the view's text unchanged.
        if(!TextUtils.isEmpty(str)){
            SpannableString spanString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // Covers the whole string. With INCLUSIVE_EXCLUSIVE, text later inserted at the start
            // takes the span and text inserted at the end does not.
            spanString.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spanString);
        }
    }
    /** 设置局部文字颜色
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     * @param color 颜色值
     */
    public static void setTextColor(TextView tv,int startIndex,int endIndex,int color){
        CharSequence str = tv.getText();
        // Needs 0 <= start < end <= length, otherwise nothing happens. The end is exclusive: on
        // "Price 99", indices 6 and 8 colour "99".
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(color),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }
    /** 设置局部文字的大小
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     * @param proportion 比例
     */
    public static void setTextSize(TextView tv,int startIndex,int endIndex,float proportion){
        CharSequence str = tv.getText();
        // Same range check; proportion scales the view's size, so 0.5f on "99" of "Price 99" draws
        // it at half size.
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(proportion);
            builder.setSpan(sizeSpan,startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }
    /** 设置下划线
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     */
    public static void setTextUnderline(TextView tv,int startIndex,int endIndex){
        CharSequence str = tv.getText();
        // Same bounds check; an empty range or one past the text end is ignored.
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            builder.setSpan(new UnderlineSpan(),startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }
    /** 设置上标
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     */
    public static void setTextSuperscript(TextView tv,int startIndex,int endIndex){
        CharSequence str = tv.getText();
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            // Building from the current text keeps spans added by earlier helper calls.
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            SuperscriptSpan span = new SuperscriptSpan();
            style.setSpan(span,startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }
    /** 设置下标
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     */
    public static void setTextSubscriptSpan(TextView tv,int startIndex,int endIndex){
        CharSequence str = tv.getText();
        // Same bounds rule as the other range helpers.
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            SubscriptSpan span = new SubscriptSpan();
            style.setSpan(span,startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }
    /** 设置斜体
     * @param tv
     * @param startIndex 开始索引
     * @param endIndex 结束索引
     */
    public static void setTextItalic(TextView tv,int startIndex,int endIndex){
        CharSequence str = tv.getText();
        if(startIndex < endIndex && startIndex>=0 && endIndex <= str.length() && !TextUtils.isEmpty(str)){
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            // Sets italic on the range; an italic span the text already has is kept.
            StyleSpan span = new StyleSpan(Typeface.ITALIC);//设置斜体
            style.setSpan(span,startIndex,endIndex,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(style);
        }
    }
}
