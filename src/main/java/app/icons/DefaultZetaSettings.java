/*
 * Builder for ZetaSettings messages, starting from ZetaSettings' default instance, and usable as
 * message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultZetaSettings extends MessageBuilder<ZetaSettings, DefaultZetaSettings> implements MessageContent {
    public DefaultZetaSettings() {
        super(ZetaSettings.getDefaultInstance());
    }
}
