/*
 * Ordered stages at levels 0 to 10, where odd levels and an extra level 10 entry are terminal;
 * precedes compares two tiers, and next advances along values.
 */
package app.tier;

public class Tier {
    
    public static final Tier TIER_0 = new Tier(0, false);
    public static final Tier TIER_1 = new Tier(1, true);
    public static final Tier TIER_2 = new Tier(2, false);
    public static final Tier TIER_3 = new Tier(3, true);
    public static final Tier TIER_4 = new Tier(4, false);
    public static final Tier TIER_5 = new Tier(5, true);
    public static final Tier TIER_6 = new Tier(6, false);
    public static final Tier TIER_7 = new Tier(7, true);
    public static final Tier TIER_8 = new Tier(8, false);
    public static final Tier TIER_9 = new Tier(9, true);
    public static final Tier TIER_10 = new Tier(10, false);
    public static final Tier TIER_10_TERMINAL = new Tier(10, true);
    
    public static final Tier[] values = new Tier[]{TIER_0, TIER_1, TIER_2, TIER_3, TIER_4, TIER_5, TIER_6, TIER_7, TIER_8, TIER_9, TIER_10, TIER_10_TERMINAL};
    
    public final boolean terminal;
    public final int level;
    
    public Tier(int level, boolean terminal) {
        this.level = level;
        this.terminal = terminal;
    }
    
    public boolean precedes(Tier other) {
        // Equal levels count as preceding unless this tier is terminal, with TIER_9 matched by
        // identity as the exception. So TIER_10 precedes TIER_10_TERMINAL, but not the reverse.
        return level<other.level || ((!terminal || TIER_9==this) && level==other.level);
    }
    
    public Tier next() {
        // Entry i in values has level i, so TIER_2.next() is TIER_3 and TIER_10.next() reaches
        // index 11, TIER_10_TERMINAL. Terminal tiers return themselves.
        return terminal ? this : values[level + 1];
    }
    
}
