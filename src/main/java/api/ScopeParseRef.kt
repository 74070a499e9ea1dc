package api

import app.account.ScopeParser

/**
 * Holds ScopeParser.parse as a function value, private to this file.
 */
private val ScopeParseRef = ScopeParser::parse
