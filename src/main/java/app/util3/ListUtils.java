/*
 * Wraps an array as a fixed-size list whose writes go to the array.
 */
package app.util3;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

	public static <T> List<T> toList(T[] array) {
		return Arrays.asList(array);
	}

}
