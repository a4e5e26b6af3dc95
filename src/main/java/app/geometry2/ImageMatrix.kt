package app.geometry2

import android.widget.ImageView

/**
 * Translation and scale that place an image inside a display area
 * for a given scale type. Not an android.graphics.Matrix.
 */
class ImageMatrix {

    /** Offset of the image within the display.  */
    var translateX: Float = 0.toFloat()
    var translateY: Float = 0.toFloat()
    /**
     * apply sets this true whenever scale came from dw / iw, and false when it came from dh / ih.
     */
    var scaleByHeight: Boolean = false
    var scaleX: Float = 1.toFloat()
    var scaleY: Float = 1.toFloat()
    /**
     * Single uniform factor; for FIT_XY it is the larger of the two axis ratios.
     */
    var scale: Float = 1.toFloat()

    /**
     * Apply new dimensions.
     * @param dw Display width.
     * @param dh Display height.
     * @param iw Image width.
     * @param ih Image height.
     * @param scaleType Image scale type.
     */
    fun apply(dw: Float, dh: Float, iw: Float, ih: Float, scaleType: ImageView.ScaleType) {

        // A zero size returns before reset, so earlier values stay. The check also keeps the
        // ratios below free of division by zero.
        if (dw == 0f || dh == 0f) {
            return
        }

        if (iw == 0f || ih == 0f) {
            return
        }

        this.reset()

        // Offsets that center the unscaled image: display 100 wide and image 60 wide give dx = 20.
        val dx = (dw - iw) / 2
        val dy = (dh - ih) / 2

        // Comparing aspect ratios picks the limiting side. Image 200x100 (2.0) in display 100x100
        // (1.0) counts as wider.
        val scaleImageWHratio = iw / ih
        val scaleDisplayWHratio = dw / dh

        val scaleDisplayHeightToImageHeightRatio = dh / ih
        val scaleDisplayWidthToImageWidthRatio = dw / iw

        when (scaleType) {
            ImageView.ScaleType.CENTER ->
                // Center the image in the view, but perform no scaling.
                {
                    translateX = dx
                    translateY = dy
                }
            ImageView.ScaleType.CENTER_CROP ->
                // Scale the image uniformly (maintain the image's aspect ratio) so
                // that both dimensions (width and height) of the image will be equal
                // to or larger than the corresponding dimension of the view (minus
                // padding). The image is then centered in the view.
            {
                when {
                    // The wider image fills the height and overflows sideways. Display 100x100 and
                    // image 200x100 give scale 1 and translateX = (100 - 200) / 2 = -50.
                    scaleImageWHratio > scaleDisplayWHratio -> {
                        scale = scaleDisplayHeightToImageHeightRatio
                        scaleByHeight = false
                        scaleX = scaleDisplayHeightToImageHeightRatio
                        scaleY = scaleDisplayHeightToImageHeightRatio
                        translateX = (dw - iw * scaleDisplayHeightToImageHeightRatio) / 2
                    }
                    else -> {
                        scale = scaleDisplayWidthToImageWidthRatio
                        scaleByHeight = true
                        scaleX = scaleDisplayWidthToImageWidthRatio
                        scaleY = scaleDisplayWidthToImageWidthRatio
                        translateY = (dh - ih * scaleDisplayWidthToImageWidthRatio) / 2
                    }
                }
            }
            ImageView.ScaleType.CENTER_INSIDE ->
                // Scale the image uniformly (maintain the image's aspect ratio) so
                // that both dimensions (width and height) of the image will be equal
                // to or less than the corresponding dimension of the view (minus
                // padding). The image is then centered in the view.
                // If the image is smaller than the view then leave it as is and just center in the view.
                when {
                    (iw < dw && ih < dh) -> {
                        translateX = dx
                        translateY = dy
                    }
                    scaleImageWHratio > scaleDisplayWHratio -> {
                        // First try to scale down image to fit view width.
                        // Use ratio between view width and image width
                        scale = scaleDisplayWidthToImageWidthRatio
                        scaleByHeight = true
                        scaleX = scaleDisplayWidthToImageWidthRatio
                        scaleY = scaleDisplayWidthToImageWidthRatio
                        translateY = (dh - ih * scaleDisplayWidthToImageWidthRatio) / 2
                    }
                    else -> {
                        // Unable to set view width, then set view height.
                        // Use ratio between view height and image height
                        scale = scaleDisplayHeightToImageHeightRatio
                        scaleByHeight = false
                        scaleX = scaleDisplayHeightToImageHeightRatio
                        scaleY = scaleDisplayHeightToImageHeightRatio
                        translateX = (dw - iw * scaleDisplayHeightToImageHeightRatio) / 2
                    }
                }
            // Same choice as CENTER_INSIDE, but smaller images are scaled up too. Display 100x100
            // and image 200x100 give scale 0.5 and translateY = (100 - 50) / 2 = 25.
            ImageView.ScaleType.FIT_CENTER -> {
                when {
                    scaleImageWHratio > scaleDisplayWHratio -> {
                        scale = scaleDisplayWidthToImageWidthRatio
                        scaleByHeight = true
                        scaleX = scaleDisplayWidthToImageWidthRatio
                        scaleY = scaleDisplayWidthToImageWidthRatio
                        translateY = (dh - ih * scaleDisplayWidthToImageWidthRatio) / 2
                    }
                    else -> {
                        scale = scaleDisplayHeightToImageHeightRatio
                        scaleByHeight = false
                        scaleX = scaleDisplayHeightToImageHeightRatio
                        scaleY = scaleDisplayHeightToImageHeightRatio
                        translateX = (dw - iw * scaleDisplayHeightToImageHeightRatio) / 2
                    }
                }
            }
            // Translation stays zero from reset, so the image sits at the origin corner.
            ImageView.ScaleType.FIT_START -> {
                when {
                    scaleImageWHratio > scaleDisplayWHratio -> {
                        scale = scaleDisplayWidthToImageWidthRatio
                        scaleByHeight = true
                        scaleX = scaleDisplayWidthToImageWidthRatio
                        scaleY = scaleDisplayWidthToImageWidthRatio
                    }
                    else -> {
                        scale = scaleDisplayHeightToImageHeightRatio
                        scaleByHeight = false
                        scaleX = scaleDisplayHeightToImageHeightRatio
                        scaleY = scaleDisplayHeightToImageHeightRatio
                    }
                }
            }
            ImageView.ScaleType.FIT_END -> {
                when {
                    scaleImageWHratio > scaleDisplayWHratio -> {
                        scale = scaleDisplayWidthToImageWidthRatio
                        scaleByHeight = true
                        scaleX = scaleDisplayWidthToImageWidthRatio
                        scaleY = scaleDisplayWidthToImageWidthRatio
                        // The whole leftover space goes before the image, not half, which pushes
                        // it to the far edge.
                        translateY = dh - ih * scaleDisplayWidthToImageWidthRatio
                    }
                    else -> {
                        scale = scaleDisplayHeightToImageHeightRatio
                        scaleByHeight = false
                        scaleX = scaleDisplayHeightToImageHeightRatio
                        scaleY = scaleDisplayHeightToImageHeightRatio
                        translateX = dw - iw * scaleDisplayHeightToImageHeightRatio
                    }
                }
            }
            ImageView.ScaleType.FIT_XY -> {
                // Axes scale independently, so the aspect ratio is not kept.
                scale = Math.max(scaleDisplayWidthToImageWidthRatio, scaleDisplayHeightToImageHeightRatio)
                scaleByHeight = scaleDisplayWidthToImageWidthRatio > scaleDisplayHeightToImageHeightRatio
                scaleX = scaleDisplayWidthToImageWidthRatio
                scaleY = scaleDisplayHeightToImageHeightRatio
            }
            // Catch all
            else -> {
                // Other scale types fit the display width with no offset.
                scale = scaleDisplayWidthToImageWidthRatio
                scaleByHeight = true
                scaleX = scaleDisplayWidthToImageWidthRatio
                scaleY = scaleDisplayWidthToImageWidthRatio
            }
        }
    }

    /**
     * Restores the identity transform.
     */
    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        scale = 1f
        scaleByHeight = false
    }

}
