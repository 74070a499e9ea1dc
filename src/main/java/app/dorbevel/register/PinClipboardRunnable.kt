/*
 * Runnable adapter that lets a PinClipboardTestLambda be posted and run.
 */
package app.dorbevel.register

class PinClipboardRunnable : Runnable {
    val pinClipboardTestLambda: Function0<Unit>

    constructor(pinClipboardTestLambda: PinClipboardTestLambda) {
        this.pinClipboardTestLambda = pinClipboardTestLambda
    }

    override fun run() {
        pinClipboardTestLambda.invoke()
    }
}
