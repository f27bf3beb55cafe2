package com.xiaomi.gamecenter.channel.st;

/**
 * Constants of the channel trailer.
 */
public final class ChannelConstants {
    private ChannelConstants() {
    }

    /** Last six bytes of an APK whose ZIP comment carries a channel trailer. */
    public static final byte[] MAGIC = {0x43, 0x48, 0x4e, 0x54, 0x52, 0x4c};
}
