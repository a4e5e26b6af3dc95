/*
 * Holds camera input settings as public fields, with defaults for a front camera that feeds an
 * external OES texture and NV21 buffers at a camera rotation of 90. Each setter only assigns its
 * field, with no range check or change to any other field.
 */
package app.beauty;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputBufferEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;

/**
 * Declared abstract but with no abstract members, so only a subclass can be instantiated; callers
 * may read and write the fields directly, bypassing the setters.
 */
public abstract class CameraInputConfig {
    public FUExternalInputEnum inputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
    public FUInputTextureEnum inputTexture = FUInputTextureEnum.FU_ADM_FLAG_EXTERNAL_OES_TEXTURE;
    public FUInputBufferEnum inputBuffer = FUInputBufferEnum.FU_FORMAT_NV21_BUFFER;
    /**
     * inputRotation starts at 0 while cameraRotation starts at 90; the two setters are independent
     * and accept any int.
     */
    public int inputRotation = 0;
    public int cameraRotation = 90;
    public CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    public FUTransformMatrixEnum transformMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    /**
     * flipMatrix starts equal to transformMatrix but is a separate field, so setting one leaves
     * the other unchanged.
     */
    public FUTransformMatrixEnum flipMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    public FUTransformMatrixEnum rotationMatrix = FUTransformMatrixEnum.CCROT0;

    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public void setFlipMatrix(FUTransformMatrixEnum flipMatrix) {
        this.flipMatrix = flipMatrix;
    }

    public void setInputRotation(int inputRotation) {
        this.inputRotation = inputRotation;
    }

    public void setTransformMatrix(FUTransformMatrixEnum transformMatrix) {
        this.transformMatrix = transformMatrix;
    }

    public void setRotationMatrix(FUTransformMatrixEnum rotationMatrix) {
        this.rotationMatrix = rotationMatrix;
    }
}
