// Stand-in for TakePhoto's org.devio.takephoto.model.TException: the checked error onCrop throws.
package org.devio.takephoto.model;

public class TException extends Exception {
    public TException(String msg) {
        super(msg);
    }
}
