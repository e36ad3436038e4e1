package com.facebook.ads;

/**
 * Stand-in for the ad network's banner sizes, used only by the AdView stand-in.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
