package widget;

/**
 * Marks a layout that clips its children and its touches to the shape a CropLayoutHelper holds
 * (CropFrameLayout, CropLinearLayout).
 */
public interface CropView {
}
