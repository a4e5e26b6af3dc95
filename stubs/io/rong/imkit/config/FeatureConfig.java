// Stand-in for RongCloud IM kit's feature settings: written from the app's calls.
package io.rong.imkit.config;

import io.rong.imkit.picture.ImageEngine;

public class FeatureConfig {
    private ImageEngine kitImageEngine = new ImageEngine();

    public ImageEngine getKitImageEngine() {
        return kitImageEngine;
    }

    public void setKitImageEngine(ImageEngine engine) {
        this.kitImageEngine = engine;
    }
}
