package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameMagicAnimalEvent extends BaseBusEvent {

    public String gameMagicAnimal;

    public GameMagicAnimalEvent() {
    }

    public String getGameMagicAnimal() {
        return gameMagicAnimal;
    }

    public GameMagicAnimalEvent setGameMagicAnimal(String gameMagicAnimal) {
        this.gameMagicAnimal = gameMagicAnimal;
        return this;
    }
}
