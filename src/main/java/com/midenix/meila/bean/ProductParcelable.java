/*
 * Wraps a Product so it can travel as a Parcelable. writeToParcel writes the whole product through
 * Java serialization, and CREATOR reads it back with the matching call into a new wrapper, so
 * Product itself must be Serializable.
 */
package com.midenix.meila.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a Product in a Bundle to the product's detail pages.
 */
public class ProductParcelable implements Parcelable {
	private Product product;

	public ProductParcelable(Product product) {
		this.product = product;
	}

	public Product getProduct() {
		return product;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(product);
	}

	public static final Parcelable.Creator<ProductParcelable> CREATOR = new Parcelable.Creator<ProductParcelable>() {
		@Override
		public ProductParcelable createFromParcel(Parcel source) {
			return new ProductParcelable((Product) source.readSerializable());
		}

		@Override
		public ProductParcelable[] newArray(int size) {
			return new ProductParcelable[size];
		}
	};
}
