/*
 * Lets game code ask the host activity to show or hide its banner ad.
 */
package com.pelviza.ragdollfight;

public interface IActivityRequestHandler {

	void showAds(boolean show);
}
