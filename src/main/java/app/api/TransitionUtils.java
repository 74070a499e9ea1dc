/*
 * Starts enter and exit transitions on fragments by checking their concrete type. BaseFragment and
 * ScrollToolbarFragment each get their own method, and any other fragment gets null. It also reads
 * a back stack entry from fragment arguments and a static sharedElements field by reflection, and
 * offers small set builders. A Deferred result lets callers await the transition, while a null
 * result means there is nothing to await.
 */
package app.api;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.Deferred;

import app.ui2.BackStack;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import app.ui2.Awaitable;
import app.ui2.BaseFragment;
import app.ui2.ExitTransition;
import app.ui2.ScrollToolbarFragment;
import app.ui2.TransitionType;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public class TransitionUtils {

    /**
     * BaseFragment runs enterTransition with the caller's shared elements and its Deferred is
     * returned. ScrollToolbarFragment runs dispatchAnimation, which yields no Deferred, so the
     * result is null. Any other fragment does nothing and also gets null.
     */
    public static final Deferred runTransition(Fragment receiver, TransitionType transitionType, boolean animate, Awaitable waitSignal, Set sharedElements) {
        Deferred run = null;
        Unit unit;
        if (receiver instanceof BaseFragment) {
            // Only this branch forwards sharedElements.
            run = ((BaseFragment) receiver).enterTransition(transitionType, animate, sharedElements, waitSignal);
        }
        else if (receiver instanceof ScrollToolbarFragment) {
            ((ScrollToolbarFragment) receiver).dispatchAnimation(transitionType, animate, waitSignal);
            unit = Unit.INSTANCE;
        }
        return run;
    }

    /**
     * Always uses ExitTransition.FADE_OUT. Both supported fragment types return a Deferred here,
     * while other fragments get null.
     */
    public static final Deferred fadeOutTransition(Fragment receiver, boolean animate, Awaitable waitSignal, Set sharedElements) {
        ExitTransition transition = ExitTransition.FADE_OUT;
        Deferred fade = null;
        if (receiver instanceof BaseFragment) {
            fade = ((BaseFragment) receiver).exitTransition(transition, animate, sharedElements, waitSignal);
        }
        else if (receiver instanceof ScrollToolbarFragment) {
            // ScrollToolbarFragment's runTransition takes no shared elements, so sharedElements is
            // dropped on this path.
            fade = ((ScrollToolbarFragment) receiver).runTransition(transition, animate, waitSignal);
        }
        return fade;
    }

    /**
     * Behaves like runTransition but passes SetsKt.emptySet() as the shared elements instead of a caller's
     * set.
     */
    public static Deferred enterTransition(Fragment receiver, TransitionType transitionType, boolean animate, Awaitable awaitable) {
        Set emptySet = SetsKt.emptySet();
        if (receiver instanceof BaseFragment) {
            return ((BaseFragment) receiver).enterTransition(transitionType, animate, emptySet, awaitable);
        }
        // As in runTransition, this branch starts the animation but still falls through to return
        // null.
        if (receiver instanceof ScrollToolbarFragment) {
            ((ScrollToolbarFragment) receiver).dispatchAnimation(transitionType, animate, awaitable);
            Unit unit = Unit.INSTANCE;
        }
        return null;
    }

    /**
     * Same dispatch as fadeOutTransition, but the caller picks the transition and the shared
     * elements are always empty.
     */
    public static Deferred exitTransition(Fragment receiver, ExitTransition transition, boolean animate, Awaitable awaitable) {
        Set set = SetsKt.emptySet();
        if (receiver instanceof BaseFragment) {
            return ((BaseFragment) receiver).exitTransition(transition, animate, set, awaitable);
        }
        if (receiver instanceof ScrollToolbarFragment) {
            return ((ScrollToolbarFragment) receiver).runTransition(transition, animate, awaitable);
        }
        return null;
    }

    /**
     * Returns null when the arguments are null or hold no "backStackEntry" parcelable.
     */
    public static final BackStack.Entry getBackStackEntry(ScrollToolbarFragment scrollToolbarFragment) {
        // Throws before the arguments are read if the receiver is null.
        Intrinsics.checkNotNullParameter(scrollToolbarFragment, "$this$backStackEntry");
        Bundle bundle = scrollToolbarFragment.getArguments();
        if (bundle == null) {
            return null;
        }
        // getParcelable gives null for a missing key. A parcelable of another type under this key
        // fails the cast with ClassCastException.
        return (BackStack.Entry) bundle.getParcelable("backStackEntry");
    }

    /**
     * Reads the static field "sharedElements" by reflection. A missing field or a value that is
     * not a Set falls back to SetsKt.emptySet().
     */
    public static final Set getSharedElements(Class cls) {
        Object elements;
        Intrinsics.checkNotNullParameter(cls, "$this$sharedElements");
        try {
            // getDeclaredField searches only cls itself, not its superclasses, so an inherited
            // field counts as missing.
            Field declaredField = cls.getDeclaredField("sharedElements");
            Intrinsics.checkNotNullExpressionValue(declaredField, "getDeclaredField(\"sharedElements\")");
            // The null receiver only works for a static field; an instance field makes get throw
            // NullPointerException. No setAccessible call is made, so an inaccessible field raises
            // IllegalAccessException.
            Object value = declaredField.get(null);
            if (!(value instanceof Set)) {
                value = null;
            }
            elements = (Set) value;
        }
        catch (NoSuchFieldException unused) {
            elements = null;
        }
        catch (IllegalAccessException e) {
            // Passes IllegalAccessException on as an unchecked throw; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
        // The missing-field case and the non-Set case both end up here.
        if (elements == null) {
            elements = SetsKt.emptySet();
        }
        return (Set) elements;
    }

    public static final Set linkedSetOf(Object... elements) {
        // mapCapacity sizes the table so that all elements fit without a rehash.
        LinkedHashSet set = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
        for (Object element : elements) {
            // Duplicates keep their first position, so linkedSetOf("a", "b", "a") gives [a, b].
            set.add(element);
        }
        return set;
    }

    public static final Set singletonSetOf(Object element) {
        // The singleton is immutable; calling add on it throws UnsupportedOperationException.
        Set singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }

    /**
     * Zero elements give SetsKt.emptySet(), one gives an immutable singleton, and more give an
     * insertion-ordered LinkedHashSet.
     */
    public static final Set setOf(Object... elements) {
        int length = elements.length;
        if (length > 0) {
            if (length != 0) {
                if (length != 1) {
                    // For example, setOf("a", "a") takes this branch and returns a mutable set of
                    // size 1. Unlike the other two results, this set can be modified.
                    LinkedHashSet set = new LinkedHashSet(kotlin.collections.MapsKt.mapCapacity(elements.length));
                    for (Object element : elements) {
                        set.add(element);
                    }
                    return set;
                }
                return singletonSetOf(elements[0]);
            }
            return SetsKt.emptySet();
        }
        return SetsKt.emptySet();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast does nothing at run time and the original exception
        // object is thrown unchanged.
        throw (T) thrown;
    }
}
