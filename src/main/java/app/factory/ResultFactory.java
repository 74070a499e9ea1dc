package app.factory;

/** Makes a fresh flag map (see app.rpc.FeatureFlags). */
public interface ResultFactory {
    Object createFlags();
}
