/*
 * Plain holder for two long counters and two int values, each read and written through its own
 * getter and setter, with no logic linking them.
 */
package com.eltalin.base.network.entity.sayu.sayhi;

public class SayHiAndThunderInFirst {
    /**
     * 当前全局剩余次数
     */
    private long sayHelloSurplusTimes;
    /**
     * 全局每天免费的次数
     */
    private long times;
    /**
     * Starts at 1 rather than the int default of 0, so an instance whose setter is never called
     * still reports 1.
     */
    private int isShowSayHello=1;
    private int randomNum;

    public int getIsShowSayHello() {
        return isShowSayHello;
    }

    public int getRandomNum() {
        return randomNum;
    }

    public long getSayHelloSurplusTimes() {
        return sayHelloSurplusTimes;
    }

    public long getTimes() {
        return times;
    }

    public void setIsShowSayHello(int isShowSayHello) {
        this.isShowSayHello = isShowSayHello;
    }

    public void setRandomNum(int randomNum) {
        this.randomNum = randomNum;
    }

    public void setSayHelloSurplusTimes(long sayHelloSurplusTimes) {
        this.sayHelloSurplusTimes = sayHelloSurplusTimes;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
