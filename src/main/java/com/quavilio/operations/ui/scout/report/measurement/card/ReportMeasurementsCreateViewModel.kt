package com.quavilio.operations.ui.scout.report.measurement.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavilio.operations.common.utils.activeOrNull
import com.quavilio.operations.ui.scout.report.data.model.measurement.ReportMeasurementType
import database.DatabaseProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Загружает все типы измерений из локальной БД для диалога создания измерения. */
class ReportMeasurementsCreateViewModel : ViewModel() {

    /**
     * Despite its name, this holds a coroutine scope, not a Job.
     */
    private var job: CoroutineScope? = null

    val typesLiveData = MutableLiveData<List<ReportMeasurementType>>()

    private fun loadTypes(): List<ReportMeasurementType> {
        val dao = DatabaseProvider.get().scoutReportMeasurementTypeDao
        // Types follow ascending local id order, with one DAO lookup per id.
        return dao.allIds.map { typeId -> dao.getReportMeasurementType(typeId) }
    }

    fun pushTypes() {
        // Переиспользуем активный scope, иначе создаём новый
        job = job?.activeOrNull() ?: CoroutineScope(Dispatchers.Main)
        job?.launch {
            // The scope runs on Dispatchers.Main, so assigning value directly is allowed here.
            val types = withContext(Dispatchers.IO) { loadTypes() }
            typesLiveData.value = types
        }
    }
}
