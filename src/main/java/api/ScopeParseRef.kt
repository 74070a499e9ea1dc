package api

import app.account.Scope2
import app.account.ScopeParser
import org.json.JSONObject

/**
 * Holds ScopeParser.parse as a function value, for the settings screens.
 */
class ScopeParseRef(private val receiver: Any?) : (JSONObject) -> Scope2 by ScopeParser::parse
