/*
 * Bundles a list of name-and-probability entries with one rule text. getAnimalInfos hands back a
 * stored empty list instead of null.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 游戏详情页+游戏规则
 *
 */
public class FruitGameRules {
    private List<AnimalInfos> animalInfos; // 游戏详情相关
    private  String  ruleText; // 游戏规则相关

    public List<FruitGameRules.AnimalInfos> getAnimalInfos() {
        if (animalInfos==null){
            animalInfos = new ArrayList<>();
        }
        return animalInfos;
    }

    public String getRuleText() {
        return ruleText;
    }


    public void setAnimalInfos(List<AnimalInfos> animalInfos) {
        this.animalInfos = animalInfos;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    /**
     * This is a non-static inner class, so an instance can only be created through an enclosing
     * FruitGameRules object. Probability is kept as a String and is never parsed here.
     */
    public class AnimalInfos{
        private String name;
        private String probability;

        public String getName() {
            return name;
        }

        public String getProbability() {
            return probability;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }
}
