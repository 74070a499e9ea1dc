/*
 * Declares an empty class with no members.
 */
package com.sellerex.id.view

class ViewConstants
