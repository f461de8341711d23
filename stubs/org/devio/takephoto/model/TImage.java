// Stand-in for TakePhoto's org.devio.takephoto.model.TImage: one picture handed back, by its (compressed) file path.
package org.devio.takephoto.model;

public class TImage {
    private String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
