/*
 * Opens the app's local SQLite database through ORMLite and holds one DAO for each stored entity
 * type, all built on the helper's connection source when the helper is constructed. Bulk
 * operations do not list the DAOs by hand. A reflective scan of this class's no-arg getters that
 * return an AbstractDAO subtype drives table creation, table clearing and the pending-upload
 * checks, so a DAO added here as a property joins those operations without further wiring. The
 * AbstractSyncItemDAO subset of that scan backs the counts of rows still waiting for upload.
 * onCreate builds no schema, so a caller must run createAllTables, while version changes go
 * through DbUpdater from onUpgrade.
 */
package com.quavilio.operations.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import indexing.Indexable

import com.quavilio.operations.db.dao.AdditionalObjectsDAO
import com.quavilio.operations.db.dao.AgroOperationDAO
import com.quavilio.operations.db.dao.AgroRecommendationDAO
import com.quavilio.operations.db.dao.AvatarDAO
import com.quavilio.operations.db.dao.ChemicalDAO
import com.quavilio.operations.db.dao.CropDAO
import com.quavilio.operations.db.dao.CustomFieldDAO
import com.quavilio.operations.db.dao.ErrorLocalizationDAO
import com.quavilio.operations.db.dao.FertilizerDAO
import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.db.dao.FieldShapeDAO
import com.quavilio.operations.db.dao.GroupDAO
import com.quavilio.operations.db.dao.GroupFolderDAO
import com.quavilio.operations.db.dao.GrowthScaleCropAssignmentDAO
import com.quavilio.operations.db.dao.GrowthScaleDAO
import com.quavilio.operations.db.dao.GrowthStageDAO
import com.quavilio.operations.db.dao.GrowthStageGroupDAO
import com.quavilio.operations.db.dao.HistoryItemDAO
import com.quavilio.operations.db.dao.ImageDAO
import com.quavilio.operations.db.dao.ImplementDAO
import com.quavilio.operations.db.dao.InventoryHistoryItemDAO
import com.quavilio.operations.db.dao.LocalFieldDAO
import com.quavilio.operations.db.dao.LocalGroupDAO
import com.quavilio.operations.db.dao.MachineDAO
import com.quavilio.operations.db.dao.MachineTaskDAO
import com.quavilio.operations.db.dao.MixItemDAO
import com.quavilio.operations.db.dao.MtAoMappingItemDAO
import com.quavilio.operations.db.dao.MtfmiMixItemDAO
import com.quavilio.operations.db.dao.NdviDataDAO
import com.quavilio.operations.db.dao.PhotoDAO
import com.quavilio.operations.db.dao.PlantThreatCropAssignmentDAO
import com.quavilio.operations.db.dao.PlantThreatDAO
import com.quavilio.operations.db.dao.ProductivityEstimateDAO
import com.quavilio.operations.db.dao.ScoutReportDAO
import com.quavilio.operations.db.dao.ScoutReportMeasurementTypeDAO
import com.quavilio.operations.db.dao.ScoutReportMeasurementUnitDAO
import com.quavilio.operations.db.dao.ScoutReportMeasurementValueTypeDAO
import com.quavilio.operations.db.dao.ScoutReportPointDAO
import com.quavilio.operations.db.dao.ScoutReportPointIssueDAO
import com.quavilio.operations.db.dao.ScoutReportPointIssuePlantPartDAO
import com.quavilio.operations.db.dao.ScoutReportPointMeasurementDAO
import com.quavilio.operations.db.dao.ScoutReportTemplateCropAssignmentDAO
import com.quavilio.operations.db.dao.ScoutReportTemplateDAO
import com.quavilio.operations.db.dao.ScoutReportTemplateMeasurementTypeAssignmentDAO
import com.quavilio.operations.db.dao.ScoutingTaskDAO
import com.quavilio.operations.db.dao.ScoutingTaskPointDAO
import com.quavilio.operations.db.dao.ScoutingTaskUserAssignmentDAO
import com.quavilio.operations.db.dao.SeedDAO
import com.quavilio.operations.db.dao.SoilMoistureDataDAO
import com.quavilio.operations.db.dao.SoilTestTaskDAO
import com.quavilio.operations.db.dao.TemperatureDataDAO
import com.quavilio.operations.db.dao.UserDAO
import com.quavilio.operations.db.dao.WeatherDataDAO
import com.quavilio.operations.db.dao.WeatherForecastDAO
import com.quavilio.operations.db.dao.WorkTypeDAO
import com.quavilio.operations.db.dao.WorkTypeGroupDAO
import com.quavilio.operations.db.dao.base.AbstractDAO
import com.quavilio.operations.db.dao.base.AbstractSyncItemDAO
import com.quavilio.operations.db.updater.MeasurementDAO
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.AgroRecommendation
import com.quavilio.operations.remote.api.model.Avatar
import com.quavilio.operations.remote.api.model.Chemical
import com.quavilio.operations.remote.api.model.Crop
import com.quavilio.operations.remote.api.model.CustomField
import com.quavilio.operations.remote.api.model.ErrorLocalization
import com.quavilio.operations.remote.api.model.Fertilizer
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.FieldAdditionalObject
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.remote.api.model.Group
import com.quavilio.operations.remote.api.model.GroupFolder
import com.quavilio.operations.remote.api.model.GrowthScale
import com.quavilio.operations.remote.api.model.GrowthScaleCropAssignment
import com.quavilio.operations.remote.api.model.GrowthStage
import com.quavilio.operations.remote.api.model.GrowthStageGroup
import com.quavilio.operations.remote.api.model.HistoryItem
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.remote.api.model.Implement
import com.quavilio.operations.remote.api.model.InventoryHistoryItem
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.quavilio.operations.remote.api.model.Machine
import com.quavilio.operations.remote.api.model.MachineTask
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.remote.api.model.MtAoMappingItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.PlantThreatCropAssignment
import com.quavilio.operations.remote.api.model.ProductivityEstimate
import com.quavilio.operations.remote.api.model.ScoutReport
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementType
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementUnit
import com.quavilio.operations.remote.api.model.ScoutReportMeasurementValueType
import com.quavilio.operations.remote.api.model.ScoutReportPoint
import com.quavilio.operations.remote.api.model.ScoutReportPointIssue
import com.quavilio.operations.remote.api.model.ScoutReportPointIssuePlantPart
import com.quavilio.operations.remote.api.model.ScoutReportPointMeasurement
import com.quavilio.operations.remote.api.model.ScoutReportTemplate
import com.quavilio.operations.remote.api.model.ScoutReportTemplateCropAssignment
import com.quavilio.operations.remote.api.model.ScoutReportTemplateMeasurementTypeAssignment
import com.quavilio.operations.remote.api.model.Seed
import com.quavilio.operations.remote.api.model.SoilTestTask
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.remote.api.model.User
import com.quavilio.operations.remote.api.model.Weather
import com.quavilio.operations.remote.api.model.WorkType
import com.quavilio.operations.remote.api.model.WorkTypeGroup
import com.quavilio.operations.remote.api.model.timedata.NdviData
import com.quavilio.operations.remote.api.model.timedata.SoilMoistureData
import com.quavilio.operations.remote.api.model.timedata.TemperatureData
import com.quavilio.operations.remote.api.model.timedata.WeatherData
import com.quavilio.operations.ui.ralsarix.Measurement
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

