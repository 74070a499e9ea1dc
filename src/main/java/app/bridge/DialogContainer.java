package app.bridge;

/**
 * Only holds a reference to the dialog and has no behavior of its own.
 */
public final class DialogContainer {
    public final InfoBoxShower dialog;

    public DialogContainer(InfoBoxShower dialog) {
        this.dialog = dialog;
    }
}
