/*
 * Exception that carries only an error code string, no message.
 */
package api

class ProfileException(val errorCode: String) : Exception()
