// Stand-in for the mylhyl Acp permission library (com.mylhyl.acp.AcpListener): the answer to a request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
