package app.icons;

/**
 * Builder for VersionedKeyValue, started from its default instance. newBuilder obtains one through
 * dynamicMethod's builder case.
 */
public final class VersionedKeyValueBuilder extends com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite.Builder<VersionedKeyValue, VersionedKeyValueBuilder> implements com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder {
  public VersionedKeyValueBuilder() {
    super(VersionedKeyValue.getDefaultInstance());
  }
}
