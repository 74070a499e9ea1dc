package app.icons;

public final class VersionedKeyValueBuilder extends g5.j0_2<VersionedKeyValue, VersionedKeyValueBuilder> implements g5.u1_2 {
  public VersionedKeyValueBuilder() {
    super(VersionedKeyValue.getDefaultInstance());
  }
}
