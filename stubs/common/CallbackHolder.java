// Stand-in for the support desk SDK's help-center controller (here common.CallbackHolder; the SDK
// is not served): the configuration store and the weakly held help-center view its tasks reach.
package common;

public class CallbackHolder {
    /** An app.config.ConfigStore. */
    public Object config;
    /** A WeakReference to the app.helpcenter.HelpCenterView. */
    public Object viewRef;
}