class DAOHelper @Throws(SQLException::class) constructor(context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, 83) {

    companion object {
        /**
         * This is a bare file name, so Android places it in the app's own database directory.
         */
        const val DATABASE_NAME = "ormDb.sqlite"
    }

    /**
     * Property initializers run after the OrmLiteSqliteOpenHelper constructor, so
     * getConnectionSource() is already usable here. Each val compiles to a no-arg getter typed
     * with its DAO class, which is exactly what declaredDaos matches. A DAO held any other way, or
     * one not extending AbstractDAO, would be skipped by createAllTables, clearAllTables and the
     * sync counts.
     */
    val localFieldDao = LocalFieldDAO(getConnectionSource(), LocalField::class.java)
    val localGroupDao = LocalGroupDAO(getConnectionSource(), LocalGroup::class.java)

    val scoutReportDao = ScoutReportDAO(getConnectionSource(), ScoutReport::class.java)
    val scoutReportPointDao = ScoutReportPointDAO(getConnectionSource(), ScoutReportPoint::class.java)
    val scoutReportPointIssueDao = ScoutReportPointIssueDAO(getConnectionSource(), ScoutReportPointIssue::class.java)
    val scoutReportPointIssuePlantPartDao = ScoutReportPointIssuePlantPartDAO(getConnectionSource(), ScoutReportPointIssuePlantPart::class.java)
    val scoutReportPointMeasurementDao = ScoutReportPointMeasurementDAO(getConnectionSource(), ScoutReportPointMeasurement::class.java)
    /**
     * This DAO gets only the connection source, so its entity class is not chosen here. That also
     * holds for scoutingTaskUserAssignmentDao and scoutingTaskPointDao.
     */
    val scoutingTaskDao = ScoutingTaskDAO(getConnectionSource())
    val scoutingTaskUserAssignmentDao = ScoutingTaskUserAssignmentDAO(getConnectionSource())
    val photoDao = PhotoDAO(getConnectionSource(), Photo::class.java)
    val agroOperationDao = AgroOperationDAO(getConnectionSource(), AgroOperation::class.java)
    val agroRecommendationDao = AgroRecommendationDAO(getConnectionSource(), AgroRecommendation::class.java)
    val mixItemDao = MixItemDAO(getConnectionSource(), MixItem::class.java)
    val scoutReportMeasurementTypeDao =
        ScoutReportMeasurementTypeDAO(getConnectionSource(), ScoutReportMeasurementType::class.java)
    val scoutReportMeasurementValueTypeDao =
        ScoutReportMeasurementValueTypeDAO(getConnectionSource(), ScoutReportMeasurementValueType::class.java)
    val scoutReportMeasurementUnitDao =
        ScoutReportMeasurementUnitDAO(getConnectionSource(), ScoutReportMeasurementUnit::class.java)
    val scoutReportTemplateDao =
        ScoutReportTemplateDAO(getConnectionSource(), ScoutReportTemplate::class.java)
    val scoutReportTemplateCropAssignmentDao =
        ScoutReportTemplateCropAssignmentDAO(getConnectionSource(), ScoutReportTemplateCropAssignment::class.java)
    val scoutReportTemplateMeasurementTypeAssignmentDao =
        ScoutReportTemplateMeasurementTypeAssignmentDAO(getConnectionSource(), ScoutReportTemplateMeasurementTypeAssignment::class.java)
    val customFieldDao =
        CustomFieldDAO(getConnectionSource(), CustomField::class.java)
    val groupFolderDao =
        GroupFolderDAO(getConnectionSource(), GroupFolder::class.java)
    val groupDao =
        GroupDAO(getConnectionSource(), Group::class.java)
    val fieldDao = FieldDAO(getConnectionSource(), Field::class.java)
    val fieldShapeDao = FieldShapeDAO(getConnectionSource(), FieldShape::class.java)
    val historyItemDao = HistoryItemDAO(getConnectionSource(), HistoryItem::class.java)
    val inventoryHistoryItemDao = InventoryHistoryItemDAO(getConnectionSource(), InventoryHistoryItem::class.java)
    val productivityEstimateDao = ProductivityEstimateDAO(getConnectionSource(), ProductivityEstimate::class.java)
    /**
     * The table this DAO maps comes from the class argument, so here it is the Weather entity's
     * table, not one named after the DAO.
     */
    val weatherForecastDao = WeatherForecastDAO(getConnectionSource(), Weather::class.java)
    val imageDao = ImageDAO(getConnectionSource(), Image::class.java)
    val ndviDataDao = NdviDataDAO(getConnectionSource(), NdviData::class.java)
    val temperatureDataDao = TemperatureDataDAO(getConnectionSource(), TemperatureData::class.java)
    val weatherDataDao = WeatherDataDAO(getConnectionSource(), WeatherData::class.java)
    val soilMoistureDataDao = SoilMoistureDataDAO(getConnectionSource(), SoilMoistureData::class.java)
    val cropDao = CropDAO(getConnectionSource(), Crop::class.java)
    val userDao = UserDAO(getConnectionSource(), User::class.java)
    val chemicalDao = ChemicalDAO(getConnectionSource(), Chemical::class.java)
    val seedDao = SeedDAO(getConnectionSource(), Seed::class.java)
    val fertilizerDao = FertilizerDAO(getConnectionSource(), Fertilizer::class.java)
    val workTypeGroupDao = WorkTypeGroupDAO(getConnectionSource(), WorkTypeGroup::class.java)
    val workTypeDao = WorkTypeDAO(getConnectionSource(), WorkType::class.java)
    val plantThreatDao = PlantThreatDAO(getConnectionSource(), PlantThreat::class.java)
    val plantThreatCropAssignmentDao = PlantThreatCropAssignmentDAO(getConnectionSource(), PlantThreatCropAssignment::class.java)
    val scoutingTaskPointDao = ScoutingTaskPointDAO(getConnectionSource())
    val growthScaleDao = GrowthScaleDAO(getConnectionSource(), GrowthScale::class.java)
    val growthStageGroupDao = GrowthStageGroupDAO(getConnectionSource(), GrowthStageGroup::class.java)
    val growthStageDao = GrowthStageDAO(getConnectionSource(), GrowthStage::class.java)
    val growthScaleCropAssignmentDao = GrowthScaleCropAssignmentDAO(getConnectionSource(), GrowthScaleCropAssignment::class.java)
    val errorLocalizationDao = ErrorLocalizationDAO(getConnectionSource(), ErrorLocalization::class.java)
    val additionalObjectsDao = AdditionalObjectsDAO(getConnectionSource(), FieldAdditionalObject::class.java)
    val soilTestTaskDao = SoilTestTaskDAO(getConnectionSource(), SoilTestTask::class.java)
    /**
     * This DAO comes from the updater package and maps Measurement from the ui package. It is
     * still picked up by the reflective scan if it extends AbstractDAO.
     */
    val measurementDao = MeasurementDAO(getConnectionSource(), Measurement::class.java)
    val machineTaskDao = MachineTaskDAO(getConnectionSource(), MachineTask::class.java)
    val machineDao = MachineDAO(getConnectionSource(), Machine::class.java)
    val mtAoMappingItemDao = MtAoMappingItemDAO(getConnectionSource(), MtAoMappingItem::class.java)
    val implementDao = ImplementDAO(getConnectionSource(), Implement::class.java)
    val avatarDao = AvatarDAO(getConnectionSource(), Avatar::class.java)
    val mtfmiMixItemDao = MtfmiMixItemDAO(getConnectionSource(), MtfmiMixItem::class.java)

