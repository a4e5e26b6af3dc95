// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): frame data handed to the render listener; the stand-in renders no frames.
package com.faceunity.core.entity;

public class FURenderOutputData {
    public int width;
    public int height;
}
