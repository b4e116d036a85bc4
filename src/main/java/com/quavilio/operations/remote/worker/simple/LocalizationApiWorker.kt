/*
 * Loads localized attribute names for the user's language from the API and stores them as
 * ErrorLocalization rows. fetch() requests the "activerecord" and "plant_parts" sections and hands
 * their nodes to ParsableImpl. Its write() turns the text fields of chosen attribute groups into
 * rows in two lists. ParseResultImpl.result() then saves both lists, sets the
 * isErrorLocalizationLoaded preference and reports the row count. The steps must run in that
 * order, because each one returns the object the next step needs.
 */
package com.quavilio.operations.remote.worker.simple

import app.remote.paging.YearRangeHelper
import app.worker.EstimatedWorker
import app.worker.WorkerBase
import app.worker.WorkerEstimation
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.dao.ErrorLocalizationDAO
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.ErrorLocalization
import com.quavilio.operations.remote.worker.base.WorkerId
import com.fasterxml.jackson.databind.JsonNode
import pipeline.Fetching
import pipeline.Writing

internal class LocalizationApiWorker(
    private val dao: ErrorLocalizationDAO,
    private val apiClient: ApiClient,
    private val prefsHandler: SharedPreferencesHandler
) : EstimatedWorker(WorkerId.ERROR_LOCALIZATION) {

    override fun fetch(): Fetching {
        // Read once at fetch time, so both requests use the same language.
        val lang = prefsHandler.language

        // Jackson's path() returns a missing node rather than null for an absent key. A response
        // without activerecord or attributes therefore yields no rows instead of an exception.
        val activerecordNode = apiClient.getSectionsForLanguage(lang, "activerecord")
            .path("activerecord")
        val attributes = activerecordNode.path("attributes")
        val plantPartsNode = apiClient.getSectionsForLanguage(lang, "plant_parts")
            .path("plant_parts")

        return ParsableImpl(attributes, plantPartsNode, this)
    }

    /**
     * Holds the fetched nodes, so write() makes no network call.
     */
    private inner class ParsableImpl(
        private val errorLocalizationNode: JsonNode,
        private val plantPartsLocalizationNode: JsonNode,
        private val workerBase: WorkerBase
    ) : Fetching {

        /**
         * Appends to the given list instead of returning a new one, so several groups can fill one
         * list. Example: {"name":"Name","meta":{}} with section photo adds one row, ("photo",
         * "name", "Name").
         */
        private fun addEntryAttributes(
            node: JsonNode,
            section: String,
            list: MutableList<ErrorLocalization>
        ) {
            // Only text-valued fields (attribute -> its name) become rows. Nested objects are skipped.
            val it = node.fields()
            list.addAll(it.asSequence()
                .filter { it.value.isTextual }
                .map { (name, attrNode) ->
                    ErrorLocalization(section, name, attrNode.asText())
                }.toList())
        }

        /**
         * Passes the owning worker on to ParseResultImpl.
         */
        fun getWorker(): WorkerBase {
            return workerBase
        }

        /**
         * Rows are added group by group in the order of the calls below. Each attributes key is
         * paired with the section name stored on its rows, which is the same as the key except for
         * the two groups noted below. agro_recommendation fields are stored under section
         * agro_operation.
         */
        override fun write(): Writing {
            val errorLocalizationAttrs = ArrayList<ErrorLocalization>()
            val agroOpNode = errorLocalizationNode.path("agro_operation")
            addEntryAttributes(agroOpNode, "agro_operation", errorLocalizationAttrs)
            val fieldScoutReportNode = errorLocalizationNode.path("field_scout_report")
            addEntryAttributes(fieldScoutReportNode, "field_scout_report", errorLocalizationAttrs)
            val photoNode = errorLocalizationNode.path("photo")
            addEntryAttributes(photoNode, "photo", errorLocalizationAttrs)
            val reportPointIssueNode = errorLocalizationNode.path("scout_report_point_issue")
            addEntryAttributes(reportPointIssueNode, "scout_report_point_issue", errorLocalizationAttrs)
            val reportPointMeasurementNode = errorLocalizationNode.path("scout_report_point_measurement")
            addEntryAttributes(
                reportPointMeasurementNode,
                "scout_report_point_measurement",
                errorLocalizationAttrs
            )
            // Read from the scout_report_point_issue_plant_part key but saved with section
            // plant_parts.
            val reportPointIssuePlantPartNode = errorLocalizationNode.path("scout_report_point_issue_plant_part")
            addEntryAttributes(
                reportPointIssuePlantPartNode,
                "plant_parts",
                errorLocalizationAttrs
            )

            val reportPointNode = errorLocalizationNode.path("scout_report_point")
            addEntryAttributes(reportPointNode, "scout_report_point", errorLocalizationAttrs)

            //agro_recommendation.*
            addEntryAttributes(
                errorLocalizationNode.path("agro_recommendation"),
                "agro_operation",
                errorLocalizationAttrs
            )

            val preparationPlantsNode = errorLocalizationNode.path("scouting_task")
            addEntryAttributes(preparationPlantsNode, "scouting_task", errorLocalizationAttrs)


            // Plant part names come from the separate plant_parts response. They go into their own
            // list under section plant_part_names and are saved in their own transaction.
            val plantPartsLocalizationAttrs = ArrayList<ErrorLocalization>()
            addEntryAttributes(plantPartsLocalizationNode, "plant_part_names", plantPartsLocalizationAttrs)

            return ParseResultImpl(errorLocalizationAttrs, plantPartsLocalizationAttrs, getWorker())
        }
    }

    private inner class ParseResultImpl(
        private val errorLocalizationAttrs: List<ErrorLocalization>,
        private val plantPartsLocalizationAttrs: List<ErrorLocalization>,
        private val workerBase: WorkerBase
    ) : Writing {
        override fun getWorker(): WorkerBase {
            return workerBase
        }

        /**
         * Saves the error rows first, then the plant part rows. The loaded flag is set only after
         * both saves return. Example: 40 attribute rows and 12 plant part names give a total of
         * 52, which is passed as the third argument.
         */
        override fun result(): WorkerEstimation {
            YearRangeHelper.countFor(dao)
            dao.createAllInTransaction(errorLocalizationAttrs)
            dao.createAllInTransaction(plantPartsLocalizationAttrs)
            prefsHandler.isErrorLocalizationLoaded = true
            val total = errorLocalizationAttrs.size + plantPartsLocalizationAttrs.size
            return WorkerEstimation(this@LocalizationApiWorker, 0, total, 0)
        }

    }
}
