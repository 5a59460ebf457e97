/*
 * Holds fixed edition, version and build constants in static fields and returns them through
 * static getters; the two translated-name methods pick a key for Localization.translate from the
 * edition and build flags.
 */
package veltavel.global;

import veltavel.global.lang.Localization;

public abstract class Version {
	private static int eduVersion = 2;							// 1 premium, 2 classroom
	private static double version = 1.64;
	private static int buildNumber = 6;
	private static boolean isStableBuild = true;				// Stable or dev
	
	/**
	 * Evaluated once at class load, after version and buildNumber are set: 1.64 gives "164", then
	 * "0", then "6", so "16406" parses to 16406.
	 */
	private static int protocolVersion = 							// Version digits, then a 0, then the build number
			Integer.parseInt((Double.toString(version).replace(".", "")) + 0 + Integer.toString(buildNumber));
	
	private static String minecraftVersion = "1.6.4";
	private static String eduWorldVersion = "0.2";
	private static String releaseDate = "31Oct13/10:46";
	private static String productName = "VeltaVel Edu";
	
	public static String getTranslatedEduVersionName() {
		// Any eduVersion other than 2 selects the premium key, although isPremium accepts only 1.
		if(isClassroom()) {
			return Localization.getInstance().translate("classroom");
		} else {
			return Localization.getInstance().translate("premium");
		}
	}
	
	public static String getTranslatedBuildType() {
		if(isStableBuild) {
			return Localization.getInstance().translate("stable");
		} else {
			return Localization.getInstance().translate("development");
		}
	}
	
	public static boolean isStableBuild() {
		return isStableBuild;
	}
	
	public static int getBuildNumber() {
		return buildNumber;
	}
	
	public static String getMinecraftVersion() {
		return minecraftVersion;
	}
	
	public static String getEduWorldVersion() {
		return eduWorldVersion;
	}
	
	public static int getProtocolVersion() {
		return protocolVersion;
	}
	
	/**
	 * A four-character string such as "1.64" becomes "1.6.4" by inserting a dot before its last
	 * character; any other length, such as "1.7", is returned unchanged.
	 */
	public static String getFormattedVersion() {
		String ver = Double.toString(version);
		String returnVer = "";
		if(ver.length() == 4) {
			returnVer = ver.substring(0, 3) + "." + ver.substring(3,4) ;
		} else {
			returnVer = ver;
		}
		return returnVer;
	}
	
	/**
	 * Applies the same four-character rule to the given value instead of the stored version.
	 */
	public static String getFormattedVersion(double version) {
		String ver = Double.toString(version);
		String returnVer = "";
		if(ver.length() == 4) {
			returnVer = ver.substring(0, 3) + "." + ver.substring(3,4) ;
		} else {
			returnVer = ver;
		}
		return returnVer;
	}
	
	public static double getVersion() {
		return version;
	}
	
	public static String getProductName() {
		return productName;
	}
	
	/**
	 * The windows' title: product name and formatted version, such as "VeltaVel Edu 1.6.4".
	 */
	public static String getTitle() {
		return productName + " " + getFormattedVersion();
	}
	
	public static String getReleaseDate() {
		return releaseDate;
	}
	
	public static int getEduVersion(){
		return eduVersion;
	}
	
	public static boolean isClassroom() {
		return eduVersion == 2;
	}
	
	public static boolean isPremium() {
		return eduVersion == 1;
	}
}