    // Collects every DAO through reflection: all no-arg methods of this class that return a DAO.
    private val declaredDaos: Sequence<AbstractDAO<*>>
        get() = javaClass.declaredMethods.asSequence()
            .filter { method ->
                method.parameterTypes.isEmpty() && AbstractDAO::class.java.isAssignableFrom(method.returnType)
            }
            .map { method ->
                method.invoke(this) as AbstractDAO<*>
            }

    /**
     * Generics are erased, so filterIsInstance checks only the raw AbstractSyncItemDAO type, and
     * the cast to SyncEntity is never checked at run time. Like declaredDaos, this is a getter,
     * not a cached value. Each access rescans the class's methods and calls the getters lazily as
     * the sequence is consumed.
     */
    @Suppress("UNCHECKED_CAST")
    val syncableDaos: Sequence<AbstractSyncItemDAO<SyncEntity>>
        get() = declaredDaos.filterIsInstance<AbstractSyncItemDAO<*>>() as Sequence<AbstractSyncItemDAO<SyncEntity>>

    /**
     * Android calls this only when the file has no stored version, for example on a fresh install.
     * Nothing is created here, yet the version is still recorded as 83, so onUpgrade will not run
     * on later opens. Tables exist only once createAllTables has run.
     */
    override fun onCreate(db: SQLiteDatabase, connectionSource: ConnectionSource) {
    }

