package app.inject;

import javax.inject.Provider;

/** Hands out an instance on each get(). */
public interface InstanceProvider<T> extends Provider<T> {
}
