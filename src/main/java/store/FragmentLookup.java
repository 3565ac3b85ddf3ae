/*
 * Maps who strings to fragments; findFragment returns null for an unknown who.
 */
package store;

import java.util.HashMap;

/** Fragments by their who. */
public final class FragmentLookup {
    public final HashMap<String, Object> fragments = new HashMap<>();

    public Object findFragment(String who) {
        return fragments.get(who);
    }
}
