/*
 * Builder for GammaSettings messages, starting from GammaSettings' default instance, and usable as
 * message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultGammaSettings extends MessageBuilder<GammaSettings, DefaultGammaSettings> implements MessageContent {
    public DefaultGammaSettings() {
        super(GammaSettings.getDefaultInstance());
    }
}
