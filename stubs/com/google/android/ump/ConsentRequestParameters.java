// Stand-in for the User Messaging Platform SDK's ConsentRequestParameters: no consent server can be reached here, so the parameters carry nothing.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
