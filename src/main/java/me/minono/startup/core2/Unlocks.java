/*
 * String keys that name unlockable features, exposed as public static fields. listAll collects all
 * fifteen keys in a fixed order that differs from the order they are declared in.
 */
package me.minono.startup.core2;

import java.util.ArrayList;
import java.util.List;

public class Unlocks {

	public static String adsPlusError = "ads_plus_error";
	public static String noAds = "no_ads";
	public static String rocket = "rocket";
	public static String shoots3 = "shoots_3", shoots4 = "shoots_4", shoots5 = "shoots_5";
	public static String magneto3 = "magneto_3", magneto7 = "magneto_7", magneto14 = "magneto_14", magneto100="magneto_100";
	public static String errorChance="error_chance";
	public static String chanceFive = "chance_five", chanceQuad = "chance_quad";
	public static String adsErrorFive = "ads_error_five", adsErrorQuad = "ads_error_quad";

	/**
	 * Builds a new list on each call, so callers may change it freely; it reads the fields'
	 * current values, and the fields are not final.
	 */
	public static List<String> listAll() {
		ArrayList<String> unlocks = new ArrayList<>();
		unlocks.add(noAds);
		unlocks.add(adsPlusError);
		unlocks.add(errorChance);
		unlocks.add(adsErrorQuad);
		unlocks.add(adsErrorFive);
		unlocks.add(chanceQuad);
		unlocks.add(chanceFive);
		unlocks.add(shoots3);
		unlocks.add(shoots4);
		unlocks.add(shoots5);
		unlocks.add(magneto3);
		unlocks.add(magneto7);
		unlocks.add(magneto14);
		unlocks.add(magneto100);
		unlocks.add(rocket);
		return unlocks;
	}

}
