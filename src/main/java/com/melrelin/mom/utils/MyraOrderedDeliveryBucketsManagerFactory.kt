/*
 * Lazy initializer that builds the manager's shared instance on the first getInstance call.
 */
package com.melrelin.mom.utils

internal object MyraOrderedDeliveryBucketsManagerFactory : () -> MyraOrderedDeliveryBucketsManager {
    override fun invoke(): MyraOrderedDeliveryBucketsManager {
        return MyraOrderedDeliveryBucketsManager()
    }
}
