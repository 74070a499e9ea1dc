/*
 * Builder for BetaSettings messages, starting from BetaSettings' default instance, and usable as
 * message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultBetaSettings extends MessageBuilder<BetaSettings, DefaultBetaSettings> implements MessageContent {
    public DefaultBetaSettings() {
        super(BetaSettings.getDefaultInstance());
    }
}
