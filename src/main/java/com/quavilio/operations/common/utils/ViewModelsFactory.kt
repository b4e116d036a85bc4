package com.quavilio.operations.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * `val vm by viewModelsFactory { MyViewModel(dependencies) }`: a view model of this fragment that
 * the block builds, for view models whose constructor takes arguments.
 */
inline fun <reified VM : ViewModel> Fragment.viewModelsFactory(noinline create: () -> VM): Lazy<VM> =
    viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
        }
    }
