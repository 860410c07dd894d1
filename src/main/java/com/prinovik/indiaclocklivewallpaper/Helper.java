package com.prinovik.indiaclocklivewallpaper;

/**
 * Fixed strings: the title font asset and the store links used by the menu and the more-apps
 * screen.
 */
public class Helper {

	public static final String FontStylsh = "fonts/DejaVuSans-Bold.ttf";

	public static final String share_string = "Try this clock live wallpaper: ";

	public static final String package_name = "market://details?id=com.prinovik.indiaclocklivewallpaper";

	public static final String account_string = "market://search?q=pub:Prinovik";
}
