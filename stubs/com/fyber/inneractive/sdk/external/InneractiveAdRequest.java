/* Stand-in for the Inneractive SDK's ad request (see InneractiveAdManager). */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;
    private InneractiveUserConfig userParams;
    private String keywords;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public void setUserParams(InneractiveUserConfig userParams) {
        this.userParams = userParams;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public String toString() {
        return "spot " + spotId + " keywords " + keywords + " user " + userParams;
    }
}
