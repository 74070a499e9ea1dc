// Stand-in for Play Games services' loaded-data wrapper (here app.games.LoadedData; the library,
// play-services-games, is not served): a value the service loaded.
package app.games;

public final class LoadedData<T> {
    private final T data;

    public LoadedData(T data) {
        this.data = data;
    }

    public T get() { return data; }
}
