// Stand-in for the ads SDK's AdRequest: an empty request, built once and shared by every load.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
