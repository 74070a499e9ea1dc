package app.api;

/** A response whose value an app.function.ValueExtractor takes out (see app.result.ValueResult). */
public abstract class Response {
}
