/*
 * Wraps one field of one owner found by reflection. get and set wrap reflection failures in
 * ReflectionException. appendAll and prependAll copy the current contents into a list, merge in
 * the new elements, then write back through store. A Collection value is changed in place, while
 * an array value is replaced by a new array.
 */
package dexloader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** An array-typed field of one object, read and extended in place. */
public final class FieldAccessor<T> {
    private final Object owner;
    private final Field field;
    /**
     * Component type for the new array when the field is null.
     */
    private final Class<T> elementType;

    public FieldAccessor(Object owner, Field field, Class<T> elementType) {
        this.owner = owner;
        this.field = field;
        this.elementType = elementType;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) field.get(owner);
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", field.getName(), owner.getClass().getName(), elementType.getName()), e);
        }
    }

    public void set(Object value) {
        try {
            field.set(owner, value);
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to set value of field %s of type %s on object of type %s", field.getName(), owner.getClass().getName(), elementType.getName()), e);
        }
    }

    /** Puts the elements after the field's current ones. */
    public void appendAll(Collection<?> elements) {
        // Example: field [a, b] with elements [c] becomes [a, b, c], while prependAll gives [c, a,
        // b].
        List<Object> all = current();
        all.addAll(elements);
        store(all);
    }

    /** Puts the elements before the field's current ones. */
    public void prependAll(Collection<?> elements) {
        List<Object> all = new ArrayList<>(elements);
        all.addAll(current());
        store(all);
    }

    private List<Object> current() {
        List<Object> list = new ArrayList<>();
        Object value = get();
        // A null field reads as empty, so either add on null builds a fresh array of elementType.
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value != null) {
            for (int i = 0, n = Array.getLength(value); i < n; i++) {
                list.add(Array.get(value, i));
            }
        }
        return list;
    }

    private void store(List<Object> all) {
        Object value = get();
        if (value instanceof Collection) {
            @SuppressWarnings("unchecked")
            Collection<Object> collection = (Collection<Object>) value;
            // Cleared and refilled rather than replaced, so other holders of this collection see
            // the change.
            collection.clear();
            collection.addAll(all);
            return;
        }
        // Array.set throws IllegalArgumentException if an element does not fit this component
        // type.
        Class<?> componentType = value != null ? value.getClass().getComponentType() : elementType;
        Object array = Array.newInstance(componentType, all.size());
        for (int i = 0; i < all.size(); i++) {
            Array.set(array, i, all.get(i));
        }
        set(array);
    }
}
