package coroutine.impl

import java.lang.reflect.Method

/**
 * Holds three reflected methods.
 */
class MethodSet(
    @JvmField val primaryMethod: Method,
    @JvmField val secondaryMethod: Method,
    @JvmField val tertiaryMethod: Method
)
