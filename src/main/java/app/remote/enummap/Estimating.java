package app.remote.enummap;

import app.worker.WorkerBase;
import pipeline.Fetching;

/** First step of one page: loads it from the server (network threads). */
public interface Estimating {
    WorkerBase getWorker();

    Fetching fetch();
}
