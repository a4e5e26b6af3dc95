/*
 * Maps dice values 1 to 6 to their face drawables, returning -1 outside that range, and rolls a
 * uniform value from 1 to 6 with a fresh Random on each call.
 */
package app.chatroom3;

import com.eltalin.room.R;

import java.util.Random;

public class DiceUtils {
    
    public static final int[] DICE_FACES = {
        R.drawable.game_dice_1,
        R.drawable.game_dice_2,
        R.drawable.game_dice_3,
        R.drawable.game_dice_4,
        R.drawable.game_dice_5,
        R.drawable.game_dice_6
    };
    
    public static int getDiceFace(int diceNumber) {
        if (diceNumber < 1 || diceNumber > 6) {
            return -1;
        }
        return DICE_FACES[diceNumber - 1];
    }
    
    public static int rollDice() {
        return new Random().nextInt(6) + 1;
    }
    
    public static String getDiceLabel() {
        return "[摇骰子]";
    }
}
