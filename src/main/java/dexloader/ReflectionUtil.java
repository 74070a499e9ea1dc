/*
 * Walks from the owner's runtime class up through its superclasses, so private members declared on
 * a parent are found. Each member found is made accessible before use. Misses and call failures
 * both surface as ReflectionException, and FieldAccessor builds on findField.
 */
package dexloader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Finds fields and methods of class loader internals by name, up the class hierarchy. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static Field findField(Object owner, String name) {
        // The first class that declares the name wins, so a subclass field hides one of the same
        // name in a parent.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new ReflectionException(String.format("Field %s not found in %s", name, owner.getClass().getName()));
    }

    public static <T> FieldAccessor<T> getFieldAccessor(Object owner, Class<T> elementType, String name) {
        return new FieldAccessor<>(owner, findField(owner, name), elementType);
    }

    public static Object invoke(Object owner, String name, Class<?>[] parameterTypes, Object... arguments) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            Method method;
            try {
                // Only an exact parameter type match counts; a miss moves on to the superclass.
                method = type.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                method.setAccessible(true);
                // A throw inside the called method arrives wrapped in InvocationTargetException
                // and is wrapped again below.
                return method.invoke(owner, arguments);
            } catch (Exception e) {
                throw new ReflectionException(String.format("Failed to invoke method %s on object of type %s", name, owner.getClass().getName()), e);
            }
        }
        throw new ReflectionException(String.format("Method %s not found in %s", name, owner.getClass().getName()));
    }
}
