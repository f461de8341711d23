// Stand-in for TakePhoto's org.devio.takephoto.permission.InvokeListener: asked before each TakePhoto call
// whether the permissions it needs are held; false means the call waits for the permission answer.
package org.devio.takephoto.permission;

import java.lang.reflect.Method;

public interface InvokeListener {
    boolean invoke(Object proxy, Method method, Object[] args);
}
