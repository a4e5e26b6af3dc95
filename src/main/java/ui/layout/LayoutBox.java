/*
 * Declares a resize call and a layout call that ignores its arguments.
 */
package ui.layout;

public class LayoutBox {
	
	public void resize(float w, float h) {
		throw null;
	}
	
	public void layout(float l, float t, float r, float b, boolean c) {
	}

}
