/*
 * Tag with a title, a jump target and an optional tag id that can travel both as Serializable and
 * as an Android Parcelable.
 */
package com.midenix.meila.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VtalkTag implements Parcelable,Serializable{

	private static final long serialVersionUID = 1L;
	
	public String title;
    public String jump_label;
    public String jump_data;
    public String tag_id; //(1,热榜 2，最新 3，好服  4，国货 5，进口) 其他不写这个字段

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.jump_label);
        dest.writeString(this.jump_data);
        dest.writeString(this.tag_id);
    }

    public VtalkTag() {
    }

    protected VtalkTag(Parcel in) {
        this.title = in.readString();
        this.jump_label = in.readString();
        this.jump_data = in.readString();
        this.tag_id = in.readString();
    }

    /**
     * Creator the Android framework uses to rebuild tags from a parcel and to allocate typed
     * arrays of a given size.
     */
    public static final Parcelable.Creator<VtalkTag> CREATOR = new Parcelable.Creator<VtalkTag>() {
        @Override
        public VtalkTag createFromParcel(Parcel source) {
            return new VtalkTag(source);
        }

        @Override
        public VtalkTag[] newArray(int size) {
            return new VtalkTag[size];
        }
    };
}
