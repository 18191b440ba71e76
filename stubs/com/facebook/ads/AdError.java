// Stand-in for the ad service's SDK (not served here): why an ad failed; this stand-in never fails.
package com.facebook.ads;

public class AdError {
}
