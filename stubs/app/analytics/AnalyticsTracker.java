// Stand-in for a part of the support desk SDK's chat controller (here app.analytics.AnalyticsTracker; the SDK is not
// served). The chat controller only holds it.
package app.analytics;

public class AnalyticsTracker {
}
