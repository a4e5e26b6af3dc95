/*
 * Mutable holder for four integer edge values, with an empty constructor that leaves all four at 0
 * and a constructor taking them in left, top, right, bottom order.
 */
package app.geometry;

public class Insets2 {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public Insets2() {
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }




    public Insets2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
