// Stand-in for TakePhoto's org.devio.takephoto.model.TakePhotoOptions. Pictures are always picked with the
// system picker; correctImage turns them upright by their EXIF orientation.
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private TakePhotoOptions options = new TakePhotoOptions();

        /**
         * Ignored in this stub. TakePhoto opens its own gallery when this is true.
         */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
