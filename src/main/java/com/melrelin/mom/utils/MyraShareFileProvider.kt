/*
 * Empty FileProvider subclass that adds no behaviour to the library provider.
 */
package com.melrelin.mom.utils

import androidx.core.content.FileProvider

class MyraShareFileProvider : FileProvider() {

}
