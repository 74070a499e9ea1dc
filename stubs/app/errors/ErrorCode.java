// Stand-in for the support desk SDK's error kinds (here app.errors.ErrorCode; the SDK is not served),
// with the kinds the project names.
package app.errors;

public enum ErrorCode {
    AUTH_TOKEN_NOT_PROVIDED,
    INVALID_AUTH_TOKEN
}
