package com.eltalin.base.network.entity.chatroom.game;

import java.io.Serializable;

/**
 * The fruit game's "magic animal" notice: the animal whose bet total changed and its new total.
 */
public class GameMagicAnimal implements Serializable {

    public int animalId;
    public int num;

    public int getAnimalId() {
        return animalId;
    }

    public void setAnimalId(int animalId) {
        this.animalId = animalId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
