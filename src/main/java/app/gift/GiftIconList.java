/*
 * Builds the ordered list of the fifty gift drawable resource IDs, gift_00 through gift_49, so a
 * caller can map a zero-based gift index to its icon by list position. Each call builds a new
 * list, and the class keeps no state.
 */
package app.gift;

import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class GiftIconList {

    /**
     * Returns a new mutable list on every call, so a caller can change its copy without affecting
     * other callers; index i holds gift_i, e.g. get(7) is gift_07.
     */
    public static List<Integer> getGiftIcons() {
        // The capacity of 50 matches the fifty adds below, so the backing array never has to grow.
        List<Integer> count = new ArrayList<Integer>(50);

        // The order of these adds defines the index mapping; inserting or reordering one shifts
        // every later index.
        count.add(R.drawable.gift_00);
        count.add(R.drawable.gift_01);
        count.add(R.drawable.gift_02);
        count.add(R.drawable.gift_03);
        count.add(R.drawable.gift_04);
        count.add(R.drawable.gift_05);
        count.add(R.drawable.gift_06);
        count.add(R.drawable.gift_07);
        count.add(R.drawable.gift_08);
        count.add(R.drawable.gift_09);
        count.add(R.drawable.gift_10);
        count.add(R.drawable.gift_11);
        count.add(R.drawable.gift_12);
        count.add(R.drawable.gift_13);
        count.add(R.drawable.gift_14);
        count.add(R.drawable.gift_15);
        count.add(R.drawable.gift_16);
        count.add(R.drawable.gift_17);
        count.add(R.drawable.gift_18);
        count.add(R.drawable.gift_19);
        count.add(R.drawable.gift_20);
        count.add(R.drawable.gift_21);
        count.add(R.drawable.gift_22);
        count.add(R.drawable.gift_23);
        count.add(R.drawable.gift_24);
        count.add(R.drawable.gift_25);
        count.add(R.drawable.gift_26);
        count.add(R.drawable.gift_27);
        count.add(R.drawable.gift_28);
        count.add(R.drawable.gift_29);
        count.add(R.drawable.gift_30);
        count.add(R.drawable.gift_31);
        count.add(R.drawable.gift_32);
        count.add(R.drawable.gift_33);
        count.add(R.drawable.gift_34);
        count.add(R.drawable.gift_35);
        count.add(R.drawable.gift_36);
        count.add(R.drawable.gift_37);
        count.add(R.drawable.gift_38);
        count.add(R.drawable.gift_39);
        count.add(R.drawable.gift_40);
        count.add(R.drawable.gift_41);
        count.add(R.drawable.gift_42);
        count.add(R.drawable.gift_43);
        count.add(R.drawable.gift_44);
        count.add(R.drawable.gift_45);
        count.add(R.drawable.gift_46);
        count.add(R.drawable.gift_47);
        count.add(R.drawable.gift_48);
        count.add(R.drawable.gift_49);
        return count;
    }
}
