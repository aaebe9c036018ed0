/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry reachable here serves. It carries
 * nothing: no ad is ever requested.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
