package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/** Base of the view models that need the application. */
open class BaseViewModel(application: Application) : AndroidViewModel(application)

typealias ApplicationViewModel = BaseViewModel

/** LiveData that receives the result of one load. */
open class ResultLiveData<T> : MutableLiveData<T>()

/** LiveData holding a value set by its owner. */
open class ValueLiveData<T> : MutableLiveData<T>()
