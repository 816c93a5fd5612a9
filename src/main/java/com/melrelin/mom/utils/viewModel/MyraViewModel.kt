/*
 * Empty open ViewModel subclass that adds no state or behaviour of its own.
 */
package com.melrelin.mom.utils.viewModel

import androidx.lifecycle.ViewModel

open class MyraViewModel : ViewModel() {


}
