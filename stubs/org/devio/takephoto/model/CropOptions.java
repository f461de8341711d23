// Stand-in for TakePhoto's org.devio.takephoto.model.CropOptions. The stand-in crops through the system crop
// intent only (what both callers ask for with setWithOwnCrop(false)).
package org.devio.takephoto.model;

public class CropOptions {

    public static class Builder {
        private CropOptions options = new CropOptions();

        /**
         * Ignored in this stub. TakePhoto crops in its own screen when this is true.
         */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
