// Stand-in for the ads SDK's AdSize: only the banner size the launcher asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
