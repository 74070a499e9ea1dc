/*
 * Builder for AlphaSettings messages, starting from AlphaSettings' default instance, and usable as
 * message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultAlphaSettings extends MessageBuilder<AlphaSettings, DefaultAlphaSettings> implements MessageContent {
    public DefaultAlphaSettings() {
        super(AlphaSettings.getDefaultInstance());
    }
}
