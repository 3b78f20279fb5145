/*
 * Reads the platforms' ready flags on each call, so an answer turns true as soon as that
 * platform's initialisation succeeds.
 */
package payflags

import com.tools.pay.platform.Honor
import com.tools.pay.platform.Huawei

/**
 * Which platform's own store prices the pay layer uses: those whose IAP is ready.
 */
object PayFeatureFlags {
    fun isHuaweiEnabled() = Huawei.isReady

    fun isHonorEnabled() = Honor.isReady
}
