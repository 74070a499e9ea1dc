package stores

/** Sets the remote configuration store to the given configuration. */
typealias SetConfiguration = app.account.state.ResetToState2
