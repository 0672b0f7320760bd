// Stand-in for the maker's common library (com.seldavex.common), which no registry serves.
package com.seldavex.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {

    public static Set<Integer> range(final int from, final int to) {
        final Set<Integer> range = new LinkedHashSet<>();
        for (int i = from; i <= to; i++) {
            range.add(i);
        }
        return range;
    }

    public static <T> boolean isInclusive(final List<T> a, final List<T> b) {
        return a.containsAll(b);
    }

    public static <T> List<T> filterIntersect(final List<T> a, final List<T> b) {
        final List<T> intersect = new ArrayList<>(a);
        intersect.retainAll(b);
        return intersect;
    }

    private CollectionUtils() {
    }
}
