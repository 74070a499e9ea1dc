/*
 * Builder for ErrorInfo messages, starting from ErrorInfo's default instance, and usable as
 * message content.
 */
package app.icons;

import app.proto.MessageBuilder;
import app.proto.MessageContent;

public final class DefaultDeltaSettings extends MessageBuilder<ErrorInfo, DefaultDeltaSettings> implements MessageContent {
    public DefaultDeltaSettings() {
        super(ErrorInfo.getDefaultInstance());
    }
}
