/*
 * Plain holder pairing an app name and URL string with a bitmap image. Every field starts null,
 * and the setters store values without any checks.
 */
package com.prinovik.indiaclocklivewallpaper;

import android.graphics.Bitmap;

public class AppItem {

	private String appName;
	private String appUrl;
	private Bitmap image;

	public String getAppName() {
		return appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

}
