/*
 * Adjusts an Android view's padding, margins and size in place. Padding goes straight through
 * View.setPadding, and each single-side setter passes the other three sides back unchanged. Margin
 * and size setters take the params object the view already holds, write into it, and hand it back
 * through setLayoutParams so the view is laid out again. The overloads taking needSetLayout can
 * skip that hand-back, which lets several edits share one layout pass. Every params-based setter
 * returns quietly when the view has no params, and on any exception it only writes a fixed log
 * line, so callers never learn whether the change took effect.
 */
package com.midenix.meila.util;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

/**
 * Static helpers that change a view's padding, margins or size in place. A view with no layout
 * params is left unchanged.
 */
public class ViewLayoutUtils {
	/**
	 * Passes all four sides to View.setPadding as pixels, and needs no layout params.
	 */
	public static void setPadding(View v, int left, int top, int right, int bottom)
	{
	    v.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Each single-side padding setter rereads the other three sides so that only one side changes.
	 */
	public static void setPaddingLeft(View v, int left)
    {
        v.setPadding(left,v.getPaddingTop(),v.getPaddingRight(),v.getPaddingBottom());
    }
	public static void setPaddingTop(View v, int top)
    {
        v.setPadding(v.getPaddingLeft(),top,v.getPaddingRight(),v.getPaddingBottom());
    }
	public static void setPaddingRight(View v, int right)
    {
        v.setPadding(v.getPaddingLeft(),v.getPaddingTop(),right,v.getPaddingBottom());
    }
	public static void setPaddingBottom(View v, int bottom)
    {
        v.setPadding(v.getPaddingLeft(),v.getPaddingTop(),v.getPaddingRight(),bottom);
    }
	
	/**
	 * Margins are set by reflection on public fields, so this works with any layout params class
	 * that declares leftMargin, topMargin, rightMargin and bottomMargin. If any field is missing,
	 * the exception is logged and nothing is applied.
	 */
	public static void setMargin(View v, int left, int top, int right, int bottom)
	{
	    try {
	        // With no params the method returns without writing anything and without logging.
	        ViewGroup.LayoutParams params = v.getLayoutParams();
	        if (params != null)
	        {
    	        Class cl=params.getClass();
    	        // All four fields are looked up before any is written, so a params class without
    	        // one of them is left untouched.
    	        Field fl = cl.getField("leftMargin");    	        
    	        Field ft = cl.getField("topMargin");  
                Field fr = cl.getField("rightMargin"); 
                Field fb = cl.getField("bottomMargin");
                // Field.set boxes each int and unboxes it into the int field. All four writes land
                // on the params object the view already holds.
                fl.set(params, left);
                ft.set(params, top);
                fr.set(params, right);
                fb.set(params, bottom);
                // Writing the fields alone does not trigger a relayout. Passing the params back
                // through setLayoutParams does.
                v.setLayoutParams(params);
	        }
        } catch (Exception e) {
            // A missing field ends up here before any write has happened, so the view keeps its
            // old margins, and the caller gets no signal either way.
            LogUtil.e("ViewControler","ignore");
        }
	}
	
    public static void setMarginLeft(View v, int left)
    {
        // The short overloads pass true, so each call requests its own layout pass.
        setMarginLeft(v, left, true);
    }
    
    /**
     * When needSetLayout is false, the new margin sits in the params until something else requests
     * layout. Callers changing several values can pass false on all but the last call.
     */
    public static void setMarginLeft(View v, int left, boolean needSetLayout)
    {
        try {       
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {
                Class cl=params.getClass();
                // getField finds only public fields, including inherited ones such as the margin
                // fields that ViewGroup.MarginLayoutParams passes on to its subclasses.
                Field fl = cl.getField("leftMargin");               
                // Field.set unboxes the Integer into the int field. A field of another type
                // throws, and the exception is logged and ignored.
                fl.set(params, left);
                // For example, setMarginLeft(v, 10, false) followed by setMarginTop(v, 20, true)
                // writes both fields into the same params object and hands it back once, so a
                // single relayout applies both margins.
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }

    public static void setMarginTop(View v, int top)
    {
        setMarginTop(v, top, true);
    }
    public static void setMarginTop(View v, int top, boolean needSetLayout)
    {
        try {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {
                Class cl=params.getClass();
                Field ft = cl.getField("topMargin");
                ft.set(params, top);
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }
    
    public static void setMarginRight(View v, int right)
    {
        setMarginRight(v, right, true);
    }

    public static void setMarginRight(View v, int right, boolean needSetLayout)
    {
        try {   
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {
                Class cl=params.getClass();             
                Field fr = cl.getField("rightMargin"); 
                fr.set(params, right);
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }  
    
    public static void setMarginBottom(View v, int bottom)
    {
        setMarginBottom(v, bottom, true);
    }
    
    public static void setMarginBottom(View v,int bottom, boolean needSetLayout)
    {
        try {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {
                Class cl=params.getClass();         
                Field fb = cl.getField("bottomMargin");
                fb.set(params, bottom);     
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }
    
    /**
     * Width and height are plain fields on every ViewGroup.LayoutParams, so no reflection is
     * needed here. Values such as MATCH_PARENT are accepted as well as pixel sizes.
     */
    public static void setSize(View v,int w,int h)
    {
        // Both dimensions are written before the single setLayoutParams call, so one layout pass
        // covers the pair.
        try{
             ViewGroup.LayoutParams params = v.getLayoutParams();
             if (params != null)
             {
                 params.width=w;
                 params.height=h;
                 v.setLayoutParams(params);
             }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }
    
    public static void setWidth(View v,int w)
    {
        // Delegates with true so that the new width takes effect at once.
        setWidth(v, w, true);
    }
    
    public static void setWidth(View v,int w, boolean needSetLayout)
    {
        try {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {
                // With needSetLayout false the width is stored but not applied until the view is
                // laid out again for some other reason.
                params.width=w;
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }
    
    public static void setHeight(View v,int h)
    {
        setHeight(v, h, true);
    }
    
    public static void setHeight(View v,int h, boolean needSetLayout)
    {
        try {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null)
            {                
                // Mirrors setWidth for the height. Since MATCH_PARENT is -1 and WRAP_CONTENT is
                // -2, passing -2 here makes the view wrap its content.
                params.height=h;
                if (needSetLayout)
                    v.setLayoutParams(params);
            }
        } catch (Exception e) {
            LogUtil.e("ViewControler","ignore");
        }
    }
}
