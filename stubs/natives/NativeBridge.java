// Stand-in for the game engine's native entry point (natives.NativeBridge). The engine's C++ side
// is not in the project; calls are dropped.
package natives;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void call(long id) {
    }
}
