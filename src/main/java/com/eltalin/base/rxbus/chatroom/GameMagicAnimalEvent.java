/*
 * Bus event carrying one GameMagicAnimal, attached with the chaining setter. The event is built
 * with the no-argument constructor.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.network.entity.chatroom.game.GameMagicAnimal;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameMagicAnimalEvent extends BaseBusEvent {

    /**
     * Null until setGameMagicAnimal is called.
     */
    public GameMagicAnimal gameMagicAnimal;

    public GameMagicAnimalEvent() {
    }

    public GameMagicAnimal getGameMagicAnimal() {
        return gameMagicAnimal;
    }

    public GameMagicAnimalEvent setGameMagicAnimal(GameMagicAnimal gameMagicAnimal) {
        this.gameMagicAnimal = gameMagicAnimal;
        return this;
    }
}
