// Stand-in for the Google Mobile Ads SDK, which this build cannot have.
package com.google.android.gms.ads.initialization;

/**
 * Declares no getAdapterStatusMap, unlike the SDK's.
 */
public interface InitializationStatus {
}
