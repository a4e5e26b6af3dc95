/*
 * Read-only indexed access: getCount gives the size, and getItem(i) gives one element.
 */
package app.data;

public interface ItemSource<T> {

    int getCount();

    T getItem(int i);

}
