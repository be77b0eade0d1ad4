/*
 * Holds one shared, unmodifiable empty list for callers that need an empty list constant.
 */
package billing.play.internal;

import java.util.Collections;
import java.util.List;

public final class RegularImmutableList {
    public static final List<Object> EMPTY = Collections.emptyList();
}
