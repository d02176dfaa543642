package com.midenix.meila.api;

/**
 * What the uploads of ImageUploadApi are about.
 */
public class UploadManager {
	/** One upload: the path of the image sent. */
	public static class Upparam {
		public final String path;

		/**
		 * The path is fixed when the upload is made.
		 */
		public Upparam(String path) {
			this.path = path;
		}
	}
}
