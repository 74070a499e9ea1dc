// Stand-in for a part of the support desk SDK's chat controller (here app.service.ServiceContext; the SDK is not
// served). The chat controller only holds it.
package app.service;

public class ServiceContext {
}
