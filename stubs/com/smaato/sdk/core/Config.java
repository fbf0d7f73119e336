/*
 * Stand-in for the Smaato SDK's settings (com.smaato.sdk.core.Config). The stand-in makes no requests,
 * so the settings change nothing.
 */
package com.smaato.sdk.core;

public class Config {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setHttpsOnly(boolean httpsOnly) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
