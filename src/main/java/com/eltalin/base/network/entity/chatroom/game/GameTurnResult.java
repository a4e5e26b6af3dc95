/*
 * Holds three int values with accessors, and toString prints them in field order. For example,
 * activityId 5, animalId 2 and rotateSeconds 8 give GameTurnResult{activityId=5, animalId=2,
 * rotateSeconds=8}.
 */
package com.eltalin.base.network.entity.chatroom.game;

public class GameTurnResult {
  private int activityId;
  private int animalId;
  /**
   * All three values read 0 until set.
   */
  private int rotateSeconds;

  public int getActivityId() {
    return activityId;
  }

  public int getAnimalId() {
    return animalId;
  }

  public int getRotateSeconds() {
    return rotateSeconds;
  }

  public void setActivityId(int activityId) {
    this.activityId = activityId;
  }

  public void setAnimalId(int animalId) {
    this.animalId = animalId;
  }

  public void setRotateSeconds(int rotateSeconds) {
    this.rotateSeconds = rotateSeconds;
  }

  @Override
  public String toString() {
    return "GameTurnResult{"
        + "activityId="
        + activityId
        + ", animalId="
        + animalId
        + ", rotateSeconds="
        + rotateSeconds
        + '}';
  }
}
