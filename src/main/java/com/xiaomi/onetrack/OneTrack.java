package com.xiaomi.onetrack;

/**
 * The analytics SDK's entry types: the app mode, the network types events report and the host's event hook.
 */
public final class OneTrack {
    private OneTrack() {
    }

    /** The host's hook: which events carry the recommendation id. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    /** How the SDK is embedded; events report its type. */
    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Network types events and upload headers report. */
    public enum NetType {
        NOT_CONNECTED, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, WIFI, ETHERNET, UNKNOWN
    }
}
