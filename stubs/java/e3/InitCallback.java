// Stand-in for the pay SDK base library's init callback (e3).
package e3;

import pay.model.UserInfo;

public interface InitCallback {
    void onInit(boolean hasRegister, UserInfo userInfo);
}
