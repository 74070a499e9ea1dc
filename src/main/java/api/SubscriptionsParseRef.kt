package api

import app.account.SubscriptionsParser

/**
 * Holds SubscriptionsParser.parse as a function value, private to this file.
 */
private val SubscriptionsParseRef = SubscriptionsParser::parse
