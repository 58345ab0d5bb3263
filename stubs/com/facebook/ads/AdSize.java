// Stand-in for the ad network's SDK (an ad service, not rebuilt here): the banner sizes the app names.
package com.facebook.ads;

/**
 * Only one size exists here, while the real SDK also offers larger banner and rectangle sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
