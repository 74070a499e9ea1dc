/*
 * Protobuf-lite message with an integer version (field 1) and a byte-string key value (field 2).
 * Static helpers write those fields on a given instance, and getters read them back. dynamicMethod
 * gives the protobuf runtime the field layout, new instances, builders and a lazily built parser,
 * all based on the default instance registered in the static block.
 */
package app.icons;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class VersionedKeyValue extends GeneratedMessageLite<VersionedKeyValue, VersionedKeyValueBuilder> implements MessageLiteOrBuilder {
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public final int getVersion() {
    return version_;
  }

  public static void clearVersion(VersionedKeyValue message) {
    message.version_ = 0;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  /**
   * Starts as ByteString.EMPTY, but setKeyValue stores whatever it is given without checking it.
   */
  private ByteString keyValue_ = ByteString.EMPTY;
  public final ByteString getKeyValue() {
    return keyValue_;
  }

  public static void setKeyValue(VersionedKeyValue message, ByteString value) {
    message.keyValue_ = value;
  }

  public static VersionedKeyValueBuilder newBuilder() {
    return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  // Dispatches on the requested operation's ordinal: initialization flag, memoization,
  // message info, new instance, new builder, default instance, parser
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        Object[] objects = {
            "version_",
            "keyValue_",
        };
        String info = "";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new VersionedKeyValue();
      case 4:
        return new VersionedKeyValueBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser<VersionedKeyValue> parser = PARSER;
        // Double-checked locking: the first read skips the lock once PARSER is set, and the second
        // read inside the lock stops two threads from each building a parser. PARSER is volatile,
        // so other threads see the published parser.
        if (parser == null) {
          synchronized (VersionedKeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    // Reached for any operation ordinal outside 0 to 6.
    throw new UnsupportedOperationException();
  }

  private static final VersionedKeyValue DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new VersionedKeyValue();
    // Registers the instance under its class so the runtime can find it by type.
    registerDefaultInstance(
        VersionedKeyValue.class, DEFAULT_INSTANCE);
  }

  public static VersionedKeyValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<VersionedKeyValue> PARSER;

  /**
   * Parses using the default instance as the prototype and throws InvalidProtocolBufferException
   * on malformed bytes.
   */
  public static VersionedKeyValue parseFrom(ByteString data, ExtensionRegistryLite yield) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, yield);
  }
}
