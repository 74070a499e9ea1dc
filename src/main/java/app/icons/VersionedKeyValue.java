package app.icons;

public final class VersionedKeyValue extends g5.p0_2<VersionedKeyValue, VersionedKeyValueBuilder> implements g5.u1_2 {
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public final int getVersion() {
    return version_;
  }

  public static void clearVersion(VersionedKeyValue message) {
    message.version_ = 0;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private g5.o_2 keyValue_ = g5.o_2.b;
  public final g5.o_2 getKeyValue() {
    return keyValue_;
  }

  public static void setKeyValue(VersionedKeyValue message, g5.n_2 value) {
    message.keyValue_ = value;
  }

  public static VersionedKeyValueBuilder newBuilder() {
    return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.i();
  }

  // Dispatches on the requested operation's ordinal: initialization flag, memoization,
  // message info, new instance, new builder, default instance, parser
  @Override
  public final Object j(g5.o0_2 method) {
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
        return new g5.f2_2(DEFAULT_INSTANCE, info, objects);
      case 3:
        return new VersionedKeyValue();
      case 4:
        return new VersionedKeyValueBuilder();
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        g5.b2_2 parser = PARSER;
        if (parser == null) {
          synchronized (VersionedKeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new g5.k0_2<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    throw new UnsupportedOperationException();
  }

  private static final VersionedKeyValue DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new VersionedKeyValue();
    g5.p0_2.p(
        VersionedKeyValue.class, DEFAULT_INSTANCE);
  }

  public static VersionedKeyValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile g5.b2_2<VersionedKeyValue> PARSER;

  public static VersionedKeyValue parseFrom(g5.o_2 data, g5.a0_2 yield) throws g5.w0_2 {
    return g5.p0_2.m(DEFAULT_INSTANCE, data, yield);
  }
}
