package app.remote.enummap;

import com.quavilio.operations.remote.worker.base.WorkerId;

/** Anything that names the sync worker it belongs to. */
public interface WorkerIdentity {
    WorkerId getWorkerId();
}