    override fun onUpgrade(
        db: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Only the starting version goes to DbUpdater, along with this helper. For example, a file
        // stored at version 80 opened by this build leads to upgradeFrom(db, 80). newVersion is
        // not passed on.
        DbUpdater(this).upgradeFrom(db, oldVersion)
    }

    /**
     * ORMLite's createTable issues a plain CREATE TABLE. If a table already exists it throws
     * SQLException, which stops the loop with earlier tables created and later ones not.
     */
    @Throws(SQLException::class)
    fun createAllTables() {
        // Class.getDeclaredMethods returns methods in no guaranteed order, so tables and indexes
        // are created in whatever order the JVM gives. A DAO's indexes are built right after its
        // own table, and only when that DAO implements Indexable.
        declaredDaos.forEach { dao ->
            TableUtils.createTable(connectionSource, dao.dataClass)
            (dao as? Indexable)?.createIndexes()
        }
    }

    /**
     * Deletes the rows of every table that createAllTables makes; the helper and its DAOs stay open.
     */
    @Throws(SQLException::class)
    fun clearAllTables() {
        // clearTable deletes rows but keeps tables and indexes. It runs one DAO at a time with no
        // transaction around the loop, so an exception part-way leaves some tables emptied and
        // others not.
        declaredDaos.forEach { dao -> TableUtils.clearTable(connectionSource, dao.dataClass) }
    }

    /**
     * Rows of all syncable tables that still wait for upload.
     */
    fun countPendingUploads(): Int = syncableDaos.sumOf { dao -> dao.countUnloaded() }

    /**
     * any stops at the first DAO with a count above zero, so it usually runs fewer count queries
     * than countPendingUploads. With no syncable DAOs it returns false, and countPendingUploads
     * returns 0.
     */
    fun hasPendingSync(): Boolean {
        // Each countUnloaded call goes through a DAO obtained from a fresh reflective scan,
        // because syncableDaos is recomputed on every access.
        return syncableDaos.any { dao -> dao.countUnloaded() > 0 }
    }
}
