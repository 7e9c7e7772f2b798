/*
 * Records which of four payment channels are available as booleans. Each flag starts false and
 * changes only through its setter, and toString prints all four under the label GamePayTypeEntity.
 */
package com.weldatra.paysdk.model;

public class GamePayType {
    private boolean isHaveZFB = false;
    private boolean isHaveWX = false;
    private boolean isHaveJBY = false;
    private boolean isHaveHFB = false;

    public void setHaveZFB(boolean isHave) {
        isHaveZFB = isHave;
    }

    public boolean isHaveZFB() {
        return isHaveZFB;
    }

    public void setHaveWX(boolean isHave) {
        isHaveWX = isHave;
    }

    public boolean isHaveWX() {
        return isHaveWX;
    }

    public void setHaveJBY(boolean isHave) {
        isHaveJBY = isHave;
    }

    public boolean isHaveJBY() {
        return isHaveJBY;
    }

    public void setHaveHFB(boolean isHave) {
        isHaveHFB = isHave;
    }

    public boolean isHaveHFB() {
        return isHaveHFB;
    }

    @Override
    public String toString() {
        // The label printed here differs from the class name, so logs show GamePayTypeEntity.
        return "GamePayTypeEntity{" + "isHaveZFB=" + isHaveZFB + ", isHaveWX=" + isHaveWX
                + ", isHaveJBY=" + isHaveJBY + ", isHaveHFB=" + isHaveHFB + '}';
    }
}
