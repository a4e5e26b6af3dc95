package app.beauty;

/**
 * Settings of the face beauty renderer for this device, filled at start-up of the beauty
 * screens from DeviceLevelUtil.
 */
public final class BeautyConfig {

    private BeautyConfig() {
    }

    /** The face processor model (an asset of the FaceUnity SDK). */
    public static String faceModelName = "model/ai_face_processor.bundle";
    /** The same model as the call screens load it. */
    public static String faceProcessorPath = faceModelName;
    /** Landmark quality 1 (low) to 4 (high); above 2 small faces are detected too. */
    public static int faceLandmarkQuality = 2;
    public static boolean smallFaceDetect;
    /** The device's level (1 to 4) and the score it came from. */
    public static int deviceLevel = 2;
    public static double deviceScore;
}
