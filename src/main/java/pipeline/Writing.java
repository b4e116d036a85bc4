package pipeline;

import app.worker.WorkerBase;
import app.worker.WorkerEstimation;

/** Last step of one page: writes it to the database (writer thread) and counts the rows. */
public interface Writing {
    WorkerBase getWorker();

    WorkerEstimation result();
}
