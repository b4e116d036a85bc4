/*
 * Builds upload-tree nodes from a requested class, wiring each one to its DAO from a single
 * database helper. Root nodes are created from a record id and child nodes from their parent
 * container; callers pass the node class and get back an instance typed as that class. Any class
 * not listed in either mapping raises IllegalArgumentException, so a new node type must be added
 * here before it can be created.
 */
package app.upload.tree

import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.SyncEntity
import com.quavilio.operations.upload.node.UploadableNode
import com.quavilio.operations.upload.node.field.LocalFieldNode
import com.quavilio.operations.upload.node.report.IssueNode
import com.quavilio.operations.upload.node.report.MeasurementNode
import com.quavilio.operations.upload.node.report.ReportPointNode
import com.quavilio.operations.upload.node.root.AgroOperationNode
import com.quavilio.operations.upload.node.root.LocalGroupNode
import com.quavilio.operations.upload.node.root.RootNode
import com.quavilio.operations.upload.node.root.ScoutReportNode
import app.upload.mix.MixItemChildNode
import app.upload.mix.MtfmiMixItemRootNode
import app.upload.scouting.ScoutingTaskUserAssignmentNode
import app.upload.scouting2.AgroRecommendationNode
import app.upload.scouting2.ScoutReportPointIssuePhotoNode
import app.upload.scouting2.ScoutReportPointIssuePlantPartNode
import app.upload.scouting2.ScoutReportPointMeasurementNode
import app.upload.scouting2.ScoutReportPointNode
import app.upload.scouting2.ScoutingTaskNode
import database.DatabaseProvider

/**
 * The helper defaults to the one from DatabaseProvider; passing a different helper makes every
 * node this factory creates read through that helper instead.
 */
class DaoNodeFactory(private val dao: DAOHelper = DatabaseProvider.get())
    : NodeFactoryBase() {

    /**
     * Matches by exact class equality, so a subclass of a listed node is not matched and falls to
     * the error branch; the unchecked cast back to T holds because each branch builds the very
     * class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : RootNode<out SyncEntity?>> createRootNode(clazz: Class<T>, id: Int): T =
        when (clazz) {
            AgroOperationNode::class.java -> AgroOperationNode(dao.agroOperationDao, id)
            ScoutReportNode::class.java -> ScoutReportNode(dao.scoutReportDao, id)
            ScoutingTaskUserAssignmentNode::class.java -> ScoutingTaskUserAssignmentNode(
                dao.scoutingTaskUserAssignmentDao,
                id
            )
            AgroRecommendationNode::class.java -> AgroRecommendationNode(
                dao.agroRecommendationDao,
                id
            )
            ScoutingTaskNode::class.java -> ScoutingTaskNode(dao.scoutingTaskDao, id)
            LocalGroupNode::class.java -> LocalGroupNode(dao.localGroupDao, id)
            MtfmiMixItemRootNode::class.java -> MtfmiMixItemRootNode(dao.mtfmiMixItemDao, id)
            else -> throw IllegalArgumentException("Unsupported class: ${clazz.name}")
        } as T

    /**
     * Child nodes receive the container first, which links them to their parent in the tree; as
     * with roots, matching is by exact class and any unlisted class throws.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T: UploadableNode<*>> createChildNode(clazz: Class<T>,
                                                               container: UploadableNode<*>): T {
        return when (clazz) {
            ScoutReportPointIssuePhotoNode::class.java -> ScoutReportPointIssuePhotoNode(
                container,
                dao.photoDao
            )
            ScoutReportPointIssuePlantPartNode::class.java -> ScoutReportPointIssuePlantPartNode(
                container,
                dao.scoutReportPointIssuePlantPartDao
            )
            IssueNode::class.java -> IssueNode(container, dao.scoutReportPointIssueDao)
            ScoutReportPointMeasurementNode::class.java -> ScoutReportPointMeasurementNode(
                container,
                dao.photoDao
            )
            MeasurementNode::class.java -> MeasurementNode(
                container,
                dao.scoutReportPointMeasurementDao
            )
            ReportPointNode::class.java -> ReportPointNode(container, dao.scoutReportPointDao)
            ScoutReportPointNode::class.java -> ScoutReportPointNode(container, dao.photoDao)
            MixItemChildNode::class.java -> MixItemChildNode(container, dao.mixItemDao)
            LocalFieldNode::class.java -> LocalFieldNode(container, dao.localFieldDao)
            else -> throw IllegalArgumentException("Unsupported class: ${clazz.name}")
        } as T
    }
}
