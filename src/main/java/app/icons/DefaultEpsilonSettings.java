/*
 * Builder for EpsilonSettings messages, starting from EpsilonSettings' default instance, and
 * usable as message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultEpsilonSettings extends MessageBuilder<EpsilonSettings, DefaultEpsilonSettings> implements MessageContent {
    public DefaultEpsilonSettings() {
        super(EpsilonSettings.getDefaultInstance());
    }
}
